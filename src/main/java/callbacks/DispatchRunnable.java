/*
 * Runs one of many deferred actions on a single object, chosen by the integer kind fixed when the
 * instance is built, so one Runnable type can carry many unrelated jobs. run() casts payload to
 * the type its case expects, and most cases then forward to a single method. A few cases carry
 * their own logic: delivering a request result under a semaphore, clearing a toggle flag,
 * recreating an activity through a reflective path on older Android releases, delivering a player
 * message, and fitting a focus-ring selector onto a calendar grid. Both fields are final and set
 * only by the constructors, so an instance performs the same action on every run.
 */
package callbacks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;

import com.google.android.gms.internal.ads.wm0;
import com.google.android.gms.internal.ads.wt0;
import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.google.android.material.datepicker.h_2;
import com.google.android.material.focus.FocusRingDrawable;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.Aq;
import com.inmobi.media.C0;
import com.inmobi.media.Ej;
import com.inmobi.media.Jj;
import com.inmobi.media.W2;
import com.inmobi.media.e5_2;
import com.vungle.ads.internal.ui.x_2;
import com.vallania.sdk.flow.components.video.t_2;
import com.vallania.sdk.flow.components.video.template.hybrid.bridge.g_2;
import com.vallania.sdk.flow.components.video.template.hybrid.n_2;
import com.vallania.sdk.flow.components.video.template.hybrid.z_2;
import com.vallania.sdk.flow.components.video.template.v_2;

import network.NetworkTask;
import network.RequestWorker;

import results.ResultListener;

import app.impressions.ToggleState;

import compat.ActivityRecreateHelper;
import compat.RecreateLifecycleCallbacks;

import io.appmetrica.analytics.impl.B0;
import io.appmetrica.analytics.impl.Ib;
import io.appmetrica.analytics.impl.t2_2;
import io.appmetrica.analytics.impl.y1_2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.Semaphore;

import player.MessageQueueHolder;
import player.PlaybackException;
import player.PlayerMessage;

import app.dispatch2.ErrorReporter;

import streams.StreamCloser;

import colors.ColorCallback;

import config.InitConfig2;

import holders.CallbackHolder;

import theme.AttrIds;

import analytics.AnalyticsCollector;
import analytics.AnalyticsEvent;

