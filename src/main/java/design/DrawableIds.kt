package design

/** The icon of the wallpaper details screen's error toast. */
object DrawableIds {
    @JvmField val errorIcon: Int = au.com.valrevan.R.drawable.ic_toast_error
}
