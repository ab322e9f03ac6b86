package values

/** The strings that the CDR data-sharing history screen names; each is the app's resource of that meaning. */
object StringResources {
    @JvmField val drariVoTitle: Int = au.com.valrevan.R.string.consent_history_title
}
