/*
 * Timing record for one ad: markStart stamps when a phase begins and markEnd turns the gap into a
 * duration. Only the first start and the first measured duration of each phase are kept. Source,
 * cache flag, click flag and retry count ride along as plain public fields.
 */
package com.talmevex.adsdk.api.core;

public final class AdMetrics {
    public String adId = "";
    public long requestTime = 0;
    public long renderTime = 0;
    public long clickTime = 0;
    public long closeTime = 0;
    public String source = "";
    public boolean cached = false;
    public String sourceTag = "";
    private long requestStart = 0;
    private long renderStart = 0;
    private long clickStart = 0;
    private long closeStart = 0;
    public boolean clicked = false;
    public int retryCount = 0;

    /**
     * Phase 3 starts both the click timer and the close timer, and there is no separate close
     * start, so close time runs from that same moment. Other phase numbers are ignored.
     */
    public final void markStart(int phase) {
        long now = System.currentTimeMillis();
        switch (phase) {
            case 1:
                if (requestStart <= 0) {
                    requestStart = now;
                }
                break;
            case 2:
                if (renderStart <= 0) {
                    renderStart = now;
                }
                break;
            case 3:
                if (clickStart <= 0) {
                    clickStart = now;
                }
                if (closeStart <= 0) {
                    closeStart = now;
                }
                break;
        }
    }

    public final void setSource(String source, String tag, boolean cached) {
        this.source = source;
        this.sourceTag = tag;
        this.cached = cached;
    }

    /**
     * A phase that was never started keeps a duration of 0. Example: markStart(1) at 1000 ms then
     * markEnd(1) at 1350 ms sets requestTime to 350, and a later markEnd(1) leaves it unchanged.
     */
    public final void markEnd(int phase) {
        long now = System.currentTimeMillis();
        switch (phase) {
            case 1:
                if (requestTime <= 0 && requestStart > 0) {
                    requestTime = now - requestStart;
                }
                break;
            case 2:
                if (renderTime <= 0 && renderStart > 0) {
                    renderTime = now - renderStart;
                }
                break;
            case 3:
                // The click flag is set on every phase 3 end, even when no click start was
                // recorded.
                clicked = true;
                if (clickTime <= 0 && clickStart > 0) {
                    clickTime = now - clickStart;
                }
                break;
            case 4:
                if (closeTime <= 0 && closeStart > 0) {
                    closeTime = now - closeStart;
                }
                break;
        }
    }
}
