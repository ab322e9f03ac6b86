package settingsres

import au.com.valrevan.R

/** The app settings screen's views (layout activity_app_settings). */
object SettingsIds {
    @JvmField val toolbarId: Int = R.id.app_settings_toolbar
    @JvmField val appBarLayoutId: Int = R.id.app_settings_app_bar
    @JvmField val scrollId: Int = R.id.app_settings_scroll
    /** The notifications section: the push toggle (one global toggle) and the row that opens the notification settings. */
    @JvmField val notificationsSwitchId: Int = R.id.app_settings_notifications_switch
    @JvmField val descriptionId: Int = R.id.app_settings_notifications_row
    @JvmField val footerId: Int = R.id.app_settings_notifications_footer
    @JvmField val cdrDetailsId: Int = R.id.app_settings_notifications_toggle_row
    @JvmField val macConnectDetailsId: Int = R.id.app_settings_notifications_toggle_footer
    /** The biometric login section. */
    @JvmField val securityHeaderId: Int = R.id.app_settings_biometric_header
    @JvmField val headerId: Int = R.id.app_settings_biometric_row
    @JvmField val biometricSwitchId: Int = R.id.app_settings_biometric_switch
    /** Change password (shown when its feature is on). */
    @JvmField val cdrLinkId: Int = R.id.app_settings_change_password_row
    @JvmField val legalLinkId: Int = R.id.app_settings_change_password_footer
    /** Change PIN. */
    @JvmField val changePasswordRowId: Int = R.id.app_settings_change_pin_row
    /** Location services (shown when the location feature is on). */
    @JvmField val privacyId: Int = R.id.app_settings_location_row
    @JvmField val changePasswordId: Int = R.id.app_settings_location_footer
    /** Wallpaper (shown when customisation is on). */
    @JvmField val helpRowId: Int = R.id.app_settings_wallpaper_row
    @JvmField val notificationRowId: Int = R.id.app_settings_wallpaper_footer
    /** Data sharing (open banking) rows (shown when that feature is on). */
    @JvmField val pinRowId: Int = R.id.app_settings_data_sharing_header
    @JvmField val profileRowId: Int = R.id.app_settings_data_sharing_row
}
