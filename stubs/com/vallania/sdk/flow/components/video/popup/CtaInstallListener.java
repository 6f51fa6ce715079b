// Stand-in for the bundled ad SDK's install-popup listener (renamed; ad services are not rebuilt):
// called members only.
package com.vallania.sdk.flow.components.video.popup;

public interface CtaInstallListener {
    void onInstall(float x, float y);

    void onDismiss();
}
