package callbacks;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
            Bitmap picture = result.valueOrNull();
            if (picture != null) {
                alarms.alarmLayout.setBackground(new CenterCropDrawable(picture));
                return;
            }
            alarms.alarmLayout.setBackgroundResource(DrawableIds.clean_small);
            alarms.getPreferences().edit().putBoolean(alarms.shiftCodePrefix + "standard_background", true).apply();
            Toast.makeText(alarms, StringIds.pick_picture_from_gallery, Toast.LENGTH_LONG).show();
            return;
        }
        CustomShiftPatternActivity activity = (CustomShiftPatternActivity) target;
        Bitmap bitmap = result.valueOrNull();
        if (bitmap != null) {
            activity.customPatternLayout.setBackground(new CenterCropDrawable(bitmap));
            return;
        }
        // No stored picture: fall back to the standard background and remember that choice.
        activity.customPatternLayout.setBackgroundResource(DrawableIds.clean_small);
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putBoolean(activity.shiftCodeName + "standard_background", true);
        editor.apply();
        Toast.makeText(activity, StringIds.pick_picture_from_gallery, Toast.LENGTH_LONG).show();
    }
}
