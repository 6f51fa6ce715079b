/*
 * Builds the main settings screen as a flat list of header, switch and navigation rows. Each row's
 * current value is read from the base class's shared preferences, mostly under keys built from
 * shiftCodeName. Each row carries an action object that handles taps or toggles. The base class
 * calls buildSettingItems on every resume, so the rows always show freshly read values. openDetail
 * logs a page id to analytics, which is fetched from Koin the first time it is used.
 */
package com.telreno.shifts.settings

import com.telreno.shifts.utils.analytics.Analytics
import app.ids.ArrayResources as ArrayIds
import app.ids.StringIds
import app.settings.ui.HeaderRow
import app.settings.ui.NavigationItem
import app.settings.ui.Row
import app.settings.ui.SettingsCallback
import app.settings.ui.SettingsPageAction
import app.settings.ui.SettingsToggleAction
import app.settings.ui.SwitchItem
import prefs.ShiftKeys
import org.koin.java.KoinJavaComponent
import ui.LockScreenToggleAction

class SettingsActivity : SettingsListActivity() {

    /**
     * Analytics is looked up from Koin only when openDetail first reads it. SYNCHRONIZED makes
     * concurrent first reads resolve it once.
     */
    private val analytics: Lazy<Analytics> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get<Analytics>(Analytics::class.java) }

    override val titleRes: Int = StringIds.settings

    override fun buildSettingItems(): List<Row> {
        // Building the keys through ShiftKeys.key with shiftCodeName gives each schedule its own
        // values. The base class sets shiftCodeName in onCreate, which runs before the onResume
        // that triggers this build.
        val firstDayKey = ShiftKeys.key(shiftCodeName, "selectedDay")
        val standardBgKey = ShiftKeys.key(shiftCodeName, "standard_background")
        val showWeekKey = ShiftKeys.key(shiftCodeName, "showWeek")
        val showLettersKey = ShiftKeys.key(shiftCodeName, "show_letters")
        val alarmHideKey = ShiftKeys.key(shiftCodeName, "alarm_hide_notification_key")

        val p = prefs
        // With nothing saved, the default is "2" (Monday), the day the calendar and the widgets
        // start on, matched against firstDayValues.
        val curFirstDay = p.getString(firstDayKey, "2")
        val firstDayValues = resources.getStringArray(ArrayIds.firstDayValues)
        // indexOf returns -1 when the saved value is not in firstDayValues, and the label then
        // falls back to an empty string. firstDayArray is read by the same index, so the two
        // arrays must stay parallel: a value at index k of firstDayValues shows entry k of
        // firstDayArray.
        val firstDayIndex = firstDayValues.indexOf(curFirstDay)
        val firstDayLabel = if (firstDayIndex >= 0) resources.getStringArray(ArrayIds.firstDayArray)[firstDayIndex] else ""

        // Rows appear in this order, and the first argument of each item is its string id.
        // lock_screen_clicks is read under a plain key rather than one scoped by shiftCodeName.
        // The toggle actions receive the indices 0 to 3. Pages 0 to 2 use the companion constants,
        // while the alarm settings row passes 3 directly.
        return listOf(
                HeaderRow(getString(StringIds.settings_category_schedule)),
                NavigationItem("shift_names", getString(StringIds.settings_shift_names), null,
                        SettingsPageAction(this, PAGE_SHIFT_NAMES)),
                NavigationItem("schedule_names", getString(StringIds.shift_schedule_names), null,
                        SettingsPageAction(this, PAGE_SCHEDULE_LIST)),
                HeaderRow(getString(StringIds.settings_category_calendar)),
                SwitchItem("lock_screen_clicks", getString(StringIds.settings_lock_screen_clicks),
                        getString(StringIds.settings_lock_screen_clicks_summary),
                        p.getBoolean("lock_screen_clicks", false),
                        LockScreenToggleAction(13, this)),
                SwitchItem("show_letters", getString(StringIds.settings_show_shift_letters),
                        getString(StringIds.settings_summary_show_shift_letters),
                        p.getBoolean(showLettersKey, false),
                        SettingsToggleAction(this, showLettersKey, 0)),
                SwitchItem("standard_background", getString(StringIds.settings_use_app_background),
                        null,
                        p.getBoolean(standardBgKey, true),
                        SettingsToggleAction(this, standardBgKey, 1)),
                SwitchItem("show_week", getString(StringIds.settings_show_week_number), null,
                        p.getBoolean(showWeekKey, false),
                        SettingsToggleAction(this, showWeekKey, 2)),
                NavigationItem("first_day", getString(StringIds.first_day_of_week), firstDayLabel,
                        SettingsCallback(this, 0, firstDayKey)),
                NavigationItem("colors", getString(StringIds.settings_colors), null,
                        SettingsPageAction(this, PAGE_COLORS)),
                HeaderRow(getString(StringIds.settings_category_alarm)),
                SwitchItem("hide_notification",
                        getString(StringIds.settings_alarm_hide_notification),
                        getString(StringIds.settings_alarm_hide_notification_summary),
                        p.getBoolean(alarmHideKey, false),
                        SettingsToggleAction(this, alarmHideKey, 3)),
                NavigationItem("alarm_settings", getString(StringIds.settings_alarm), null,
                        SettingsPageAction(this, 3))
        )
    }

    /**
     * Logs pageId as an analytics event with no parameters. The first call also triggers the Koin
     * lookup.
     */
    fun openDetail(pageId: String) {
        analytics.value
                .logEvent(pageId, null)
    }

    companion object {
        /**
         * Page ids passed to SettingsPageAction to pick which sub-page a navigation row opens.
         */
        private const val PAGE_SHIFT_NAMES = 0
        private const val PAGE_SCHEDULE_LIST = 1
        private const val PAGE_COLORS = 2
    }
}
