/*
 * Follows which keyframe of a list covers an animation progress value. It keeps the current
 * keyframe, so lookups search the list only when progress leaves that keyframe's range, and it
 * records the last progress so repeated identical queries can be detected. The Context constructor
 * reuses the same fields to hold the context, the ActivityManager and screen metrics instead.
 */
package app.support;

import android.app.ActivityManager;
import android.content.Context;

import util.TextJoiner;

import java.util.List;

import animation.AnimationTrack;

import display.ScreenMetrics;

import keyframes.Keyframe;

public final class KeyframeTrack implements AnimationTrack {
    /**
     * Last progress passed to isCached. The list constructor starts it at -1.
     */
    public float progress;
    public final Object source;
    public Object current;
    public Object previous;

    @Override
    public float getStartProgress() {
        return ((Keyframe) ((List) source).get(0)).getStartProgress();
    }

    @Override
    public float getEndProgress() {
        return ((Keyframe) TextJoiner.getFromEnd(1, (List) source)).getEndProgress();
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    // Prefers the last keyframe, then any inner one (other than the current) containing the progress, else the first.
    public Keyframe findKeyframe(float progress) {
        // The list must be non-empty, because get(0) throws otherwise. Index 0 is never tested in
        // the loop; it is the fallback, so progress below the first start also returns it. For
        // example, with starts 0, 0.5 and 1, progress 0.7 skips the last keyframe and matches
        // index 1.
        List keyframes = (List) source;
        Keyframe lastFrame = (Keyframe) TextJoiner.getFromEnd(1, keyframes);
        if (progress >= lastFrame.getStartProgress()) {
            return lastFrame;
        }

        for (int i = keyframes.size() - 2; i >= 1; i--) {
            Keyframe candidate = (Keyframe) keyframes.get(i);
            // Skipping the current keyframe matches isValueChanged, which searches only after
            // progress has left it.
            if ((Keyframe) current == candidate) {
                continue;
            }
            if ((progress >= candidate.getStartProgress()) && (progress < candidate.getEndProgress())) {
                return candidate;
            }
        }

        return (Keyframe) keyframes.get(0);
    }

    public KeyframeTrack(List keyframes) {
        previous = null;
        progress = -1;

        source = keyframes;
        // current is still null here, so the search skips nothing.
        current = findKeyframe(0f);
    }

    @Override
    public boolean isCached(float progress) {
        Keyframe previous = (Keyframe) this.previous;
        Keyframe next = (Keyframe) current;
        // Returns true only for an unchanged keyframe and an identical progress. Otherwise it
        // records both, so isCached(0.3) gives false and an immediate second isCached(0.3) gives
        // true.
        if (previous == next && this.progress == progress) {
            return true;
        }
        this.previous = current;
        this.progress = progress;
        return false;
    }

    @Override
    public boolean isValueChanged(float progress) {
        // Leaving the current range forces a new lookup and reports a change. Inside the range,
        // only a non-static keyframe reports a change.
        if (!((progress >= (((Keyframe) current).getStartProgress())) && (progress < (((Keyframe) current).getEndProgress())))) {
            current = findKeyframe(progress);
            return true;
        }
        return !((Keyframe) current).isStatic();
    }

    @Override
    public Keyframe getCurrentKeyframe() {
        return (Keyframe) current;
    }

    public KeyframeTrack(Context context) {
        progress = 1;

        source = context;
        current = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        previous = new ScreenMetrics(7, (context.getResources().getDisplayMetrics()));

        if (((ActivityManager) current).isLowRamDevice()) {
            // progress is 1 by default and drops to 0 on low-RAM devices.
            progress = 0.0f;
        }
    }
}
