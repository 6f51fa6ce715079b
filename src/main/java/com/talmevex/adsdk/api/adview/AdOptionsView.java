/*
 * Concrete ad view whose implementation is an AdOptionsViewImpl built around this view; bindAd
 * passes the ad data and the icon choice through to it.
 */
package com.talmevex.adsdk.api.adview;

import android.content.Context;
import android.util.AttributeSet;

import com.talmevex.adsdk.api.core.AdInfo2;
import com.talmevex.adsdk.inner.view.AdOptionsViewImpl;
import com.talmevex.adsdk.inner.view.AdViewImpl;

public class AdOptionsView extends AbstractAdView {
    public AdOptionsView(Context context) {
        super(context);
    }

    public AdOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final AdViewImpl createViewImpl() {
        // Hands this view to the implementation, and getViewImpl calls this at most once per view.
        return new AdOptionsViewImpl(this);
    }

    /**
     * The cast holds because createViewImpl is final here and returns an AdOptionsViewImpl.
     */
    public final void bindAd(AdInfo2 adInfo, boolean useWhiteIcon) {
        ((AdOptionsViewImpl) getViewImpl()).bindAd(adInfo, useWhiteIcon);
    }
}
