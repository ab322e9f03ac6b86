package designres

import au.com.valrevan.R

/** Information and profile icons; each is one of the app's drawables. */
object Icons {
    @JvmField val ICON_INFO: Int = R.drawable.ic_info
    @JvmField val ICON_PROFILE: Int = R.drawable.ic_profile
}
