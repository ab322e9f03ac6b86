package app.loginresources

/** The strings of the login screen that these files name; each is the app's string of that name. */
object LoginResourceIds {
    @JvmField val invalidUserGroupError: Int = au.com.valrevan.R.string.invalid_user_group_error
}
