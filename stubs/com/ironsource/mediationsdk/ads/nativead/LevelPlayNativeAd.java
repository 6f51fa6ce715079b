// Stand-in for the ironSource ad SDK's native ad (ad services are not rebuilt); called members
// only.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class LevelPlayNativeAd {
    public static void e(LevelPlayNativeAd ad, IronSourceError error) {
    }
}
