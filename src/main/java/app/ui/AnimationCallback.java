package app.ui;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import app.graphics.DrawableTarget;
import app.task.TaskRunnable;

import com.telreno.shifts.AlarmNotificationActivity;

/**
 * Once the drawable is ready, posts a task for the animatable onto the activity's animation view.
 */
public final class AnimationCallback extends DrawableTarget {
    public AnimationCallback(AlarmNotificationActivity activity, Animatable animatable) {
        this.activity = activity;
        this.animatable = animatable;
    }

    public final Animatable animatable;
    public final AlarmNotificationActivity activity;

    @Override
    public void onDrawableReady(Drawable resource) {
        // Posting on the next animation frame runs the task on the view's UI thread rather than
        // inside this callback.
        activity.animationView.postOnAnimation(new TaskRunnable(4, animatable));
    }
}
