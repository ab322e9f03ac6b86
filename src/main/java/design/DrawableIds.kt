package design

/** The icon of the wallpaper details screen's error toast. */
object DrawableIds {
    @JvmField val errorIcon: Int = au.com.valrevan.R.drawable.ic_toast_error
    /** The payment details form's daily limit alert: its icon and the help link's icon. */
    @JvmField val alertIcon: Int = au.com.valrevan.R.drawable.ic_alert
    @JvmField val externalLinkIcon: Int = au.com.valrevan.R.drawable.ic_external_link
    /** The chevron-less icon of the form's when and end-to-end rows. */
    @JvmField val rowIcon: Int = au.com.valrevan.R.drawable.ic_calendar
}
