/*
 * Wraps a banner-load call in a Runnable so it can run later, typically when posted to another
 * thread or handler. The constructor used sets taskType, and run() casts the shared Object fields
 * back to that constructor's parameter types before passing them to the matching static loader.
 */
package app.task;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.adapters.yandex.banner.YandexBannerAdapter;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.j_2;
import com.ironsource.mediationsdk.o_2;
import com.ironsource.u3_2;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.common.AdRequest;

public final class BannerLoadRunnable implements Runnable {
    public final int taskType;
    public final Context context;
    public final FrameLayout.LayoutParams layoutParams;

    /**
     * Typed as Object so both constructors can share the same fields; the real type of each
     * depends on taskType, e.g. adRequest holds a View when taskType is 1.
     */
    public final Object adapter;
    public final Object adRequest;
    public final Object size;
    public final Object listener;

    public BannerLoadRunnable(
            YandexBannerAdapter adapter,
            Context context,
            AdRequest adRequest,
            BannerAdSize screenRef,
            BannerAdListener yandexAdListener,
            FrameLayout.LayoutParams layoutParams
    ){
        // Variant 0: the Yandex banner path.
        taskType = 0;

        this.adapter = adapter;
        this.context = context;
        this.adRequest = adRequest;
        this.size = screenRef;
        this.listener = yandexAdListener;
        this.layoutParams = layoutParams;
    }

    public BannerLoadRunnable(
            o_2 bannerSmash,
            View bannerLayout,
            ISBannerSize size,
            Context activity,
            FrameLayout.LayoutParams layoutParams,
            u3_2 listener
    ){
        // Variant 1: the ironSource banner path.
        taskType = 1;

        this.adapter = bannerSmash;
        this.adRequest = bannerLayout;
        this.size = size;
        this.context = activity;
        this.layoutParams = layoutParams;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                YandexBannerAdapter.a((YandexBannerAdapter) adapter, context, (AdRequest) adRequest, (BannerAdSize) size, (BannerAdListener) listener, layoutParams);
                break;
            // Handles taskType 1, and any value other than 0 would land here too.
            default:
                j_2.b((o_2) adapter, (View) adRequest, (ISBannerSize) size, context, layoutParams, (u3_2) listener);
                break;
        }
    }
}
