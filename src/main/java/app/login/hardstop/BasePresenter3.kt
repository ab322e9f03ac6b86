package app.login.hardstop

/** The strings of the profile and app-reset screens that these files name; each is the app's string of that name. */
object BasePresenter3 {
    @JvmField val addWhichMacTitle: Int = au.com.valrevan.R.string.add_which_mac_title
    @JvmField val appResetButtonLabel: Int = au.com.valrevan.R.string.app_reset_button_label
    @JvmField val appResetErrorTitle: Int = au.com.valrevan.R.string.app_reset_error_title
    @JvmField val appResetErrorMessage: Int = au.com.valrevan.R.string.app_reset_error_message
    @JvmField val bbProfileTitle: Int = au.com.valrevan.R.string.bb_profile_title
    @JvmField val pbProfileTitle: Int = au.com.valrevan.R.string.pb_profile_title
    @JvmField val belongsFromPayloadTitle: Int = au.com.valrevan.R.string.belongs_from_payload_title
}
