package design

/** The design icons that these files name; each is the app's drawable of the same name. */
object DesignIcons {
    @JvmField val ic_error: Int = au.com.valrevan.R.drawable.ic_error
    @JvmField val info: Int = au.com.valrevan.R.drawable.ic_info
    /** The app bar's close and back navigation icons. */
    @JvmField val CLOSE: Int = au.com.valrevan.R.drawable.ic_close
    @JvmField val BACK: Int = au.com.valrevan.R.drawable.ic_back
    /** The sheet's close icon and its warning illustration. */
    @JvmField val close_20: Int = au.com.valrevan.R.drawable.ic_close
    @JvmField val warning_60: Int = au.com.valrevan.R.drawable.warning_icon
}
