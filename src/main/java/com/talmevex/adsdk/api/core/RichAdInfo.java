/*
 * Extends ad info for video-style ads. It covers playback state queries (ready, playing, ended,
 * looping, muted) and controls for pause, resume, seek, volume, rate and quality. It also adds
 * poster and caption text, plus nested contracts for control state, timers, headline and badge
 * text.
 */
package com.talmevex.adsdk.api.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

public interface RichAdInfo extends AdInfo2 {
    BadgeInfo getVideoInfo();

    Controls getControls();

    Timers getTimers();

    Headline getParentInfo();

    long getDuration();

    long getStartTime();

    String getCaption();

    boolean isLooping();

    boolean isMuted();

    com.talmevex.adsdk.api.core.VideoInfo getPlayer();

    boolean isReadyToPlay();

    boolean isFullscreen();

    boolean isAutoPlay();

    boolean isEnded();

    boolean isPlaying();

    /**
     * The Pair holds the poster bitmap together with a string.
     */
    Pair<Bitmap, String> getPoster();

    int getProgress();

    String getVideoLink();

    boolean isSkippable();

    /**
     * These three methods resolve their text with a Context, unlike the plain getters, which take
     * no arguments.
     */
    String resolveSource(Context context);

    String resolveTitle(Context context);

    String resolveDescription(Context context);

    String getTagline();

    boolean isPosterLoaded();

    String getNotice();

    String getFooter();

    /**
     * Takes the same VideoInfo type that getPlayer returns.
     */
    void setCallback(com.talmevex.adsdk.api.core.VideoInfo callback);

    void setSubtitle(String subtitle);

    void pauseVideo();

    void resumeVideo();

    void setVolume(int volume);

    void setPlaybackRate(int rate);

    void setQuality(int quality);

    /**
     * Seeking reports success as a boolean, while the other playback controls return nothing.
     */
    boolean seekTo(long position);

    void releasePlayer();

    String getBadge();

    String getFormat();

    void setDuration(long duration);

    int getRetryCount();

    interface Controls {
        boolean isVisible();

        void setEnabled(boolean enabled);

        void setOffset(long offset);

        int getState();
    }

    interface Timers {
        int getLoops();

        long getElapsed();

        long getTimeOffset();

        int getFrameCount();
    }

    interface Headline {
        String getHeadlineText();
    }

    interface BadgeInfo {
        String getBadgeText();
    }
}
