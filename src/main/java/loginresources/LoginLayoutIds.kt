package loginresources

/** The layouts of the login screen that these files name; each is the app's layout of that name. */
object LoginLayoutIds {
    @JvmField val activityLogin: Int = au.com.valrevan.R.layout.activity_login
}
