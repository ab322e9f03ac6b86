package settingsresources

/** The location services settings screen's layout. */
object SettingsLayouts {
    @JvmField val locationServicesSettings: Int = au.com.valrevan.R.layout.activity_location_services_settings
}
