package resources

import au.com.valrevan.R

/** The raw animations the new-to-bank overlays play; each is the app's R.raw of the same name. */
object RawResources {
    @JvmField val icon_transitional_messaging: Int = R.raw.icon_transitional_messaging
}
