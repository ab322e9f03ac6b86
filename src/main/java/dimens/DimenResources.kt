package dimens

import au.com.valrevan.R

/** The dimensions of the card artwork screens. */
object DimenResources {
    /** The gap above the title on a card's details side. */
    @JvmField val CARD_DETAILS_TOP_PADDING: Int = R.dimen.card_details_top_padding
}
