package res

/** The icons the filter widget shows in its two states; each is one of the app's R.drawable. */
object DrawableRes {
    @JvmField val iconSelected: Int = au.com.valrevan.R.drawable.filter_icon_selected
    @JvmField val iconUnselected: Int = au.com.valrevan.R.drawable.filter_icon_unselected
}
