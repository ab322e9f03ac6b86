package loginresources

/** The strings of the login screen that these files name; each is the app's string of that name. */
object LoginStringIds {
    @JvmField val helpLabel: Int = au.com.valrevan.R.string.help_label
    @JvmField val retryLabel: Int = au.com.valrevan.R.string.retryLabel
    @JvmField val infoMessage: Int = au.com.valrevan.R.string.login_info_message
}
