package app.ui;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import app.task.TaskRunnable;

import com.telreno.shifts.AlarmNotificationActivity;

/**
 * When the animation ends, posts a task that starts it again on the activity's animation view.
 */
public final class AnimationCallback extends Animatable2.AnimationCallback {
    public AnimationCallback(AlarmNotificationActivity activity, Animatable animatable) {
        this.activity = activity;
        this.animatable = animatable;
    }

    public final Animatable animatable;
    public final AlarmNotificationActivity activity;

    @Override
    public void onAnimationEnd(Drawable resource) {
        // Posting on the next animation frame runs the task on the view's UI thread rather than
        // inside this callback.
        activity.animationView.postOnAnimation(new TaskRunnable(4, animatable));
    }
}
