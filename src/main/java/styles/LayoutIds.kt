package styles

import au.com.valrevan.R

/** The layouts that the payment rows name under styles.LayoutIds; each is the app's R.layout. */
object LayoutIds {
    /** A plain chip, inflated once per tag on the payment confirmation. */
    @JvmField val chipItem: Int = R.layout.chip_item
}
