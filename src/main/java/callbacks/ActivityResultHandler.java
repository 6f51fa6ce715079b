/*
 * Passes the pattern picked in the picker activity to the day dialog that launched it.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.calendar.DayShiftFragment;

/**
 * Result of an activity started for result; kind 16 takes the pattern chosen in the pattern
 * picker into the day dialog, which shows it when it resumes.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public ActivityResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // target must be the DayShiftFragment, whatever kind holds; the cast fails otherwise.
        DayShiftFragment fragment = (DayShiftFragment) target;
        Intent data = result.getData();
        // A cancelled picker, or one that returns no pattern, keeps the previous choice.
        if (result.getResultCode() == Activity.RESULT_OK && data != null && data.getStringExtra("picked") != null) {
            // The extra is read a second time here. It is the same string the check found
            // non-null, so setPendingPattern never receives null.
            fragment.setPendingPattern(data.getStringExtra("picked"));
        }
    }
}
