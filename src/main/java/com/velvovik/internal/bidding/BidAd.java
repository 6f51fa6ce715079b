/*
 * Runs one HTTP bid for a mediation placement and drives its outcome. loadBid resets state and
 * either reuses cached signals or initializes the adapter; applySignals or onSignalError continue
 * from there, and handleResponse parses the bid reply, checks price, markup and currency, and
 * delivers the ad with a five-minute expiry. The auction then calls notifyWin, which fires notice
 * URLs, hands markup, billing task and parameters to the winning loader and starts its load, or
 * notifyLoss, which fires the loss URL. Both end in destroyAd, which clears the bid data and the
 * markup and price kept in the shared adState loader.
 */
package com.velvovik.internal.bidding;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adnetworks.AdNetworks;

import com.velvovik.internal.JsonWriter;
import com.velvovik.internal.bidding.source.DisplayIoBidRequest;
import com.velvovik.internal.content.InitializeExceptionError;
import com.velvovik.internal.content.MainAdContent;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.main.AdapterRegistry;
import com.velvovik.internal.mediation.MediationPlacement;
import com.velvovik.internal.services.DeadlineConfig;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.bidding.BidResponse;
import com.velvovik.mediation.core.AdapterInfo;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.MediationRequest;
import com.velvovik.sdk.base.AppThreads;

import errors.AdCallback;

import http.HttpResponse;
import http.RequestBuilder;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import logging.AdLog;

import app.calendar.DeferredActionTask;

import org.json.JSONObject;
import org.json.JSONTokener;

import app.task.TaskRunnable;

import app.data.WindowUtils;

abstract public class BidAd extends BaseBidAd {
   public final String endpoint;
   public String auctionId;
   public String signals;
   public BidResponse bidData;

   public BidAd(@NonNull MediationPlacement manager, @NonNull BaseAdLoader owner, @NonNull String endpoint) {
      super(manager, owner);
      this.endpoint = endpoint;
      this.auctionId = "";
      this.signals = "";
   }

   public abstract String getAdapterName();

   /**
    * A configured bid_floor wins when it is 0 or more, e.g. 150 gives 1.50. Otherwise costPerMille
    * is truncated to cents, e.g. 1.2345 gives 1.23; values of 0.01 or less, and NaN, give 0.01, or
    * 0.0 in test mode.
    */
   public final double getBidFloor() {
      BaseAdLoader adState = this.adState;
      AdapterInfo mediationAdapter = adState.adapter;
      double floorPrice;

      // Configured floor is stored in cents
      if (mediationAdapter != null && (floorPrice = (double) mediationAdapter.getConfig$com_velvovik_sdk_android_release().getInt(-1, "bid_floor")) >= 0) {
         return floorPrice / 100.0;
      }

      if (!(adState.costPerMille > 0.01)) {
         if (ServiceLocator.isTestMode()) return 0.0;
         return 0.01;
      }

      return Math.floor(adState.costPerMille * 100) / 100;
   }

   public boolean isNotSourceBid() {
      // True for every subclass except DisplayIoBidRequest.
      return !(this instanceof DisplayIoBidRequest);
   }

   public final boolean isBidTrackingEnabled() {
      // False when no adapter is attached; otherwise enabled only when bid_track is above 0,
      // defaulting to 0.
      AdapterInfo mediationAdapter = this.adState.adapter;
      return mediationAdapter != null && mediationAdapter.getConfig$com_velvovik_sdk_android_release().getInt(0, "bid_track") > 0;
   }

   @Nullable
   public String getBidDataOrNull(@NonNull BidResponse bid) {
      String bidData = bid.adMarkup;
      // An empty markup is turned into null, which handleResponse treats as missing markup.
      return bidData.length() == 0 ? null : bidData;
   }

   /**
    * The default ignores the raw payload and uses only the parsed markup; overriding subclasses
    * may read it from the payload instead.
    */
   public String resolveBidValue(@NonNull BidResponse payloadBid, @NonNull String payload) {
      return getBidDataOrNull(payloadBid);
   }

