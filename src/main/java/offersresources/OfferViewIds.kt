package offersresources

import au.com.valrevan.R

/** The views of the offers screen (activity_main) that OffersActivity looks up. */
object OfferViewIds {
    @JvmField val toolbar: Int = R.id.toolbar
    @JvmField val stickyButton: Int = R.id.sticky_button
    @JvmField val stepContainer: Int = R.id.content_frame
    @JvmField val statusContainer: Int = R.id.container_frame
}
