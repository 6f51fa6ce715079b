// Stand-in for the Google Mobile Ads SDK's rewarded ad callback (ad services are not rebuilt);
// called members only.
package com.google.android.gms.ads.mediation;

public interface MediationRewardedAdCallback {
    void onVideoComplete();

    void onUserEarnedReward();
}
