package app.login.hardstop

/** The strings of the profiles-already-exist screen that these files name; each is the app's string of that name. */
object StringIds {
    @JvmField val TITLE: Int = au.com.valrevan.R.string.profiles_already_exist_title
    @JvmField val STICKY_PRIMARY_BUTTON_TEXT: Int = au.com.valrevan.R.string.profiles_already_exist_button
    @JvmField val SINGLE_BB_MESSAGE: Int = au.com.valrevan.R.string.profiles_already_exist_single_bb_message
    @JvmField val SINGLE_PROFILE_MESSAGE: Int = au.com.valrevan.R.string.profiles_already_exist_single_message
    /** Takes the number of profiles. */
    @JvmField val MULTIPLE_PROFILES_MESSAGE: Int = au.com.valrevan.R.string.profiles_already_exist_multiple_message
    @JvmField val APP_BAR_TITLE: Int = au.com.valrevan.R.string.profiles_already_exist_app_bar_title
}
