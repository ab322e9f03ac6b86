package resource

import au.com.valrevan.R

/** The layout of the recover screen. */
object LayoutIds {
    @JvmField val recoverActivity: Int = R.layout.recover_activity
}
