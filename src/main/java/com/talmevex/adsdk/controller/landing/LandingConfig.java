/*
 * Holds immutable landing page settings: the activity class LandingLauncher starts instead of
 * LandingActivity, the size, and the animation duration. The margins are fixed at 0 and the scale
 * at 0.8.
 */
package com.talmevex.adsdk.controller.landing;

/**
 * 落地页配置
 */
public final class LandingConfig {
    public final float scale;

    public final int width;
    public final int height;
    public final int marginX;
    public final int marginY;

    public final Class<? extends LandingActivity> activityClass;
    public final int animDuration;

    public LandingConfig(Class<? extends LandingActivity> activityClass, int width, int height, int animDuration) {
        this.activityClass = activityClass;
        this.width = width;
        this.marginX = 0;
        this.marginY = 0;
        this.height = height;
        this.animDuration = animDuration;
        this.scale = 0.8f;
    }
}
