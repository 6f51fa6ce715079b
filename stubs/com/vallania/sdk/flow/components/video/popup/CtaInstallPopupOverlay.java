// Stand-in for the ad SDK's install popup overlay (not served); called members only.
package com.vallania.sdk.flow.components.video.popup;

import android.widget.FrameLayout;

public interface CtaInstallPopupOverlay {
    void requestPopupFocus(FrameLayout container);
}
