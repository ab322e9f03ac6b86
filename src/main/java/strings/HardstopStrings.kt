package strings

/** The strings of the screen that picks the login to add to the authenticator app; each is the app's string. */
object HardstopStrings {
    @JvmField val addButtonText: Int = au.com.valrevan.R.string.add_which_mac_add_button
    @JvmField val authenticatorWarning: Int = au.com.valrevan.R.string.add_which_mac_authenticator_warning
    @JvmField val titleText: Int = au.com.valrevan.R.string.add_which_mac_login_title
    @JvmField val bothLabel: Int = au.com.valrevan.R.string.add_which_mac_both_label
    @JvmField val pbLabel: Int = au.com.valrevan.R.string.add_which_mac_pb_label
    @JvmField val bbLabel: Int = au.com.valrevan.R.string.add_which_mac_bb_label
}
