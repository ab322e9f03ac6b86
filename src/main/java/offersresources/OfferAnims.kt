package offersresources

import au.com.valrevan.R

/** The fragment animations of the offers screen's status panel. */
object OfferAnims {
    @JvmField val enter: Int = R.anim.fragment_enter
    @JvmField val exit: Int = R.anim.fragment_exit
}
