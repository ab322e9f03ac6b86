package profile

import au.com.valrevan.R

/** Drawables of the profile screen. */
object DrawableRes {
    @JvmField val ic_profile_placeholder: Int = R.drawable.avatar_placeholder
    @JvmField val ic_navigation_back: Int = R.drawable.ic_arrow_back
}
