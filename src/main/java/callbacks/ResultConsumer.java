/*
 * Paints the background picture that was loaded for a screen. Kind 0 targets the alarm times
 * activity and any other kind the custom pattern activity. Both go through show with that screen's
 * layout, preferences and key prefix.
 */
package callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.telreno.shifts.AlarmsSetterActivity;
import com.telreno.shifts.CustomShiftPatternActivity;
import com.telreno.shifts.utils.CenterCropDrawable;
import com.telreno.shifts.utils.lang.Optional;

import app.ids.DrawableIds;
import app.ids.StringIds;

import io.reactivex.functions.Consumer;

/**
 * Receives the loaded background picture; kind 3 paints it behind the custom pattern editor,
 * kind 0 behind the alarm times.
 */
public final class ResultConsumer implements Consumer<Optional<Bitmap>> {
    public final int kind;
    public final Object target;

    public ResultConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Optional<Bitmap> result) {
        if (kind == 0) {
            // The alarm times screen: the same picture, or the standard background.
            AlarmsSetterActivity alarms = (AlarmsSetterActivity) target;
            show(alarms, alarms.alarmLayout, alarms.getPreferences(), alarms.shiftCodePrefix, result);
            return;
        }
        CustomShiftPatternActivity activity = (CustomShiftPatternActivity) target;
        show(activity, activity.customPatternLayout, activity.preferences, activity.shiftCodeName, result);
    }

    /** The stored picture; with none, the standard background, and that choice is remembered. */
    private static void show(Context context, View layout, SharedPreferences preferences, String prefix,
            Optional<Bitmap> result) {
        Bitmap picture = result.valueOrNull();
        if (picture != null) {
            // The picture is drawn through CenterCropDrawable and nothing is written, so the
            // stored flag stays as it was.
            layout.setBackground(new CenterCropDrawable(picture));
            return;
        }
        // The flag key is the schedule prefix plus standard_background, for example
        // "3standard_background" for schedule 3. ImportResultHandler sets the same key to false
        // when a picture is chosen.
        layout.setBackgroundResource(DrawableIds.clean_small);
        preferences.edit().putBoolean(prefix + "standard_background", true).apply();
        Toast.makeText(context, StringIds.pick_picture_from_gallery, Toast.LENGTH_LONG).show();
    }
}