   @NonNull
   public RequestBuilder createRequest(@NonNull String url) {
      RequestBuilder request = new RequestBuilder();
      request.url(url);
      request.header("User-Agent", "AdSdk/4.5 (+https://adsdk.example/mediation)");

      // The device user agent and country headers are added only when those values are known.
      String deviceUserAgent = ServiceLocator.deviceInfo.userAgent;

      if (deviceUserAgent != null) {
         request.addHeader("X-Device-User-Agent", deviceUserAgent);
      }

      String countryCode = ServiceLocator.regionInfo.countryCode;

      if (countryCode != null) {
         request.addHeader("X-Country-Code", countryCode);
      }

      return request;
   }

   public void handleResponse(@NonNull HttpResponse response) {
      try {
         // Any exception from here on, including a failed JSON parse or a ClassCastException when
         // the body is not a JSON object, falls through to handleNetworkError.
         String payload = com.bumptech.glide.f_2.N(response);
         int code = response.code;
         BaseAdLoader adState = this.adState;

         if (code == 204) {
            adState.onError(AdCallback.NO_FILL);
            return;
         }

         if (code != 200) {
            int errorCode;
            // Only 4xx replies get error code 10; for example 404 gives 10, while 500 or 302 give
            // 0.
            if (code < 400 || code >= 500) {
               errorCode = 0;
            } else {
               errorCode = 10;
            }

            adState.onError(new AdCallback(errorCode, "Invalid Bid request " + code + " " + payload));
            return;
         }

         if (payload == null || payload.length() == 0) {
            ServiceLocator.log(2, this, "Bid Response with empty json body");
            adState.onError(AdCallback.NO_FILL);
            return;
         }

         WindowUtils.logData(this, "Response", payload);

         Object json = new JSONTokener(payload).nextValue();

         JSONObject jsonObject = (JSONObject) json;

         BidResponse bid = WindowUtils.parseBid(this.auctionId, jsonObject);

         // With no usable bid, the numeric "nbr" field picks the message; a missing or unknown
         // value yields "No bid".
         if (bid == null) {
            String bidderError;

            switch (jsonObject.optInt("nbr")) {
               case 1:
                  bidderError = "Technical Error";
                  break;
               case 2:
                  bidderError = "Invalid Request";
                  break;
               case 3:
                  bidderError = "Known Web Spider";
                  break;
               case 4:
                  bidderError = "Suspected Non-Human Traffic";
                  break;
               case 5:
                  bidderError = "Cloud, Data center, or Proxy IP";
                  break;
               case 6:
                  bidderError = "Unsupported Device";
                  break;
               case 7:
                  bidderError = "Blocked Publisher or Site";
                  break;
               case 8:
                  bidderError = "Unmatched User";
                  break;
               case 9:
                  bidderError = "Daily Reader Cap Met";
                  break;
               case 10:
                  bidderError = "Daily Domain Cap Met";
                  break;
               default:
                  bidderError = "No bid";
                  break;
            }

            adState.onError(new AdCallback(0, bidderError));
            return;
         }

         String currencyCode = bid.currency;
         // bidData and the price are stored before validation so that failBid's loss notice below
         // finds bidData set and can still send the loss URL.
         this.bidData = bid;
         adState.costPerMille = bid.price;

         // In test mode a near-zero price is replaced by 1.0 rather than failing the bid.
         if (adState.costPerMille < 0.001) {
            if (!ServiceLocator.isTestMode()) {
               failBid(9);
               return;
            }
            adState.costPerMille = 1.0;
         }

         String markup = resolveBidValue(bid, payload);
         adState.markup = markup;

         if (markup == null || markup.length() == 0) {
            failBid(7);
            return;
         }

         // An empty currency is accepted; only an explicit code other than USD fails the bid.
         if (currencyCode.length() > 0 && !currencyCode.equals("USD")) {
            failBid(10);
            return;
         }

         // Bid stays valid for 5 minutes
         this.expireTime = System.currentTimeMillis() + 300000;
         adState.deliverLoadedAd(this, null);
      } catch (Throwable th0) {
         handleNetworkError(th0);
      }
   }

