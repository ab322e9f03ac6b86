package resources

import au.com.valrevan.R

/** The raw animation the one-click application's overlays play; the app's R.raw of the same art. */
object RawIds {
    @JvmField val overlayLottie: Int = R.raw.icon_transitional_messaging
}
