package unlockresources

import au.com.valrevan.R

/** The layout of the unlock screen, the app's R.layout of the same name. */
object LayoutIds {
    @JvmField val activityUnlock: Int = R.layout.activity_unlock
}
