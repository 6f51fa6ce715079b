/*
 * Defers one ad load for a Db target. run() picks the loader by type: 0 goes to the banner loader,
 * 1 to the interstitial loader.
 */
package ads;

import com.ironsource.Db;
import com.unity3d.ironsourceads.banner.BannerAdLoader;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;

public final class AdLoadTask implements Runnable {
    public final int type;
    public final Db target;

    public AdLoadTask(Db target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                BannerAdLoader.b(target);
                return;
            case 1:
                InterstitialAdLoader.b(target);
                return;
            // Any other type, negatives included, reaches the rewarded loader.
            default:
                RewardedAdLoader.b(target);
                return;
        }
    }
}
