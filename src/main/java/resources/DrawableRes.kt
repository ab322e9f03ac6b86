package resources

import au.com.valrevan.R

/** The drawables that these files set; each is one of the app's R.drawable. */
object DrawableRes {
    @JvmField val cropNavigationIcon: Int = R.drawable.arrow_back
    @JvmField val icEdit: Int = R.drawable.ic_edit
    @JvmField val icEditDisabled: Int = R.drawable.ic_edit_disabled
    @JvmField val ic_iconTiming: Int = R.drawable.ic_icon_timing
    @JvmField val ic_iconLinkExternal: Int = R.drawable.ic_icon_link_external
    @JvmField val ic_back: Int = R.drawable.ic_back
}
