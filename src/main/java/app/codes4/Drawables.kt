package app.codes4

import au.com.valrevan.R

/** The drawables that these files set; each is the app's R.drawable of the name in snake case. */
object Drawables {
    @JvmField val offerHeaderCash: Int = R.drawable.offer_header_cash
    @JvmField val offerHeaderDefault: Int = R.drawable.offer_header_default
}
