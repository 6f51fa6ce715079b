/*
 * Adapts a bid-based ad holder to the MediationItem interface: markup and unit id are read from
 * and written to the shared adState loader, creative id is delegated to currentAd when one exists,
 * and the listener is held through a weak reference. failBid turns a numeric bid-failure reason
 * into a message, marks the state, sends a loss notice and then reports the error. Subclasses
 * supply loadBid, which starts a bid for an owner, auction id and floor.
 */
package com.velvovik.internal.bidding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvovik.internal.content.ContentAdConfig;
import com.velvovik.internal.content.nativead.BaseAdLoader;
import com.velvovik.internal.mediation.MediationAdHolder;
import com.velvovik.internal.mediation.MediationPlacement;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.MediationItem;
import com.velvovik.mediation.core.ValueSupplier;

import errors.AdCallback;

import app.notification.NotificationDelegate;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BaseBidAd extends MediationAdHolder implements MediationItem {
   /**
    * Wall-clock time in milliseconds at which the bid stops being usable; 0 means no expiry has
    * been set.
    */
   public long expireTime;
   /**
    * Highest competing price recorded for this bid; raised, never lowered, by win and loss notices
    * in subclasses.
    */
   public double price;
   public ContentAdConfig extras;
   public int lossReason = 33;
   /**
    * Holds a WeakReference to the listener rather than the listener itself, so this object does
    * not keep the listener alive.
    */
   public final NotificationDelegate listenerRef = new NotificationDelegate((Object) null);

   public BaseBidAd(@NonNull MediationPlacement manager, @NonNull BaseAdLoader owner) {
      super(manager, owner);
   }

   @Override
   @Nullable
   public final String getMarkup() {
      return this.adState.markup;
   }

   @Override
   @Nullable
   public String getCreativeId() {
      MediationAd ad = this.currentAd;
      if (ad != null) {
         return ad.getCreativeId();
      }
      return null;
   }

   @Override
   @Nullable
   public final ValueSupplier getExtras() {
      return this.extras;
   }

   @Override
   @Nullable
   public final MediationAdListener getListener() {
      // Returns null both when no listener was set and when the weakly held listener has been
      // collected.
      Reference reference = (WeakReference) this.listenerRef.value;
      return (MediationAdListener) (reference != null ? reference.get() : null);
   }

   @Override
   @NonNull
   public final String getUnitId() {
      return this.adState.unitId;
   }

   @Override
   @Nullable
   public final MediationAd consumeAd() {
      // Hands out this object itself, and only while the ad is still available.
      if (isAdAvailable()) {
         return this;
      }
      return null;
   }

   @Override
   public boolean isExpired() {
      return !isAdAvailable();
   }

   @Override
   public final int getFloorPenaltySec() {
      // The first argument to getInt is the fallback, so the penalty is 0 seconds when
      // bid_penalty_sec is not configured.
      return this.provider.network.getContent().getInt(0, "bid_penalty_sec");
   }

   /**
    * Maps known reasons to messages, for example 7 gives "Missing ad markup" and 9 "Missing bid
    * price"; any other code such as 4 gives "Invalid bid with reason 4".
    */
   public final void failBid(int reason) {
      String error;
      if (reason != 3) {
         if (reason != 7) {
            if (reason != 9) {
               if (reason != 10) {
                  error = "Invalid bid with reason " + reason;
               } else {
                  error = "Missing minimum data, or invalid currency";
               }
            } else {
               error = "Missing bid price";
            }
         } else {
            error = "Missing ad markup";
         }
      } else {
         error = "Invalid Bid response";
      }
      ServiceLocator.log(3, this, "Failed: ".concat(error));
      this.state = 2;
      // The loss notice goes out before the error is reported, with a top price of 0 so the
      // recorded price is left unchanged.
      notifyLoss(reason, 33, 0.0);
      AdCallback bidError = new AdCallback(0, error);
      notifyError(this.adState, bidError);
   }

   @Override
   public void setCreativeId(@Nullable String value) {
      MediationAd ad = this.currentAd;
      if (ad != null) {
         ad.setCreativeId(value);
      }
   }

   @Override
   public final void setExtras(@Nullable ValueSupplier value) {
      // The cast throws ClassCastException for any non-null value that is not a ContentAdConfig.
      this.extras = (ContentAdConfig) value;
   }

   @Override
   public final void setListener(@Nullable MediationAdListener mediationAdListener) {
      WeakReference reference = new WeakReference<>(mediationAdListener);
      this.listenerRef.value = reference;
   }

   @Override
   public final void setUnitId(@NonNull String value) {
      // Writes into the shared loader, which is also where getUnitId reads from.
      BaseAdLoader adState = this.adState;
      adState.unitId = value;
   }

   public abstract void loadBid(BaseAdLoader owner, String auctionId, double bidFloor);
}
