/*
 * Handler job that retries loading a screen ad held weakly, unless the activity helper accepts the
 * job or automatic loading is off. A retry logs the current reload count, sets loadMode 1 and
 * loads with the configured adapter type.
 */
package com.velvovik.internal.content;

import com.velvovik.internal.content.screen.BaseScreenAd;
import com.velvovik.internal.services.ServiceLocator;
import com.velvovik.internal.threads.AbstractHandlerTask;

import java.lang.ref.WeakReference;

public final class RetryTask extends AbstractHandlerTask {

    public final WeakReference<BaseScreenAd> contentRef;

    public RetryTask(WeakReference<BaseScreenAd> contentRef) {
        this.contentRef = contentRef;
    }

    @Override
    public final void run() {
        handler = null;
        BaseScreenAd retryContent = contentRef.get();
        if (retryContent != null
                && !ServiceLocator.tryRunOnActivity(this)
                && retryContent.autoLoadEnabled) {
            ServiceLocator.log(3, retryContent, "Automatic request retry #"
                    + retryContent.reloadCount);

            retryContent.loadMode = 1;
            retryContent.load(retryContent.adConfig.adapterType);
        }
    }
}