import util.Assertions;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the switch case in run(): 0 to 28 each have a case, and any other value reaches the
     * default branch.
     */
    public final int kind;
    /**
     * Target of the action; its runtime type must match the cast in the chosen case, or run()
     * throws ClassCastException.
     */
    public final Object payload;

    /**
     * General constructor; nothing here checks that kind and payload match, so the caller must
     * pair them correctly.
     */
    public DispatchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Shortcut for player-message delivery: it fixes kind at 18 and keeps only the message, so the
     * queue holder argument is not stored.
     */
    public DispatchRunnable(MessageQueueHolder messageQueueHolder, PlayerMessage playerMessage) {
        this.payload = playerMessage;
        this.kind = 18;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 :
                ((t_2) payload).a();
                break;
            case 1 :
                StreamCloser.close((ByteArrayInputStream)this.payload);
                break;
            case 2 :
                // Hands the worker job's result to its listener, if one is set, while holding the
                // worker's semaphore, so deliveries that share that semaphore do not overlap.
                RequestWorker worker = (RequestWorker)this.payload;
                Semaphore semaphore = worker.semaphore;
                ResultListener adRequestListener = worker.listener;
                if(adRequestListener != null) {
                    try {
                        semaphore.acquire();
                        // result() is called only after acquire returns; an interrupt while
                        // waiting is swallowed below and skips delivery on that run.
                        adRequestListener.onResult(worker.job.result());
                    } catch (InterruptedException e) {
                        //No op
                    } finally {
                        semaphore.release();
                    }

                }
                break;
            case 3 :
                ((NetworkTask)this.payload).start();
                break;
            case 4:
                ToggleState toggleState = (ToggleState) this.payload;
                // Leaves active true only if it was true and blocked is false. With active=true
                // and blocked=true this gives (false || false) && true = false; with active=true
                // and blocked=false it stays true; active=false stays false. blocked itself is
                // never changed.
                toggleState.active = (!toggleState.active || !toggleState.blocked) && toggleState.active;
                break;
            case 5 :
                // Recreates the activity unless it is already finishing.
                Activity activity = (Activity)this.payload;
                //recreateImpl
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreateHelper.mainHandler;
                    Method method = ActivityRecreateHelper.relaunchMethod;
                    // Only API 26 and 27 invoke the reflective relaunch method; API 25 and below
                    // call recreate() inside the same callback setup, and API 28 and above call
                    // recreate() directly.
                    boolean useRelaunchApi = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27;
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate();
                    } else {
                        // The reflective path is taken only when at least one performStop method
                        // was found and, on API 26 or 27, the relaunch method was found too;
                        // otherwise control reaches the plain recreate() below.
                        if (!(useRelaunchApi && method == null) && (ActivityRecreateHelper.performStopMethodCompat != null || ActivityRecreateHelper.performStopMethod != null)) {
                            try {
                                // The token and the main-thread object are both read from the
                                // activity by reflection; a null for either one drops through to
                                // the plain recreate().
                                Object token = ActivityRecreateHelper.tokenField.get(activity);
                                if (token != null) {
                                    Object activityThread = ActivityRecreateHelper.mainThreadField.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        // The callbacks are registered, and a task holding them
                                        // and the token is posted to the main handler, before the
                                        // relaunch or recreate starts.
                                        RecreateLifecycleCallbacks lifecycleCallbacks = new RecreateLifecycleCallbacks(activity);
                                        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                                        handler.post(new wm0(lifecycleCallbacks, 23, token));

                                        try {
                                            if (useRelaunchApi) {
                                                // Calls the relaunch method on the main-thread
                                                // object with the token and the fixed null, zero and
                                                // false arguments given here.
                                                method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // Posted in finally, so a task holding the application
                                            // and the callbacks is queued even when the relaunch
                                            // throws.
                                            handler.post(new wt0(application, 21, lifecycleCallbacks));
                                        }
                                        // Returns so the fallback recreate() at the end does not
                                        // run a second time.
                                        return;
                                    }
                                }
                            } catch (Throwable e) {
                                // reflection failed; fall back to a plain recreate below
                            }
                        }
                        // Fallback for a missing reflective method, a null token or thread object,
                        // or any Throwable thrown on the reflective path.
                        activity.recreate();
                    }
                }
                break;

            case 6 :
                com.mbridge.msdk.config.component.common.file.a_2.l((String)this.payload);
                break;
            case 7 :
                ((v_2)this.payload).a();
                break;
            case 8 :
                ((B0)this.payload).o();
                break;
            case 9 :
                Ib.a((Ib)this.payload);
                break;
            case 10 :
                ((io.appmetrica.analytics.impl.e_2)this.payload).a();
                break;
            case 11:
                t2_2.a((t2_2) this.payload);
                break;
            case 12 :
                y1_2.a((Object[])this.payload);
                break;
            case 13 :
                ((y1_2)this.payload).e();
                break;
            case 14 :
                InMobiAudio.a((InMobiAudio)this.payload);
                break;
            case 15 :
                com.vungle.ads.internal.session.b_2.b((File)this.payload);
                break;
            case 16 :
                ((n_2)this.payload).a();
                break;
            case 17 :
                ((z_2)this.payload).a();
                break;
            case 18 :
                // Delivers a player message to its target from outside the player's own thread.
                PlayerMessage message = (PlayerMessage)this.payload;

                try {
                    // The empty block waits until no other thread holds the message's monitor, and
                    // gives a happens-before edge with writes made under that monitor before the
                    // message is read.
                    synchronized(message) {
                    }

                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        // In finally, so the message is marked processed whether handleMessage
                        // returns or throws.
                        message.markProcessed(true);
                    }

                    return;
                } catch (PlaybackException e) {
                    // A PlaybackException from the target is logged and reported, so it does not
                    // propagate out of run().
                    Assertions.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    ErrorReporter.report(e);
                    return;
                }
            case 19:
                // Installs a focus-ring selector on the calendar grid. A selector that is already
                // a FocusRingDrawable is left alone, so running this again does not wrap it twice.
                MaterialCalendarGridView gridView = (MaterialCalendarGridView) this.payload;
                int unused = MaterialCalendarGridView.d;
                h_2 adapter = gridView.getAdapter();
                Drawable oldSelector = gridView.getSelector();
                if (!(oldSelector instanceof FocusRingDrawable)) {
                    Context context = gridView.getContext();
                    ColorDrawable dummy = FocusRingDrawable.q;
                    // The existing selector is wrapped only when the theme check for
                    // AttrIds.focusRingsEnabled, with false as its default, returns true;
                    // otherwise the grid is left unchanged.
                    if (com.bumptech.glide.d_2.q(context.getTheme(), AttrIds.focusRingsEnabled, false)) {
                        oldSelector = new FocusRingDrawable(context, oldSelector);
                    }

                    if (oldSelector instanceof FocusRingDrawable) {
                        FocusRingDrawable focusRingDrawable = (FocusRingDrawable) oldSelector;
                        // If the adapter has a config, the callback stored in its holder is copied
                        // into the drawable before it is installed; a null config leaves that
                        // field as it was.
                        InitConfig2 initConfig = adapter.c;
                        if (initConfig != null) {
                            ColorCallback callback = (ColorCallback) ((CallbackHolder) initConfig.holder).callback;
                            focusRingDrawable.p.t = callback;
                        }

                        // Draws the selector above the cells rather than beneath them, so cell
                        // content does not cover the ring.
                        gridView.setDrawSelectorOnTop(true);
                        gridView.setSelector(focusRingDrawable);
                    }
                }
                break;
            case 20:
                x_2.a(true, (x_2)this.payload);
                break;
            case 21 :
                com.vallania.sdk.flow.components.video.template.hybrid.bridge.b_2.a((com.vallania.sdk.flow.components.endcard.v_2)this.payload);
                break;
            case 22 :
                ((g_2)this.payload).a();
                break;
            case 23 :
                AnalyticsCollector collector = (AnalyticsCollector)this.payload;
                // Sends one event stamped with the collector's current event time, then releases
                // its listener set, in that order.
                collector.sendEvent(collector.eventTime(), 1028, new AnalyticsEvent(29));
                collector.listenerSet.release();
                break;
            case 24:
                Aq.a((Aq)this.payload);
                break;
            case 25:
                C0.a((C0)this.payload);
                break;
            case 26 :
                Ej.a((Ej)this.payload);
                break;
            case 27:
                Jj.a((Jj)this.payload);
                break;
            case 28 :
                W2.a((W2)this.payload);
                break;
            // Any kind outside 0 to 28 lands here, so the payload must then be an e5_2.
            default :
                e5_2.a((e5_2)this.payload);
        }

    }
}
