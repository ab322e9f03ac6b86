package resources

import au.com.valrevan.R

/** The drawables that these files set; each is one of the app's R.drawable. */
object DrawableRes {
    @JvmField val cropNavigationIcon: Int = R.drawable.arrow_back
    @JvmField val icEdit: Int = R.drawable.ic_edit
}
