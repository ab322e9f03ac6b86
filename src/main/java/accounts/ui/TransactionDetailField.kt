package accounts.ui

/** The rows of a transaction's details body, each with the title its row shows. */
enum class TransactionDetailField(val title: String) {
    DEFT_SETTLEMENT_PAYMENTS("Settlement payments"),
    CATEGORY("Category"),
    TAGS("Tags"),
    TAX("Tax"),
    NPP_REFERENCE("Reference"),
    ORIGINAL_TRANSACTION_DESCRIPTION("Original description"),
    NPP_PAYMENT_DESCRIPTION("Payment description"),
    RECEIPT_NUMBER("Receipt number"),
    NOTES("Notes"),
}
