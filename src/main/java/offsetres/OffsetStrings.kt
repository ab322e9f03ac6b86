package offsetres

import au.com.valrevan.R

/** The offset application's strings that these files name; each is one of the app's string resources. */
object OffsetStrings {
    /** Headers of the product offer details, one for each kind of product. */
    @JvmField val cashProductHeader: Int = R.string.offset_cash_product_header
    @JvmField val savingsProductHeader: Int = R.string.offset_savings_product_header
    @JvmField val offsetProductHeader: Int = R.string.offset_offset_product_header
    @JvmField val transactionProductHeader: Int = R.string.offset_transaction_product_header
    @JvmField val termDepositProductHeader: Int = R.string.offset_term_deposit_product_header
    @JvmField val genericError: Int = R.string.offset_generic_error
    @JvmField val sourceOfWealthHeader: Int = R.string.source_of_wealth_header
    @JvmField val sourceOfWealthHeaderContent: Int = R.string.source_of_wealth_header_content
}
