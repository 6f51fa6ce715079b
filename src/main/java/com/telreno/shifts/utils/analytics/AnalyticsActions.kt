/*
 * Holds the fixed string names used for analytics events, grouped by the screen, dialog or flow
 * they belong to, with a few parameter keys at the end. Action is a nested object inside an
 * otherwise empty class, so callers read values as AnalyticsActions.Action.NAME with no instance.
 * Every member is a const val, so the compiler inlines each value into the code that uses it. No
 * two constants share a value, so each recorded name traces back to exactly one constant.
 */
package com.telreno.shifts.utils.analytics

/**
 * The outer class holds no state of its own; it only scopes the Action object under its name.
 */
class AnalyticsActions {
    object Action {
        /**
         * Constant names and their values often differ, so search reports by value:
         * ALARMS_DIALOG_READ_MORE is logged as ActionAlarmReadMore, not under its Kotlin name.
         */
        const val ALARMS_DIALOG_READ_MORE = "ActionAlarmReadMore"
        /**
         * Most whitelist dialog values begin with ActionDialogWhitelist, but the settings and help
         * entries place Whitelist elsewhere in the string.
         */
        const val WHITE_LIST_DIALOG_FROM_SETTINGS_SHOW = "ActionWhitelistFromSettings"
        const val WHITE_LIST_DIALOG_HELP_SHOW = "ActionHelpWhitelistOpen"
        const val WHITE_LIST_DIALOG_SHOW = "ActionDialogWhitelistOpen"
        const val WHITE_LIST_DIALOG_HIDE = "ActionDialogWhitelistHide"
        const val WHITE_LIST_DIALOG_OK = "ActionDialogWhitelistOk"
        const val WHITE_LIST_DIALOG_CANCEL = "ActionDialogWhitelistCancel"
        const val WHITE_LIST_DIALOG_SUCCESS = "ActionDialogWhitelistSuccess"
        const val WHITE_LIST_DIALOG_FAILED = "ActionDialogWhitelistFailed"
        const val WHITE_LIST_ACTIVITY_NOT_FOUND = "ActionDialogWhitelistNotFound"

        //Menu
        const val MENU_NEW_CALENDAR_OPENED = "MenuNewCalendarOpened"
        /**
         * Changing a value here only changes the name logged from then on; events already recorded
         * keep the old name, so their counts split between the two.
         */
        const val MENU_TASK_CALENDAR_OPENED = "MenuTaskCalendarOpened"
        const val MENU_CUSTOM_PATTERN = "MenuCustomPattern"
        const val MENU_HELP_PATTERN = "MenuHelpPattern"
        const val MENU_HELP_ALARMS = "MenuHelpAlarms"
        const val MENU_HELP_SCREEN = "MenuHelpScreen"
        const val MENU_ALARMS = "MenuAlarms"
        const val MENU_SETTINGS = "MenuSettings"
        const val MENU_MORE_APPS = "MenuMoreApps"
        const val MENU_RATE_APP = "MenuRateApp"
        const val MENU_PRIVACY_POLICY = "MenuPrivacyPolicy"
        const val MENU_SHARE_APP = "MenuShareApp"
        const val MENU_RESET_PREFERENCES = "MenuResetPreferences"
        /**
         * The two remove-adds values differ only in their final word, Menu or Drawer.
         */
        const val MENU_REMOVE_ADDS = "RemoveAddsInAppMenu"
        const val DRAWER_REMOVE_ADDS = "RemoveAddsInAppDrawer"

        //Menu app card
        const val APP_CARD_CLICK_BATTERY = "AppCardCLickBattery"
        /**
         * All three app-card values contain a capital L in CLick, so a search for AppCardClick
         * will not match them.
         */
        const val APP_CARD_CLICK_SHIFT_SCHEDULE = "AppCardCLickShiftSchedule"
        const val APP_CARD_CLICK_COUNTER_PRO = "AppCardCLickDayCounterPro"


        //Alarm and whitelist
        const val ALARM_PERMISSION_DIALOG_OK = "AlarmPermissionDialogOk"
        const val ALARM_PERMISSION_DIALOG_SHOW = "AlarmPermissionDialogShow"
        const val BATTERY_OPTIMIZATION_HELP = "BatteryOptimizationHelpClicked"

        //Google rate app
        const val GOOGLE_RATE_APP = "GOOGLE_RATE_APP"

        //adds
        const val ADDS_CLICKED = "AddsClicked"
        const val ADDS_APP_CLOSED = "AddsAppClosed"
        const val ADDS_CLOSED = "AddsClosed"
        const val ADDS_APP_LEFT_APP = "AddsAppLeftApp"

