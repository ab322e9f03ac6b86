package resources

import au.com.valrevan.R

/** The texts of the card artwork (front and details side). */
object StringResources {
    @JvmField val CARD_EXPIRY: Int = R.string.card_expiry_label
    @JvmField val CARD_CVV: Int = R.string.card_cvv_label
    @JvmField val CARD_BUTTON_VIEW_CARD_DETAILS: Int = R.string.card_button_view_card_details
    @JvmField val CARD_BUTTON_COPY_CARD_NUMBER: Int = R.string.card_button_copy_card_number
    @JvmField val CARD_NUMBER_COPIED: Int = R.string.card_number_copied
}
