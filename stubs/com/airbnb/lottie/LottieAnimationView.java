// Stand-in for animation view internals the merged task reads (not served): called members only.
package com.airbnb.lottie;

public class LottieAnimationView extends android.view.View {
    public boolean x;

    public LottieAnimationView(android.content.Context context) {
        super(context);
    }
}
