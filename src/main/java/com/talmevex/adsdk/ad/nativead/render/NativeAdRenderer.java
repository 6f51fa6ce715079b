/*
 * Renders a native ad on top of NativeAdBase2. Binding first runs the base binding, then turns off
 * the media view's controller and queues a background check that the ad's cached resource file
 * still exists. Destroying runs the base teardown and then sets the inherited destroyed flag.
 */
package com.talmevex.adsdk.ad.nativead.render;

import android.view.View;
import android.view.ViewGroup;

import com.talmevex.adsdk.ad.nativead.NativeAdBase2;
import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.adview.AdOptionsView;
import com.talmevex.adsdk.api.adview.MediaView;
import com.talmevex.adsdk.api.core.DeclarationContext;
import com.talmevex.adsdk.api.core.RichAdInfo;
import com.talmevex.adsdk.api.model.NativeAdImpl;
import com.talmevex.adsdk.base.common.task.TaskRunner;
import com.talmevex.adsdk.base.common.utils.CacheFiles;
import com.talmevex.adsdk.inner.event.AdEventReporter;

import java.io.File;
import java.util.List;

public final class NativeAdRenderer extends NativeAdBase2 {

    public NativeAdRenderer(DeclarationContext declarationContext) {
        super(declarationContext);
    }

    @Override
    public final void bindViews(ViewGroup viewGroup, MediaView mediaView, View headerView,
                                AdOptionsView adOptionsView, List<View> clickableViews,
                                int adAttrFlag, View... views) {
        super.bindViews(viewGroup, mediaView, headerView, adOptionsView, clickableViews, adAttrFlag, views);

        // A null media view is allowed; in that case only the resource check below runs.
        if (mediaView != null) mediaView.getController().setEnabled(false);

        // Reports an error when the ad's cached resource has been cleared
        TaskRunner.execute(1, new Runnable() {
            @Override
            public final void run() {
                try {
                    // The cast fails for any other info type, and a null info fails on
                    // isSkippable; both exceptions land in the empty catch, so nothing is
                    // reported.
                    RichAdInfo info = (NativeAdImpl) getAdInfo();
                    if (info.isSkippable()) {
                        File file = new File(info.resolveDescription(context.appContext));
                        // The resource counts as present if either the resolved path or a sibling
                        // in the same directory, named by CacheFiles.getAlternateName, exists;
                        // error 2010 is reported only when both are missing.
                        if (!(file.exists() || new File(file.getParentFile(), CacheFiles.getAlternateName(file.getName())).exists()))
                            AdEventReporter.reportShowError(info, new AdError(2010, "resource clear."), true);
                    }
                } catch (Exception ignored) {

                }
            }
        });
    }

    @Override
    public final void destroyInMainThread() {
        super.destroyInMainThread();
        // The flag is set after the base teardown has run; if it is already true it is left alone.
        if (!destroyed) {
            destroyed = true;
        }
    }
}
