package icons

/** The drawables that these files name; each is the app's resource of the same name. */
object Drawables {
    @JvmField val close: Int = au.com.valrevan.R.drawable.close
    @JvmField val error: Int = au.com.valrevan.R.drawable.error
    @JvmField val errorIcon: Int = au.com.valrevan.R.drawable.error_icon
    @JvmField val ic_close: Int = au.com.valrevan.R.drawable.ic_close
    @JvmField val ic_error: Int = au.com.valrevan.R.drawable.ic_error
}
