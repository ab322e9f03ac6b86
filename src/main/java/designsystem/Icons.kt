package designsystem

import au.com.valrevan.R

/** Information and warning icons; each is one of the app's drawables. */
object Icons {
    @JvmField val info: Int = R.drawable.ic_info
    @JvmField val warning: Int = R.drawable.ic_profile_alert
}