        //App Error
        const val APP_NO_NETWORK_CONNECTION = "NoNetworkConnection"
        /**
         * Most AD_FLOW and CAS values add an N_ prefix that the constant name lacks. For example,
         * CAS_INITIALIZED is logged as N_AD_FLOW_CAS_INITIALIZED, while CAS_AD_CLOSED is logged
         * unchanged as CAS_AD_CLOSED.
         */
        const val AD_FLOW_STARTED = "N_AD_FLOW_STARTED"
        const val AD_FLOW_STARTED_2 = "N_AD_FLOW_STARTED_2"
        const val AD_FLOW_STARTED_3 = "N_AD_FLOW_STARTED_3"
        const val AD_FLOW_PREMIUM = "N_AD_FLOW_PREMIUM"
        const val AD_FLOW_NO_NETWORK = "N_AD_FLOW_NO_NETWORK"
        const val AD_FLOW_TO_EARLY = "N_AD_FLOW_TO_EARLY"
        const val CAS_INITIALIZED = "N_AD_FLOW_CAS_INITIALIZED"
        const val CAS_NOT_INITIALIZED = "N_AD_FLOW_CAS_NOT_INITIALIZED"
        const val CAS_AD_LATE_SHOWN = "N_CAS_AD_LATE_SHOWN"
        const val CAS_AD_SHOWN = "N_CAS_AD_SHOWN"
        const val CAS_AD_CLOSED = "CAS_AD_CLOSED"
        const val CAS_AD_SHOW_FAILED = "N_CAS_AD_SHOW_FAILED"
        const val CAS_TO_LATE_FOR_AD = "N_CAS_TO_LATE_FOR_AD"
        const val CAS_AD_CLICKED = "N_CAS_AD_CLICKED"

        //CAS_AD_2
        const val CAS_AD_2_LOADED = "N_CAS_AD_2_LOADED"
        const val CAS_AD_2_LOADED_LATE = "N_CAS_AD_2_LOADED_LATE"
        const val CAS_AD_2_LOADED_LATE_NO_SHOW = "N_CAS_AD_2_LOADED_LATE_NO_SHOW"
        const val CAS_AD_2_FAILED_TO_LOAD = "N_CAS_AD_2_FAILED_TO_LOAD"


        const val MAIN_NOTIF_NOT_GRANTED = "MainNotificationsNotGranted"
        const val MAIN_NOTIF_GRANTED = "MainNotificationsGranted"
        const val MENU_BACKGROUND_REQUEST = "MenuBackgroundRequested"
        const val MENU_BACKGROUND_PERMITTED = "MenuBackgroundPermitted"

        //Rate app
        const val RATE_APP_GOOGLE_PLAY = "RateAppGooglePlay"
        const val RATE_APP_HIDDEN = "RateAppHidden"
        const val RATE_APP_BAD_RATING = "RateAppBadRating"
        const val RATE_APP_OPEN = "RateAppOpen"

        //alarm
        const val ALARM_VALID_SOUND_NOT_FOUND = "AlarmValidUriNotFound"
        /**
         * All three alarm sound values end in UriNotFound, even though their names say
         * SOUND_NOT_FOUND.
         */
        const val ALARM_PRESET_SOUND_NOT_FOUND = "AlarmPresetUriNotFound"
        const val ALARM_ANY_SOUND_NOT_FOUND = "AlarmAnyUriNotFound"

        //Purchases
        const val BILLING_UNAVAILABLE = "PurchaseBillingUnavailable"
        const val BILLING_ALREADY_OWNED = "PurchaseAlreadyOwned"
        const val PURCHASE_STARTED = "PurchaseStarted"
        const val PURCHASE_PURCHASED = "PurchasePurchased"
        const val PURCHASE_PENDING = "PurchasePending"
        const val PURCHASE_ACKNOWLEDGED = "PurchaseAcknowledged"
        const val PURCHASE_ACKNOWLEDGE_ERROR = "PurchaseAcknowledgeError"
        const val PURCHASE_UNSPECIFIED_STATE = "PurchaseUnspecifiedState"

        //Dialogs
        const val APP_EXIT_DIALOG_OPENED = "AppExitDialogOpened"
        /**
         * Exit dialog values mix camel case with upper-case YES, NO and AD segments set off by
         * underscores.
         */
        const val APP_EXIT_DIALOG_YES_CLICKED = "AppExitDialog_YES_Clicked"
        const val APP_EXIT_DIALOG_NO_CLICKED = "AppExitDialog_NO_Clicked"
        const val APP_EXIT_DIALOG_AD_CLICKED = "AppExitDialog_AD_Clicked"

        const val NEW_CALENDAR_DIALOG_OPENED = "NewCalendarDialogOpened"
        const val NEW_CALENDAR_DIALOG_OK_CLICKED = "NewCalendarDialogOKClicked"
        /**
         * Both NO_CLICKED values in the calendar dialogs end in NONOClicked.
         */
        const val NEW_CALENDAR_DIALOG_NO_CLICKED = "NewCalendarDialogNONOClicked"

        const val TASK_CALENDAR_DIALOG_OPENED = "TaskCalendarDialogOpened"
        const val TASK_CALENDAR_DIALOG_OK_CLICKED = "TaskCalendarDialogOKClicked"
        const val TASK_CALENDAR_DIALOG_NO_CLICKED = "TaskCalendarDialogNONOClicked"

        const val SHIFTS_SECONDARY_USED = "ScheduleSecondaryUsed"
        const val SHIFTS_DRAWER_CLOSED = "ScheduleDrawerClosed"

        const val HELP_VIDEO_WATCH = "HelpVideoWatch"

        //Key
        const val RATE_STARS_KEY = "Stars"
        /**
         * These are parameter keys rather than event names, suited to the key argument of
         * logEventWithParam or the keys of the logEvent map; SHOW_FAILED_KEY alone is snake case.
         */
        const val COUNTER_KEY = "Counter"
        const val ERROR_KEY = "Error"
        const val SHOW_FAILED_KEY = "show_failed"
    }
}
