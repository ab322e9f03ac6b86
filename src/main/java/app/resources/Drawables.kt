package app.resources

/** The drawables that these files name; each is the app's resource of that name. */
object Drawables {
    @JvmField val alertInfo: Int = au.com.valrevan.R.drawable.alert_info
    @JvmField val alertWarning: Int = au.com.valrevan.R.drawable.alert_warning
    @JvmField val alertPending: Int = au.com.valrevan.R.drawable.alert_pending
    @JvmField val alertNegative: Int = au.com.valrevan.R.drawable.alert_negative
    @JvmField val alertPositive: Int = au.com.valrevan.R.drawable.alert_positive
    /** The account grouping rows' visibility toggle: shown (selected) and hidden (not selected). */
    @JvmField val DRAWABLE_SELECTED: Int = au.com.valrevan.R.drawable.account_grouping_selected
    @JvmField val DRAWABLE_NOT_SELECTED: Int = au.com.valrevan.R.drawable.account_grouping_not_selected
}
