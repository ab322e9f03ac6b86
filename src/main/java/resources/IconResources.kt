package resources

/** The icons that these files name; each is the app's drawable of that meaning. */
object IconResources {
    @JvmField val icWarning: Int = au.com.valrevan.R.drawable.warning_icon
    @JvmField val resetToDefaultPath: Int = au.com.valrevan.R.drawable.ic_reset_to_default_path
    @JvmField val serviceRequestLogs: Int = au.com.valrevan.R.drawable.ic_service_request_logs
}
