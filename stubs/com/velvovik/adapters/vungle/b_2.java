// Stand-in for the ad mediation SDK's Vungle native adapter (ad services are not rebuilt); called
// members only.
package com.velvovik.adapters.vungle;

public class b_2 {
    public VungleNativeView C;

    public interface VungleNativeView {
        void unregisterView();
    }
}
