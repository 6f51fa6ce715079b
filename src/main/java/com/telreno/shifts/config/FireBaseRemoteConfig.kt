package com.telreno.shifts.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class FireBaseRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig, private val defaultConfig: Int,
    private val fetchIntervalSeconds: Long
) {

    /**
     * Both calls are asynchronous; getters may return defaults until the settings and defaults
     * have been applied.
     */
    init {
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            minimumFetchIntervalInSeconds = fetchIntervalSeconds
        })
        remoteConfig.setDefaultsAsync(defaultConfig)
    }

    /**
     * fetch remote config
     */
    fun fetch() {
        // Fetched values are activated at once, so later getter calls in the same session can see
        // them.
        val task = remoteConfig.fetchAndActivate()
        task.addOnCompleteListener{
            if (!it.isSuccessful){
                val throwable = it.exception
                // A failed fetch leaves the last activated or default values in place.
                if (throwable!=null){
                    // fetch failures are ignored
                }
            }
        }
    }

    /**
     * @return [Boolean] parameter  is true if app should send user consent
     */
    fun sendUserConsent() = try {
        // When the call throws, this getter returns true, as does showAdAnyways; the other boolean
        // getters return false.
        remoteConfig.getBoolean(Key.SEND_USER_CONSENT)
    }catch (throwable: Throwable){
        true
    }

    /**
     * @return [Boolean] parameter  is true if app should show ads anyways
     */
    fun showAdAnyways() = try {
        remoteConfig.getBoolean(Key.SHOW_AD_ANYWAYS)
    }catch (throwable: Throwable){
        true
    }

    /**
     * @return [Boolean] parameter  is true if app should show open app ad
     */
    fun showOpenAppAds() = try {
        remoteConfig.getBoolean(Key.SHOW_OPEN_APP_ADD)
    }catch (throwable: Throwable){
        false
    }


    /**
     * @return [Boolean] parameter  is true if app should show ads always
     */
    fun showAdsEveryTime() = try {
        remoteConfig.getBoolean(Key.SHOW_ADS_EVERY_TIME)
    }catch (throwable: Throwable){
        false
    }

    /**
     * @return [Long] for when ads show
     * default is 3
     */
    fun whenAdsShow() = try {
        // When the call throws, 3 is returned.
        remoteConfig.getLong(Key.ADS_SHOW)
    }catch (throwable: Throwable){
        3L
    }

    /**
     * @return [Long] for waiting seconds to ad load in splash screen
     * default is 10L
     */
    fun getAdLoadingTime() = try {
        // Read as seconds.
        remoteConfig.getLong(Key.SPLASH_WAIT_SECONDS)
    }catch (throwable: Throwable){
        10L
    }

    /**
     * @return [Boolean] parameter  is true if app should show ads on exit
     */
    fun showAdDialogOnExit() = try {
        remoteConfig.getBoolean(Key.ENABLE_ADS_ON_EXIT)
    }catch (throwable: Throwable){
        false
    }

    /**
     * @return [Boolean] parameter  is true if app should show google rating
     */
    fun showGoogleRating() = try {
        remoteConfig.getBoolean(Key.SHOW_GOOGLE_RATING)
    }catch (throwable: Throwable){
        false
    }

    /**
     * @return [Long] for when to show new calendar
     */
    fun whenNewCalendarShow() = try {
        // Falls back to 2 when the call throws, the same as whenRatingShow.
        remoteConfig.getLong(Key.NEW_CALENDAR_SHOW)
    }catch (throwable: Throwable){
        2L
    }

    /**
     * @return [Boolean] parameter  is true if app should show new calendar link
     */
    fun showNewCalendarLink() = try {
        remoteConfig.getBoolean(Key.SHOW_NEW_CALENDAR_LINK)
    }catch (throwable: Throwable){
        false
    }

    /**
     * @return [Boolean] parameter  is true if app should show new calendar in main menu
     */
    fun showNewCalendarMenuLink() = try {
        remoteConfig.getBoolean(Key.SHOW_NEW_CALENDAR_MENU_LINK)
    }catch (throwable: Throwable){
        false
    }

    /**
     * @return [Boolean] parameter  is true if app should show task calendar link
     */
    fun showTaskCalendarLink() = try {
        remoteConfig.getBoolean(Key.SHOW_TASK_CALENDAR_LINK)
    }catch (throwable: Throwable){
        false
    }

    /**
     * @return [Long] for when to show rating
     */
    fun whenRatingShow() = try {
        remoteConfig.getLong(Key.RATING_SHOW)
    }catch (throwable: Throwable){
        2L
    }

    /**
     * [Key]
     *
     * contains keys for fire base remote config
     */
    private object Key{

        /**
         * These strings must match the parameter names in the remote config and in the defaults
         * resource.
         */
        const val NEW_CALENDAR_SHOW = "NEW_CALENDAR_SHOW"
        const val RATING_SHOW_TWO = "RATING_SHOW_TWO"
        const val SEND_USER_CONSENT = "SEND_USER_CONSENT"
        const val RATING_SHOW = "RATING_SHOW"
        const val SHOW_OPEN_APP_ADD = "SHOW_OPEN_APP_ADD"
        const val SHOW_NEW_CALENDAR_LINK = "SHOW_NEW_CALENDAR_LINK"
        const val SHOW_NEW_CALENDAR_MENU_LINK = "SHOW_NEW_CALENDAR_MENU_LINK"
        const val SHOW_GOOGLE_RATING = "SHOW_GOOGLE_RATING"
        const val ENABLE_ADS_ON_EXIT = "ENABLE_ADS_ON_EXIT"
        const val SPLASH_WAIT_SECONDS = "SPLASH_WAIT_SECONDS"
        const val ADS_SHOW = "ADS_SHOW"
        const val SHOW_ADS_EVERY_TIME = "SHOW_ADS_EVERY_TIME"
        const val SHOW_AD_ANYWAYS = "SHOW_AD_ANYWAYS"
        const val SHOW_TASK_CALENDAR_LINK = "SHOW_TASK_CALENDAR_LINK"
    }
}
