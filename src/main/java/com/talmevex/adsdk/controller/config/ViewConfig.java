/*
 * Exposes a JSON view-settings object through the AdStatus interface, reading each value on demand
 * from the wrapped JSONObject and falling back to a fixed default when the value cannot be read as
 * an integer. Nothing is cached, so changes made to the JSONObject after construction show up in
 * later calls.
 */
package com.talmevex.adsdk.controller.config;

import com.talmevex.adsdk.api.status.AdStatus;
import com.talmevex.adsdk.base.common.utils.ValueParser;

import org.json.JSONObject;

/**
 * ViewConfig:
 *
 * <pre>{@code
 *   {
 *     "layout":             1,
 *     "click_type":         2,
 *     "container_clickable":1,
 *     "mediaview_clickable":0,
 *     "video_skip_time":    -1,
 *     "endcard1_skip_time": -1,
 *     "endcard2_skip_time": -1
 *   }
 * }</pre>
 */
public final class ViewConfig implements AdStatus {

    private final JSONObject json;

    public ViewConfig(JSONObject json) {
        this.json = json;
    }

    // ========== AdStatus Implementation ==========

    private int readInt(String key, int defaultValue) {
        // Whenever ValueParser.parseInt gives null, the caller's default is used instead.
        Integer val = ValueParser.parseInt(json.opt(key));
        return val != null ? val : defaultValue;
    }

    @Override
    public final boolean isActive() {
        // True only for layout 1 or 2, and an unreadable layout counts as 1, so it is also true;
        // layout 3 gives false.
        return (readInt("layout", 1) == 1) || (readInt("layout", 1) == 2);
    }

    @Override
    public final int getPriority() {
        return readInt("click_type", 2);
    }

    @Override
    public final boolean isClickable() {
        return readInt("container_clickable", 1) == 1;
    }

    @Override
    public final boolean isVisible() {
        // Reads mediaview_clickable with default 1, so an unreadable value reports visible.
        return readInt("mediaview_clickable", 1) == 1;
    }

    @Override
    public final int getMaxSize() {
        // Returns -1 both when the value cannot be read and when the JSON itself holds -1, so
        // callers cannot tell the two apart.
        return readInt("video_skip_time", -1);
    }

    @Override
    public final int getMinSize() {
        return readInt("endcard1_skip_time", -1);
    }

    @Override
    public final int getLimit() {
        return readInt("endcard2_skip_time", -1);
    }

    // ========== Object Override ==========

    @Override
    public final String toString() {
        return json.toString();
    }
}
