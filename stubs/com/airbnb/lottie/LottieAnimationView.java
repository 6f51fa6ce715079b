// Stand-in for animation view internals the merged task reads (called by R8-renamed names that the
// served Lottie doesn't have): called members only.
package com.airbnb.lottie;

public class LottieAnimationView extends android.view.View {
    public boolean x;

    public LottieAnimationView(android.content.Context context) {
        super(context);
    }
}
