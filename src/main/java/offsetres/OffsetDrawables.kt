package offsetres

import au.com.valrevan.R

/** The offset application's images that these files name; each is one of the app's drawables. */
object OffsetDrawables {
    @JvmField val cashProductImage: Int = R.drawable.offset_cash_product_image
    @JvmField val savingsProductImage: Int = R.drawable.offset_savings_product_image
    @JvmField val offsetProductImage: Int = R.drawable.offset_offset_product_image
    @JvmField val termDepositProductImage: Int = R.drawable.offset_term_deposit_product_image
}
