package resources

/** The XML resource that holds the in-app remote config defaults (remote_config_defaults.xml). */
object TaxDetailsTypeMapper {
    @JvmField val remoteConfigDefaults: Int = au.com.valrevan.R.xml.remote_config_defaults
}
