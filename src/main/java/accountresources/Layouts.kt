package accountresources

/** The account screen's row layouts that these files name. */
object Layouts {
    @JvmField val itemCountFutureTransaction: Int = au.com.valrevan.R.layout.item_count_future_transaction
    @JvmField val itemCountFutureTransactionUplifted: Int = au.com.valrevan.R.layout.item_count_future_transaction_uplifted
}