   public final void handleNetworkError(@NonNull Throwable error) {
      AdCallback bidError;

      // The stack trace is logged only for IO errors in debug mode; the mapping below applies
      // either way.
      if (ServiceLocator.isDebugMode() && error instanceof IOException) {
         ServiceLocator.log(3, this, "(D) Network error " + Log.getStackTraceString(error));
      }

      // Unknown host, refused connection, interrupted IO and timeouts count as no connection; SSL
      // and no-route errors report just the exception class name, other IO errors their full text,
      // and non-IO throwables a wrapped "Fetch bid failed" error.
      if (error instanceof UnknownHostException
              || error instanceof ConnectException
              || error instanceof InterruptedIOException
              || error instanceof TimeoutException) {
         bidError = AdCallback.NO_CONNECTION;
      } else if (error instanceof SSLException || error instanceof NoRouteToHostException) {
         bidError = new AdCallback(0, error.getClass().getSimpleName());
      } else {
         if (error instanceof IOException) {
            bidError = new AdCallback(0, error.toString());
         } else {
            bidError = new InitializeExceptionError("Fetch bid failed", error);
         }
      }
      this.adState.onError(bidError);
   }

   @Override
   public final boolean isAdAvailable() {
      // No markup or an active ad means unavailable. An expireTime of 0 skips the expiry check, so
      // an unexpired bid without a time stays available.
      if (this.adState.markup == null || isAdActive()) return false;

      long expiresAt = this.expireTime;
      if (expiresAt != 0 && expiresAt <= System.currentTimeMillis()) {

         try {
            MediationAdListener listener = getListener();
            if (listener != null) {
               listener.onExpired(this);
            }
         } catch (AssertionError th0) {
            throw th0;
         } catch (Throwable th1) {
            ServiceLocator.log(6, this, "Expire " + Log.getStackTraceString(th1));
         }

         notifyLoss(2, 33, 0.0);
         return false;
      }

      return true;
   }

   @Override
   public void notifyLoss(int reason, int auctionWinner, double topPrice) {
      BidResponse bid = this.bidData;
      if (bid == null) return;

      // An ad already in use is not treated as lost, and none of the loss actions run.
      if (isAdActive()) {
         ServiceLocator.log(3, this, "Operation Notice Loss not applied");
         return;
      }

      // The price only moves up, and the winner code follows it, so a lower top price keeps the
      // earlier winner.
      if (this.price < topPrice) {
         this.price = topPrice;
         this.lossReason = auctionWinner;
      }

      if (AdLog.isLoggable(this, 3)) {
         StringBuilder sb = new StringBuilder("Loss notice reason ").append(reason).append(", won ").append(AdNetworks.get(this.lossReason).name).append(':');
         String format = ServiceLocator.priceFormat.format(this.price);
         StringBuilder priceSb = sb.append("$".concat(format));

         ServiceLocator.log(3, this, priceSb.toString());
      }

      // The loss URL reports the recorded price and the reason code as text.
      String lurl = bid.formatUrl("lurl", this.price, this.price, String.valueOf(reason));
      if (lurl != null) {
         DeferredActionTask task = new DeferredActionTask(createRequest(lurl), this, 0);
         task.run();
      }

      if (isBidTrackingEnabled()) {
         BaseAdLoader adState = this.adState;
         DeadlineConfig deadlineTask = AdapterRegistry.createEvent(20, adState.placementId);
         if (deadlineTask != null) {
            deadlineTask.setContent(adState);
            AppThreads.postToBackground(deadlineTask);
         }
      }
      // Clearing the bid last means the URL and tracking above still see bidData and adState.
      destroyAd();
   }

