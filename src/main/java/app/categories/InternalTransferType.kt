package app.categories

import au.com.valrevan.repository.transaction.model.Transaction

/**
 * Matches a transaction's display name against the known internal transfer templates.
 */
enum class InternalTransferType(
    val prefix: String = "",
    val template: String = "",
    val maskedAccountNumberPosition: Int = 0,
) {

    UNKNOWN,
    INTERNAL_TRANSFER_FROM_1("From", "From Linked Account Xx", 3),
    INTERNAL_TRANSFER_FROM_2("From", "From Account Xx", 2),
    INTERNAL_TRANSFER_TO_1(
        "To",
        "To Linked Account Xx",
        3,
    ),
    INTERNAL_TRANSFER_TO_2("To", "To Account Xx", 2),

    INTERNAL_TRANSFER_TO_3("Transfer To", "Transfer To Linked Account Xx", 4)
    ;

    /**
     * Each maskedAccountNumberPosition is the zero-based index of the "Xx" word. For example,
     * "From Linked Account Xx" splits into 4 words, with Xx at 3.
     */
    val templateWordCount = template.split(" ").size

    companion object {

        // put UNKNOWN at the end of the list, so that it gets checked at last when
        // getting the InternalTransferType from transaction, to avoid unwanted results
        private val orderedTypes = entries.minus(UNKNOWN).plus(UNKNOWN)

        fun fromTransaction(transaction: Transaction): InternalTransferType {
            val text = TransactionTextFormatter.displayName(transaction) ?: return UNKNOWN

            // This is a case-insensitive prefix check on the full template, not on prefix.
            // UNKNOWN's empty template matches any text, which makes it the catch-all.
            return orderedTypes.firstOrNull { internalTransferType ->
                text.startsWith(
                    prefix = internalTransferType.template,
                    ignoreCase = true,
                )
            } ?: UNKNOWN
        }
    }
}
