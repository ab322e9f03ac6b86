package mbo.accounts.viewmodel

import au.com.valrevan.R

/** The strings of a transaction row's loading state. */
object MboTransactionItemResId {
    @JvmField val LOADING: Int = R.string.mbo_transaction_list_loading
}

/** The strings of the business transaction list: its footer, empty and error states. */
object MboTransactionListResId {
    @JvmField val FOOTER_SECONDARY_TEXT: Int = R.string.mbo_transaction_list_footer_secondary
    @JvmField val LOADING_ERROR_TITLE: Int = R.string.mbo_transaction_list_loading_error_title
    @JvmField val LOADING_ERROR_DESCRIPTION: Int = R.string.mbo_transaction_list_loading_error_description
    @JvmField val EMPTY_TITLE: Int = R.string.mbo_transaction_list_empty_title
    @JvmField val EMPTY_DESCRIPTION: Int = R.string.mbo_transaction_list_empty_description
    @JvmField val NO_MORE_TRANSACTIONS: Int = R.string.mbo_transaction_list_no_more
}