   @Override
   public void notifyWin(@NonNull BaseAdLoader winnerOwner, double priceWin, int auctionWinner) {
      // The clearing price starts as the higher of the recorded price and the winning price.
      if (this.price < priceWin) {
         this.price = priceWin;
         this.lossReason = auctionWinner;
      }
      this.state = 10;
      BaseAdLoader adState = this.adState;
      // Without a usable clearing price, 80% of the bid is used, e.g. costPerMille 2.5 gives 2.0.
      if (this.price < 1.0E-4d) {
         this.price = adState.costPerMille * 0.8;
      }

      if (AdLog.isLoggable(this, 3)) {
         NumberFormat priceFormat = ServiceLocator.priceFormat;
         String adPrice = priceFormat.format(adState.costPerMille);
         adPrice = "$".concat(adPrice);

         String format = "$".concat(priceFormat.format(this.price));

         String loseReason = AdNetworks.get(this.lossReason).name;

         ServiceLocator.log(3, this, "Won notice " + adPrice + ", clearing price " + format + " from " + loseReason);
      }

      BidResponse bid = this.bidData;
      if (bid != null) {
         // The win URL is sent at once, while the billing URL below is only wrapped in a task with
         // a 2000 delay and handed to the winning loader as a parameter rather than run here.
         String nurl = bid.formatUrl("nurl", bid.price, this.price, "");
         if (nurl != null) {
            DeferredActionTask task = new DeferredActionTask(createRequest(nurl), this, 0);
            task.run();
         }

         String burl = bid.formatUrl("burl", bid.price, this.price, "");
         if (burl != null) {
            ServiceLocator.log(2, this, "Create billing url: ".concat(burl));
            DeferredActionTask task2 = new DeferredActionTask(createRequest(burl), this, 2000);
            winnerOwner.setParameter(task2, "cas_bid_bill");
         }

         winnerOwner.setParameter(getCreativeId(), "cas_bid_crid");

         // The markup, with macros filled from the bid and winning prices, is copied to the winner
         // before destroyAd clears adState.markup.
         String markup = adState.markup;
         if (markup != null) {
            String updatedMarkup = bid.replaceMacros(markup, adState.costPerMille, priceWin, "");

            winnerOwner.markup = updatedMarkup;
         }
      }
      winnerOwner.setParameter(this.auctionId, "cas_bid_auction_id");

      if (isBidTrackingEnabled()) {
         DeadlineConfig task4 = AdapterRegistry.createEvent(19, adState.placementId);
         if (task4 != null) {
            task4.setContent(adState);
            AppThreads.postToBackground(task4);
         }
      }

      // The provider is copied to the winner inside this expression before its config is read;
      // load_timeout is in seconds with a fallback of 50, giving 50000 ms.
      int loadTimeout = (winnerOwner.provider = this.provider).network.getContent().getInt(50, "load_timeout") * 1000;
      // The old timeout is reset and the new one scheduled before loading starts, so the winner's
      // load is bounded by this timeout.
      winnerOwner.resetTimeout();
      AppThreads.scheduler.schedule(loadTimeout, winnerOwner);
      winnerOwner.beginLoad();
      destroyAd();
   }

   @Override
   @Nullable
   public String getCreativeId() {
      BidResponse bid = this.bidData;
      if (bid != null) {
         JSONObject jsonObject = bid.json;
         if (jsonObject != null) {
            // toString lets a numeric crid come back as a string.
            Object optObject = jsonObject.opt("crid");
            if (optObject != null) {
               return optObject.toString();
            }
         }
      }

      return null;
   }

   @Override
   public final int getRevenuePrecision() {
      // Revenue precision is fixed at 1, and the matching setter below ignores its argument.
      return 1;
   }

   @Override
   public void setCreativeId(@Nullable String value) {
   }

   @Override
   public final void setRevenuePrecision(int precision) {
   }

   @Override
   public final void destroyAd() {
      // Resets both this object's bid fields and the markup and price in the shared loader before
      // the base teardown.
      this.expireTime = 0L;
      this.auctionId = "";
      this.signals = "";
      this.bidData = null;
      BaseAdLoader adState = this.adState;
      adState.markup = null;
      adState.costPerMille = 0.0;
      super.destroyAd();
   }

