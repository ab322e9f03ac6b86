package settingsresources

/** The location services settings screen's switch and its status line. */
object SettingsViewIds {
    @JvmField val locationServicesSwitch: Int = au.com.valrevan.R.id.location_services_switch
    @JvmField val locationServicesStatus: Int = au.com.valrevan.R.id.location_services_status
}
