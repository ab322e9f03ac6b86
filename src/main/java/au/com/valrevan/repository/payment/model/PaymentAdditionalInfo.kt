/*
 * Mutable holder whose properties all start null and are set one by one after construction.
 * Equality and hashing use all nine properties, so two instances are equal only when every field
 * matches.
 */
package au.com.valrevan.repository.payment.model

import au.com.valrevan.repository.transaction.model.Attachment
import java.io.Serializable
import java.math.BigDecimal

/**
 *
 * This class is expected to encapsulate the additional information about a payment to be processed
 *
 * Information includes information required for transaction categorisation for ex: category, notes, tags etc
 * and whether the payment is an internal transfer
 */
class PaymentAdditionalInfo constructor() : Serializable {
    var accountSource: String? = null
    var indexDate: String? = null
    var amount: BigDecimal? = null
    var isInternalTransfer: Boolean? = null
    /**
     * Java serialization of an instance also writes these lists, so it succeeds only if the list
     * objects and their elements are serializable.
     */
    var attachments: List<Attachment>? = null
    var tags: List<String>? = null
    var notes: String? = null
    var category: String? = null
    var applyAll: Boolean? = null

    /**
     * Lists compare element by element, so attachment equality depends on Attachment's equals.
     * amount uses BigDecimal.equals, which also compares scale, so 1.0 and 1.00 are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentAdditionalInfo) return false

        val that = other as PaymentAdditionalInfo?

        if (indexDate != that!!.indexDate) return false
        if (amount != that.amount) return false
        if (isInternalTransfer != that.isInternalTransfer) return false
        if (attachments != that.attachments) return false
        if (tags != that.tags) return false
        if (notes != that.notes) return false
        if (category != that.category) return false
        if (applyAll != that.applyAll) return false
        return accountSource == that.accountSource
    }

    /**
     * Hashes the same nine properties as equals in a different order; the order changes the value
     * but not the consistency with equals.
     */
    override fun hashCode(): Int {
        var result: Int = indexDate?.hashCode() ?: 0
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (isInternalTransfer?.hashCode() ?: 0)
        result = 31 * result + (attachments?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (applyAll?.hashCode() ?: 0)
        result = 31 * result + (accountSource?.hashCode() ?: 0)
        return result
    }
}
