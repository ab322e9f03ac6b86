package design

/** The icon of the custom wallpaper picker's error toast. */
object FeatureStringIds {
    @JvmField val errorToastIcon: Int = au.com.valrevan.R.drawable.ic_toast_error
}
