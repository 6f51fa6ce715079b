/*
 * Resets stored preferences when accepted with a CalendarActivity, choosing between two paths by
 * how many ids are in selectedIds. With eight or more, it clears the main preference store except
 * a few preserved values, wipes the shift_overrides store, restarts the activity, and shuts down
 * alarms and the notification with NotificationUpdater.NOTIFICATION_ID. With fewer, it removes
 * only the keys of each listed schedule and its overrides, stops alarms, then has the activity
 * reload and redraw its settings, widgets and drawer. The same list is handed to sj1.a by a().
 */
package app.calendar;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.telreno.shifts.calendar.CalendarActivity;
import com.telreno.shifts.drawer.DrawerFragment;
import com.telreno.shifts.receivers.AlarmReceiver;
import com.telreno.shifts.services.AlarmResolverService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.LogUtils;
import com.telreno.shifts.utils.AlarmManagerUtil;
import com.telreno.shifts.utils.NotificationUpdater;
import app.ids.StringIds;
import calendar.ShiftConstants;
import drawer.DrawerAdapter;
import prefs.PackageUtils;
import widget.WidgetUpdater;

import yads.sj1;
import yads.tp_2;

public final class ResetPreferencesConsumer implements io.reactivex.functions.Consumer, tp_2 {
    /**
     * Elements are read as Number and used as schedule indexes; the list size alone decides
     * between the full and partial reset.
     */
    public final ArrayList selectedIds;

    public ResetPreferencesConsumer(ArrayList selectedIds) {
        this.selectedIds = selectedIds;
    }

    @Override
    public final List a() {
        return sj1.a(this.selectedIds);
    }

