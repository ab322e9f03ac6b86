package app.resources.ids

/** The strings of the update-email list; each is the app's resource of the same name in lower case. */
object ResourceIds {
    @JvmField val PRIMARY_EMAIL_TITLE: Int = au.com.valrevan.R.string.primary_email_title
    @JvmField val EMAIL_TITLE: Int = au.com.valrevan.R.string.email_title
    @JvmField val PROFILE_EMAIL_LABEL: Int = au.com.valrevan.R.string.profile_email_label
    @JvmField val EDITABLE_ACCOUNTS_HEADER: Int = au.com.valrevan.R.string.editable_accounts_header
    @JvmField val READ_ONLY_ACCOUNTS_HEADER: Int = au.com.valrevan.R.string.read_only_accounts_header
}
