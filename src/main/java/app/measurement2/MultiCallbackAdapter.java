/*
 * Adapts several unrelated callback interfaces onto one object whose target field holds what the
 * chosen role needs: a Scheduler, a SessionFilter, a measurement service, a billing proxy activity
 * or a Pangle rewarded ad. Each method casts target to its own type, so an instance only works for
 * the methods that match what it was built with. The session methods share the service's
 * preferences: checkForegroundSession and onTimeUpdate set newSessionPending when a timeout is
 * seen, and startSessionEvents records the new session id and clears that flag.
 */
package app.measurement2;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import callbacks.ResultCallback;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.google.ads.mediation.pangle.PangleConstants;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.ads.mediation.pangle.renderer.PangleRewardedAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import db.Clock;
import descriptors.ClassifierDescriptor;
import events.Event;
import executors.TaskExecutors;
import filters.SessionFilter;
import handlers.ResultHandler;
import scheduling.Scheduler;
import app.metadata.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

public final class MultiCallbackAdapter implements ResultCallback, ResultHandler, PAGRewardedAdInteractionListener {
   /**
    * Set by a constructor and left null by the no-argument one; a method called on the wrong kind
    * of target fails with ClassCastException, and a null target fails when first dereferenced.
    */
   public Object target;

   public MultiCallbackAdapter(int count, long duration, TimeUnit unit) {
      // Fails fast with NullPointerException on a null unit, before a Scheduler is built on the
      // default executor with the given count and duration.
      unit.getClass();
      Scheduler scheduler = new Scheduler(TaskExecutors.DEFAULT, count, duration, unit);
      this.target = scheduler;
   }

   public MultiCallbackAdapter(Object target) {
      this.target = target;
   }

   /**
    * Collects, for each supertype of the node's type, the Session that its declaration's original
    * points to, replaced by the filter's substitute when there is one; entries whose original is
    * not a Session are skipped, and the result keeps the supertypes' order.
    */
   @Override
   public Iterable extractEvents(Object node) {
      SessionFilter filter = (SessionFilter)this.target;
      Collection related = ((Session)node).typeConstructor().supertypes();
      related.getClass();
      Iterable<Event> events = related;
      ArrayList result = new ArrayList<>();

      for(Event event : events) {
         ClassifierDescriptor declaration = event.typeConstructor().declaration();
         Session mapped = null;
         ClassifierDescriptor original = declaration == null ? null : declaration.original();
         Session candidate;
         if (original instanceof Session) {
            candidate = (Session)original;
         } else {
            candidate = null;
         }

         if (candidate != null) {
            mapped = filter.substitute(candidate);
            // A null substitute means the filter has no replacement, so the unsubstituted Session
            // is kept.
            if (mapped == null) {
               mapped = candidate;
            }
         }

         if (mapped != null) {
            result.add(mapped);
         }
      }

      return result;
   }

   public void checkForegroundSession() {
      AppMeasurementService service = (AppMeasurementService)this.target;
      service.checkState();
      AppContext appContext = (AppContext)service.appContext;
      ClassDescriptorImpl preferences = appContext.preferences;
      AppContext.ensureInitialized(preferences);
      Clock clock = appContext.clock;
      // The clock is only null-checked; the time itself comes from System.currentTimeMillis.
      clock.getClass();
      // Marks a new session as pending whenever the wall-clock time has passed the timeout, but
      // starts it here only if the process is in the foreground; otherwise the pending flag stays
      // set and the next onTimeUpdate starts the session.
      if (preferences.hasSessionTimedOut(System.currentTimeMillis())) {
         preferences = appContext.preferences;
         AppContext.ensureInitialized(preferences);
         preferences.newSessionPending.set(true);
         ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
         ActivityManager.getMyMemoryState(processInfo);
         // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND.
         if (processInfo.importance == 100) {
            Analytics logger = appContext.logger;
            AppContext.ensureLoggerInitialized(logger);
            logger.debug.log("Detected application was in foreground");
            clock.getClass();
            long currentTime = System.currentTimeMillis();
            long elapsedRealtime;
            // When the flag is off, elapsedRealtime is passed as 0 instead of the device uptime.
            if (appContext.config.isFlagEnabled(null, DeadlineConfig.elapsedRealtimeFlag)) {
               clock.getClass();
               elapsedRealtime = SystemClock.elapsedRealtime();
            } else {
               elapsedRealtime = 0L;
            }

            this.startSessionEvents(currentTime, elapsedRealtime);
         }
      }
   }

   @Override
   public void onActivityResult(Object result) {
      ProxyBillingActivityV2 activity = (ProxyBillingActivityV2)this.target;
      ActivityResult activityResult = (ActivityResult)result;
      Intent data = activityResult.c;
      int code = activityResult.b;
      Bundle extras;
      if (data == null) {
         extras = null;
      } else {
         extras = data.getExtras();
      }

      Bundle details;
      // -1 is Activity.RESULT_OK; any other code makes sure a Bundle exists and tags it with an
      // error reason and the code, while on success the extras go on unchanged and may be null.
      if (code != -1) {
         details = extras;
         if (extras == null) {
            details = new Bundle();
         }

         com.google.android.gms.internal.play_billing.q_2.h("ProxyBillingActivityV2", "External offer flow finished with resultCode: " + code);
         details.putInt("INTERNAL_LOG_ERROR_REASON", 134);
         details.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + code);
      } else {
         details = extras;
      }

