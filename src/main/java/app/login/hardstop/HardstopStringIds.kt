package app.login.hardstop

/** The strings of the profile selection screen that these files name; each is the app's string of that name. */
object HardstopStringIds {
    @JvmField val addProfilesTitle: Int = au.com.valrevan.R.string.add_profiles_title
    @JvmField val addProfilesButton: Int = au.com.valrevan.R.string.add_profiles_button
    @JvmField val selectProfileTitle: Int = au.com.valrevan.R.string.select_profile_title
    @JvmField val singleProfileButton: Int = au.com.valrevan.R.string.single_profile_button
    /** Takes the number of profiles. */
    @JvmField val profileCountTitle: Int = au.com.valrevan.R.string.profile_count_title
}