    @Override
    public final void accept(Object obj) {
        CalendarActivity calendarActivity = (CalendarActivity) obj;
        NotificationManager notificationManager = calendarActivity.getNotificationManager();
        // Example: 8 ids wipe everything here, while 3 ids skip this block and go through the
        // per-schedule loop below.
        if (selectedIds.size() >= 8) {
            calendarActivity.getAnalytics().logEvent("MenuResetPreferences", null);
            // Values that must survive are read before the editor is created. Editor.clear() is
            // applied before the puts that follow it, so the values written back here outlive the
            // clear.
            int onCreate = calendarActivity.getPreferenceManager().getInt("onCreate", 1);
            long lastAdShown = calendarActivity.getPreferenceManager().getLong("previous_add_shown", 0L);
            boolean rateDialog = LogUtils.readBoolean(calendarActivity, 0, "app.rate.dialog", true);
            // This value is read from the file named by PackageUtils.getPreferencesName but
            // written back through the preference manager's editor.
            int ratingPromptedAt = calendarActivity.getSharedPreferences(PackageUtils.getPreferencesName(calendarActivity), 0).getInt("rating.prompted.at", 0);
            boolean editHint = LogUtils.readBoolean(calendarActivity, 0, "day.edit.hint", true);
            boolean purchaseInitiated = LogUtils.readBoolean(calendarActivity, 0, "purchase.initiated", false);
            boolean purchaseDone = LogUtils.readBoolean(calendarActivity, 0, "purchase.done", false);
            boolean newCalDialog = LogUtils.readBoolean(calendarActivity, 0, "new.cal.dialog", true);
            boolean taskCalDialog = LogUtils.readBoolean(calendarActivity, 0, "task.cal.dialog", true);
            boolean badRateDialog = LogUtils.readBoolean(calendarActivity, 0, "bad.rate.dialog", false);
            SharedPreferences.Editor editor = calendarActivity.getPreferenceManager().edit();
            editor.clear();
            editor.putInt("onCreate", onCreate);
            editor.putInt("rating.prompted.at", ratingPromptedAt);
            editor.putLong("previous_add_shown", lastAdShown);
            // Each flag is written back only when it differs from its read default, so a
            // default-valued flag stays absent after the clear and reads back the same. For
            // example, app.rate.dialog defaults to true, so only false is stored.
            if (!rateDialog) {
                editor.putBoolean("app.rate.dialog", false);
            }
            if (!editHint) {
                editor.putBoolean("day.edit.hint", false);
            }
            if (purchaseInitiated) {
                editor.putBoolean("purchase.initiated", true);
            }
            if (purchaseDone) {
                // A completed purchase also sets premium.verify.pending, which is not among the
                // values read above.
                editor.putBoolean("purchase.done", true);
                editor.putBoolean("premium.verify.pending", true);
            }
            if (!newCalDialog) {
                editor.putBoolean("new.cal.dialog", false);
            }
            if (!taskCalDialog) {
                editor.putBoolean("task.cal.dialog", false);
            }
            if (badRateDialog) {
                editor.putBoolean("bad.rate.dialog", true);
            }
            editor.apply();
            // The override store is cleared entirely, not filtered by schedule.
            calendarActivity.getSharedPreferences("shift_overrides", 0).edit().clear().apply();
            // The activity restarts with its own intent after finish(), so it comes back reading
            // the cleared preferences.
            Intent intent = calendarActivity.getIntent();
            // Together with overridePendingTransition(0, 0) the activity restarts without a
            // visible transition.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            calendarActivity.finish();
            calendarActivity.overridePendingTransition(0, 0);
            calendarActivity.startActivity(intent);
            WidgetUpdater.updateWidgets(calendarActivity.getApplicationContext());
            ComponentName componentName = new ComponentName(calendarActivity, AlarmReceiver.class);
            PackageManager packageManager = calendarActivity.getPackageManager();
            if (packageManager != null) {
                // The receiver is disabled without killing the app, so no alarm broadcast reaches
                // it after the reset.
                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
            // Request code 1338 and the same target are needed to match the existing PendingIntent
            // so cancel() finds it.
            PendingIntent foregroundService = PendingIntent.getForegroundService(calendarActivity, 1338, new Intent(calendarActivity, AlarmResolverService.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // "alarm" is the value of Context.ALARM_SERVICE; a null service skips the cancel.
            AlarmManager alarmManager = (AlarmManager) calendarActivity.getSystemService("alarm");
            if (alarmManager != null) {
                alarmManager.cancel(foregroundService);
            }
            notificationManager.cancel(NotificationUpdater.NOTIFICATION_ID);
            AlarmManagerUtil.turnOffScheduledAlarm(calendarActivity);
            Toast.makeText(calendarActivity, calendarActivity.getString(StringIds.turning_off_all_alarms), Toast.LENGTH_LONG).show();
            notificationManager.cancel(NotificationUpdater.NOTIFICATION_ID);
            return;
        }
        // Partial reset: only keys belonging to the listed schedules are removed.
        calendarActivity.getAnalytics().logEvent("MenuResetPreferences", null);
        Iterator it = selectedIds.iterator();
        while (it.hasNext()) {
            // The index picks both the key prefix returned by a_2.l and the entry in
            // ShiftConstants.prefKeys, so it must be valid for that list.
            int scheduleIndex = ((Number) it.next()).intValue();
            SharedPreferences preferences = calendarActivity.getPreferenceManager();
            String prefix = android.support.v4.media.session.a_2.l(scheduleIndex);
            SharedPreferences.Editor editor = preferences.edit();
            Iterator keys = ShiftConstants.allPrefKeys.iterator();
            while (keys.hasNext()) {
                editor.remove(prefix + ((String) keys.next()));
            }
            // Removes 365 per-day keys per schedule, from prefix + "Array Value0" to prefix +
            // "Array Value364".
            for (int day = 0; day < 365; day++) {
                editor.remove(prefix + "Array Value" + day);
            }
            editor.remove((String) ShiftConstants.prefKeys.get(scheduleIndex));
            editor.apply();
            SharedPreferences overrides = calendarActivity.getSharedPreferences("shift_overrides", 0);
            SharedPreferences.Editor overridesEditor = overrides.edit();
            // A null prefix becomes empty, so the match string below is just ":".
            if (prefix == null) {
                prefix = "";
            }
            // The colon limits matches to keys of this exact prefix: with prefix "A", "A:x" is
            // removed but "AB:x" is kept.
            String overridePrefix = prefix.concat(":");
            // Removals go through the editor rather than the map from getAll(), and take effect
            // only at apply(), so the iteration is not disturbed.
            Iterator overrideKeys = overrides.getAll().keySet().iterator();
            while (overrideKeys.hasNext()) {
                String key = (String) overrideKeys.next();
                if (key.startsWith(overridePrefix)) {
                    overridesEditor.remove(key);
                }
            }
            overridesEditor.apply();
        }
        // If the schedule named by shift_code_name_secondary, as converted by a_2.k, is among the
        // reset ids, the setting is put back to a_2.l(88), which is also its read default.
        if (selectedIds.contains(android.support.v4.media.session.a_2.k(calendarActivity.getPreferenceManager()
                .getString("shift_code_name_secondary", android.support.v4.media.session.a_2.l(88))))) {
            calendarActivity.getPreferenceManager().edit().putString("shift_code_name_secondary", android.support.v4.media.session.a_2.l(88)).apply();
        }
        AlarmManagerUtil.turnOffScheduledAlarm(calendarActivity);
        // The request code and target are the same as in the full reset path, so this builds a
        // PendingIntent matching the one to cancel.
        PendingIntent foregroundService = PendingIntent.getForegroundService(calendarActivity, 1338, new Intent(calendarActivity, AlarmResolverService.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) calendarActivity.getSystemService("alarm");
        if (alarmManager != null) {
            alarmManager.cancel(foregroundService);
        }
        notificationManager.cancel(NotificationUpdater.NOTIFICATION_ID);
        // These calls must stay after the loop's apply() calls, which update the in-memory
        // preferences at once, so the activity reloads the edited values.
        calendarActivity.loadShiftSettings();
        calendarActivity.hasAlarmShifts();
        calendarActivity.applyBackground();
        calendarActivity.updateTitle();
        WidgetUpdater.updateWidgets(calendarActivity.getApplicationContext());
        // The drawer and its adapter may be absent; when present, the adapter receives a rebuilt
        // item list and is also told to redraw everything.
        DrawerFragment drawerFragment = calendarActivity.getDrawer();
        if (drawerFragment != null) {
            DrawerAdapter adapter = drawerFragment.getAdapter();
            if (adapter != null) {
                adapter.submitList(drawerFragment.buildItems());
                adapter.notifyDataSetChanged();
            }
            drawerFragment.updateShowShiftsText();
        }
    }
}