   @Override
   public final boolean isExpired() {
      // Unlike isAdAvailable, an expireTime of 0 counts as expired here.
      return this.adState.markup == null || this.expireTime == 0 || this.expireTime < System.currentTimeMillis();
   }

   @Override
   public final void loadBid(@NonNull BaseAdLoader owner, @NonNull String nbr, double bidFloor) {
      // Clears every result of a previous bid so that a reused object starts clean.
      this.expireTime = 0L;
      this.price = 0.0;
      this.lossReason = 33;
      this.response = null;
      this.bidData = null;
      this.state = 10;

      BaseAdLoader adState = this.adState;

      // An empty endpoint fails at once with error code 10, before the floor, auction id or owner
      // are applied.
      if (endpoint.length() == 0) {
         notifyError(adState, new AdCallback(10, "Endpoint not set"));
         return;
      }

      // The floor is held in costPerMille until a bid response overwrites it with the bid price.
      adState.costPerMille = bidFloor;
      this.auctionId = nbr;
      adState.attachTo(owner);

      if (isBidTrackingEnabled()) {
         DeadlineConfig c = AdapterRegistry.createEvent(17, adState.placementId);
         if (c != null) {
            c.setContent(adState);
            // Unlike the other tracking events, this one runs on the calling thread instead of
            // being posted.
            c.run();
         }
      }
      // Cached signals from an earlier bid are reused only when they are non-empty and
      // cache_signals is 1, skipping adapter initialization.
      if (signals.length() > 0 && provider.network.getContent().getInt(0, "cache_signals") == 1) {
         ServiceLocator.log(2, this, "Apply signal data from cache");
         applySignals(this.signals);
         return;
      }

      this.signals = "";

      // This object is registered as the bidding callback before initialization begins.
      adState.setBiddingCallbackRef(this);
      adState.initializeAdapter();
   }

   public final void onSignalError(@NonNull AdCallback error) {
      // Only errors with code 0 may be replaced by empty signals; every other error is reported
      // directly.
      if (error.code == 0) {

         MainAdContent adContent = provider.network.getContent();
         int adapterType = adContent.adapterType;
         // The index is the fallback for empty_signals, so for adapter types 15, 19, 24 and 25
         // empty signals are used unless configured otherwise.
         int configIndex = (adapterType == 15 ||
                 adapterType == 19 ||
                 adapterType == 24 ||
                 adapterType == 25) ? 1 : 0;

         int emptySignalSetting = adContent.getInt(configIndex, "empty_signals");
         if (emptySignalSetting == 1) {
            ServiceLocator.log(2, this, "Apply empty signal data");
            applySignals("");
            return;
         }
      }

      notifyError(this.adState, error);
   }

   public void applySignals(@NonNull String signals) {
      // Storing the signals here is what lets a later loadBid reuse them from cache.
      this.signals = signals;

      BaseAdLoader owner = this.adState;
      owner.setCallback(this);

      long now = System.currentTimeMillis();
      // Records the start time just before the background task is submitted.
      owner.elapsedTime = now;

      TaskRunnable task3 = new TaskRunnable(21, this);
      AppThreads.executeBackground(task3);
   }

   @Override
   public final void onLoaded(@NonNull MediationRequest request, @Nullable MediationAd ad) {
      // Tracking reports the loader's latency alongside the event before the base class handles
      // the load.
      if (isBidTrackingEnabled()) {
         BaseAdLoader adState = this.adState;
         DeadlineConfig c = AdapterRegistry.createEvent(18, adState.placementId);
         if (c != null) {
            c.setContent(adState);
            long elapsedTime = adState.getLatency();
            JsonWriter jsonWriter = (JsonWriter) c.payload;
            jsonWriter.name("latency");
            jsonWriter.value(elapsedTime);
            AppThreads.postToBackground(c);
         }
      }
      super.onLoaded(request, ad);
      // The current ad is cleared after the base handling, so creative id lookups in the base
      // class no longer reach it.
      this.currentAd = null;
   }
}
