/*
 * Records per-block timing marks and flags for the interstitial's display states. begin stamps the
 * latest start time and whether it falls within 5 seconds of shownAt. end records the first end
 * time and sets a clicked flag under the status captured by begin. touch only records the first
 * time. Blocks are indexes 1 to 8 into arrays of 10, and the catch blocks swallow out-of-range
 * indexes.
 */
package com.talmevex.adsdk.ad.interstitial.nativead;

import android.os.SystemClock;

public final class ViewTimeTracker {
    int statusOn = 1;
    int statusOff = 2;
    long shownAt = 0L;
    long loadedAt = 0L;
    long closedAt = 0L;
    int[] stateCodes = new int[10];
    long[] firstTimes = new long[10];
    long[] lastTimes = new long[10];
    // Indexed as [status][block].
    boolean[][] shownFlags = new boolean[10][10];
    boolean[][] clickedFlags = new boolean[10][10];
    boolean disabled = false;
    int stateInit = 1;
    int stateLoaded = 2;
    int stateShown = 3;
    int stateReady = 4;
    int stateEndCard = 5;
    int stateClosing = 6;
    int stateVideo = 7;
    int stateOverlay = 8;

    /**
     * An unset shownAt gives statusOff. For example, with shownAt 10000 and now 14000 the elapsed
     * time is 4000 ms, giving statusOn.
     */
    private int currentStatus() {
        if (shownAt == 0) return statusOff;
        long elapsed = SystemClock.elapsedRealtime() - shownAt;
        return elapsed <= 5000L ? statusOn : statusOff;
    }

    /**
     * Skipped while disabled is true.
     */
    private void markShown(int statusCode, int block) {
        try {
            if (!disabled && !shownFlags[statusCode][block]) shownFlags[statusCode][block] = true;
        } catch (Exception ignored) {
        }
    }

    private void markClicked(int statusCode, int block) {
        try {
            if (!clickedFlags[statusCode][block]) clickedFlags[statusCode][block] = true;
        } catch (Exception ignored) {
        }
    }

    public final void begin(int block) {
        try {
            lastTimes[block] = SystemClock.elapsedRealtime();
            stateCodes[block] = currentStatus();
            markShown(stateCodes[block], block);
        } catch (Exception ignored) {
        }
    }

    public final void end(int block) {
        try {
            // Only the first end per block sets firstTimes.
            if (firstTimes[block] == 0) firstTimes[block] = SystemClock.elapsedRealtime();
            // Sets a flag only after begin has stamped this block, then resets the stored status
            // code to 0.
            if (lastTimes[block] != 0) {
                int code = stateCodes[block];
                stateCodes[block] = 0;
                markClicked(code, block);
            }
        } catch (Exception ignored) {
        }
    }

    public final void touch(int block) {
        try {
            if (firstTimes[block] == 0) firstTimes[block] = SystemClock.elapsedRealtime();
        } catch (Exception ignored) {
        }
    }
}
