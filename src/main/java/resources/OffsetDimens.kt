package resources

import au.com.valrevan.R

/** The offset confirmation image and heading sizes; each is one of the app's dimension resources. */
object OffsetDimens {
    @JvmField val imageWidth: Int = R.dimen.image_width
    @JvmField val imageHeight: Int = R.dimen.image_height
    @JvmField val imageTopMargin: Int = R.dimen.image_top_margin
    @JvmField val headingHorizontalMargin: Int = R.dimen.heading_margin
}
