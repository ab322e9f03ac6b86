package settingsres

/** The app settings screen's layout. */
object SettingsLayouts {
    @JvmField val settingsLayout: Int = au.com.valrevan.R.layout.activity_app_settings
}