      // From here code holds the value read from the result Intent through q_2.e, not the activity
      // result code; this value is what the receiver gets and what decides the log below.
      code = com.google.android.gms.internal.play_billing.q_2.e(data, "ProxyBillingActivityV2").a;
      ResultReceiver receiver = activity.l;
      if (receiver != null) {
         receiver.send(code, details);
      } else {
         com.google.android.gms.internal.play_billing.q_2.h("ProxyBillingActivityV2", "External offer flow result receiver is null");
      }

      if (code != 0) {
         com.google.android.gms.internal.play_billing.q_2.h("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: " + code);
      }

      // The activity finishes in every case, including when no receiver is set.
      activity.finish();
   }

   public void onTimeUpdate(long time, long elapsedRealtime) {
      AppMeasurementService service = (AppMeasurementService)this.target;
      service.checkState();
      service.checkReady();
      AppContext appContext = (AppContext)service.appContext;
      ClassDescriptorImpl preferences = appContext.preferences;
      AppContext.ensureInitialized(preferences);
      // The timeout test uses the passed time and runs before lastActivityTime is overwritten with
      // it; a timeout also notifies the session tracker.
      if (preferences.hasSessionTimedOut(time)) {
         AppContext.ensureInitialized(preferences);
         preferences.newSessionPending.set(true);
         appContext.sessionTracker().onNewSession();
      }

      AppContext.ensureInitialized(preferences);
      preferences.lastActivityTime.set(time);
      // This also picks up a session left pending by checkForegroundSession when the app was not
      // in the foreground.
      if (preferences.newSessionPending.get()) {
         this.startSessionEvents(time, elapsedRealtime);
      }
   }

   @Override
   public void onAdClicked() {
      PangleRewardedAd ad = (PangleRewardedAd)this.target;
      MediationAdCallback callback = ad.f;
      if (callback != null) {
         callback.reportAdClicked();
      }
   }

   @Override
   public void onAdDismissed() {
      PangleRewardedAd ad = (PangleRewardedAd)this.target;
      MediationAdCallback callback = ad.f;
      if (callback != null) {
         callback.onAdClosed();
      }
   }

   @Override
   public void onAdShowed() {
      PangleRewardedAd ad = (PangleRewardedAd)this.target;
      MediationAdCallback callback = ad.f;
      // Only when a callback is set, opening is reported before the impression.
      if (callback != null) {
         callback.onAdOpened();
         ad.f.reportAdImpression();
      }
   }

   @Override
   public void onUserEarnedReward(PAGRewardItem item) {
      PangleRewardedAd ad = (PangleRewardedAd)this.target;
      MediationRewardedAdCallback callback = ad.f;
      if (callback != null) {
         callback.onUserEarnedReward();
      }
   }

   /**
    * A failed reward is only logged; the mediation callback is not told.
    */
   @Override
   public void onUserEarnedRewardFail(int errorCode, String message) {
      AdError error = PangleConstants.createSdkError(errorCode, "Failed to reward user: " + message);
      Log.d(PangleMediationAdapter.TAG, error.toString());
   }

   public void startSessionEvents(long time, long elapsedRealtime) {
      AppMeasurementService service = (AppMeasurementService)this.target;
      service.checkState();
      AppContext appContext = (AppContext)service.appContext;
      // Nothing is written or logged when measurement is disabled, so newSessionPending stays as
      // it was.
      if (appContext.isEnabled()) {
         ClassDescriptorImpl preferences = appContext.preferences;
         AppContext.ensureInitialized(preferences);
         preferences.lastActivityTime.set(time);
         Clock clock = appContext.clock;
         clock.getClass();
         // The debug log shows the current uptime, not the elapsedRealtime argument.
         long now = SystemClock.elapsedRealtime();
         Analytics logger = appContext.logger;
         AppContext.ensureLoggerInitialized(logger);
         logger.debug.logValue(now, "Session started, time");
         // The session id is the event time in whole seconds, truncated, so 5,250 ms gives 5.
         long sessionId = time / 1000L;
         Long boxedSessionId = sessionId;
         EventDispatcher dispatcher = appContext.eventDispatcher;
         AppContext.ensureComponentInitialized(dispatcher);
         dispatcher.setUserProperty(time, boxedSessionId, "auto", "_sid");
         AppContext.ensureInitialized(preferences);
         preferences.sessionId.set(sessionId);
         // Clearing the pending flag after storing the id keeps the next onTimeUpdate from
         // starting the same session again unless another timeout is seen.
         preferences.newSessionPending.set(false);
         Bundle params = new Bundle();
         params.putLong("_sid", sessionId);
         AppContext.ensureComponentInitialized(dispatcher);
         dispatcher.logEvent(time, elapsedRealtime, params, "auto", "_s");
         String referrer = preferences.sessionReferrer.get();
         // TextUtils.isEmpty treats null and the empty string alike, so _ssr is logged only for a
         // real referrer, in its own Bundle without _sid.
         if (!TextUtils.isEmpty(referrer)) {
            params = new Bundle();
            params.putString("_ffr", referrer);
            AppContext.ensureComponentInitialized(dispatcher);
            dispatcher.logEvent(time, elapsedRealtime, params, "auto", "_ssr");
         }
      }
   }

   public MultiCallbackAdapter() {}
}
