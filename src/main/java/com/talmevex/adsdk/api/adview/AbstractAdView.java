/*
 * Base for ad views that are FrameLayouts handing their work to an implementation object of type
 * T. Subclasses supply that object through createViewImpl, and validateSize forwards to it.
 */
package com.talmevex.adsdk.api.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talmevex.adsdk.inner.view.AdViewImpl;

public abstract class AbstractAdView<T extends AdViewImpl> extends FrameLayout {

    /**
     * Created on the first getViewImpl call rather than in the constructors, then kept for the
     * life of the view.
     */
    private T viewImpl;

    public AbstractAdView(Context context) {
        super(context);
    }

    public AbstractAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract T createViewImpl();

    public final boolean validateSize(int width, int height) {
        return getViewImpl().validateSize(width, height);
    }

    /**
     * Synchronized so that concurrent first calls create only one implementation; every later call
     * returns the cached one.
     */
    public final synchronized T getViewImpl() {
        if (viewImpl == null) {
            viewImpl = createViewImpl();
        }
        return viewImpl;
    }

    @Override
    @Deprecated
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }
}
