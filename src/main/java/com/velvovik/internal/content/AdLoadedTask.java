/*
 * Handler job that hands a loaded mediation ad to its screen content, which is held weakly so a
 * discarded content just drops the result. Before delivery it clears the loading flag and either
 * schedules a reload for a back fill ad or resets the reload counter. It then calls onSplashLoaded
 * and logs at level 6 any throwable other than AssertionError.
 */
package com.velvovik.internal.content;

import android.util.Log;

import log.AdLog;

import com.velvovik.internal.content.screen.BaseScreenAd;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.internal.threads.AbstractHandlerTask;
import com.velvovik.mediation.core.MediationAd;

import java.lang.ref.WeakReference;

public final class AdLoadedTask extends AbstractHandlerTask {

    public final WeakReference<BaseScreenAd> contentRef;
    public final MediationAd loadedAd;

    public AdLoadedTask(WeakReference<BaseScreenAd> contentRef,
                        MediationAd loadedAd) {
        this.contentRef = contentRef;
        this.loadedAd = loadedAd;
    }

    @Override
    public final void run() {
        // Marks the task as no longer queued.
        handler = null;

        BaseScreenAd content = contentRef.get();
        if (content == null) return;
        content.loaded = false;

        MediationAd ad = loadedAd;
        // A negative cost marks a back fill ad
        if (ad.getCostPerMille() < 0.0) {
            if (AdLog.isLoggable(content, 3)) {
                ServiceLocator.log(3, content, ad.getSourceName() + ": Apply back fill ad");
            }
            if (content.autoLoadEnabled) {
                content.scheduleReload();
            }
        } else {
            // A paid ad ends the retry series, so the next retry count starts from zero.
            content.reloadCount = 0;
        }

        try {
            content.onSplashLoaded(ad);
        } catch (AssertionError e) {
            // Rethrown so assertion failures still surface instead of only being logged.
            throw e;
        } catch (Throwable e) {
            ServiceLocator.log(6, content, "On Ad Loaded " + Log.getStackTraceString(e));
        }
    }
}
