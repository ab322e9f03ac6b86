package resources

import au.com.valrevan.R

/** The drawables that these files set; each is one of the app's R.drawable. */
object DrawableRes {
    @JvmField val cropNavigationIcon: Int = R.drawable.arrow_back
    @JvmField val icEdit: Int = R.drawable.ic_edit
    /** The back arrow of the address edit screen's toolbar. */
    @JvmField val editAddressNavigationIcon: Int = R.drawable.back_arrow
    /** The edit icon at the end of a profile key/value row. */
    @JvmField val icon: Int = R.drawable.ic_edit
    @JvmField val icEditDisabled: Int = R.drawable.ic_edit_disabled
    @JvmField val ic_iconTiming: Int = R.drawable.ic_icon_timing
    @JvmField val ic_iconLinkExternal: Int = R.drawable.ic_icon_link_external
    @JvmField val ic_back: Int = R.drawable.ic_back
    @JvmField val defaultErrorIcon: Int = R.drawable.ic_error
    @JvmField val chatIcon: Int = R.drawable.ic_chat
    @JvmField val changeAddressIcon: Int = R.drawable.ic_change_address
    @JvmField val buttonTrailingIcon: Int = R.drawable.ic_chevron_right
    @JvmField val helpCentreIcon: Int = R.drawable.help_centre
}
