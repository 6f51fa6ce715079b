/*
 * Handles a row tap according to kind. For kind 11 the drawer fragment's primary and secondary
 * schedule codes are rewritten in preferences and the rows are rebuilt. For kind 12 the pattern
 * picker either opens the custom editor or returns the picked value. owner and item are cast to
 * the types the kind implies, so a mismatched pair throws ClassCastException. Other kinds do
 * nothing.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telreno.shifts.CustomShiftPatternActivity;
import com.telreno.shifts.drawer.DrawerFragment;
import com.telreno.shifts.settings.PatternPickerActivity;
import com.telreno.shifts.utils.analytics.Analytics;

import android.support.v4.media.session.a_2;
import app.settings.ui.PatternRow;
import app.ui.PatternClickCallback;
import calendar.DrawerListener;
import drawer.DrawerAdapter;
import drawer.DrawerItem;
import kotlin.Unit;

/**
 * Row tap callback, by kind: 11 a schedule row of the drawer, 12 a pattern row of the pattern
 * picker.
 */
public final class ItemCallback implements PatternClickCallback {
    public final int kind;
    public final Object owner;

    public ItemCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object item) {
        switch (kind) {
            case 11: {
                DrawerFragment fragment = (DrawerFragment) owner;
                DrawerItem asked = (DrawerItem) item;
                SharedPreferences preferences = fragment.getPreferences();
                // Both stored codes pass through a_2.k before they are compared with row indexes.
                // A missing primary reads as "", a missing secondary as a_2.l(88).
                int primaryIndex = a_2.k(preferences.getString("shift_code_name", ""));
                int secondaryIndex = a_2.k(preferences.getString("shift_code_name_secondary", a_2.l(88)));
                // The lazy holder's value is cast, so it must hold an Analytics.
                Analytics analytics = (Analytics) fragment.getLazyHolder().getValue();
                // Only a primary pick closes the drawer; the flag reaches the listener at the end.
                boolean closeDrawer = false;
                SharedPreferences.Editor editor = preferences.edit();
                if (asked.getPrimary()) {
                    // The tapped schedule becomes the primary one; it can't be its own secondary.
                    editor.putString("shift_code_name", a_2.l(asked.getIndex()));
                    // Example: with primary 2 and secondary 5, tapping row 5 as primary stores 5
                    // as primary and writes a_2.l(88) to the secondary key.
                    if (secondaryIndex == asked.getIndex()) {
                        editor.putString("shift_code_name_secondary", a_2.l(88));
                    }
                    analytics.logEvent("ScheduleDrawerClosed", null);
                    closeDrawer = true;
                } else if (asked.getSecondary()) {
                    // The primary schedule stays primary; any other one becomes the secondary.
                    if (primaryIndex != asked.getIndex()) {
                        // Marking the primary row as secondary writes nothing, so the old
                        // secondary stays stored.
                        editor.putString("shift_code_name_secondary", a_2.l(asked.getIndex()));
                        analytics.logEvent("ScheduleSecondaryUsed", null);
                    }
                } else if (secondaryIndex == asked.getIndex()) {
                    // An unmarked row clears the secondary only if it held it; any other unmarked
                    // row changes nothing.
                    editor.putString("shift_code_name_secondary", a_2.l(88));
                }
                // apply updates the in-memory preferences at once, so buildItems below already
                // sees the new codes.
                editor.apply();
                // The rows are rebuilt from the stored codes, so a refused mark is undone too.
                DrawerAdapter adapter = fragment.getAdapter();
                if (adapter != null) {
                    adapter.submitList(fragment.buildItems());
                    // Every row is redrawn, including rows whose data looks unchanged.
                    adapter.notifyDataSetChanged();
                }
                fragment.updateShowShiftsText();
                DrawerListener listener = fragment.getListener();
                if (listener != null) {
                    // This runs for every drawer tap, even a tap that wrote nothing.
                    listener.onSchedulesChanged(closeDrawer);
                }
                break;
            }
            case 12: {
                PatternPickerActivity activity = (PatternPickerActivity) owner;
                PatternRow pattern = (PatternRow) item;
                if (pattern.custom) {
                    // The custom row opens the editor, which closes itself after saving; onResume
                    // returns "custom" once it holds a pattern.
                    activity.setEditorOpened(true);
                    activity.startActivity(new Intent(activity, CustomShiftPatternActivity.class)
                            .putExtra("from_picker", true));
                } else {
                    // The caller receives RESULT_OK with the row's value under "picked"; finish
                    // returns it right away.
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("picked", pattern.value));
                    activity.finish();
                }
                break;
            }
        }
        // Unit is returned for every kind, including kinds with no case.
        return Unit.INSTANCE;
    }
}
