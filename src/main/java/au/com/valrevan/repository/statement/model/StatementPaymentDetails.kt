/*
 * Carries the target account, description, amount and credit-card flag for a payment made from a
 * statement; description is "Internal transfer" unless another value is passed, and amount is null
 * by default.
 */
package au.com.valrevan.repository.statement.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * Class that carries details required to make a payment from the statement.
 */
data class StatementPaymentDetails(
    val toAccountId: String,

    val description: String? = "Internal transfer",

    val amount: BigDecimal? = null,

    val isCreditCardRepayment: Boolean = false

) : Serializable {

    /**
     * All four fields must match; amount uses BigDecimal.equals, which also compares scale, so
     * 10.0 and 10.00 count as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatementPaymentDetails) return false

        if (toAccountId != other.toAccountId) return false
        if (description != other.description) return false
        if (amount != other.amount) return false
        if (isCreditCardRepayment != other.isCreditCardRepayment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = toAccountId.hashCode()
        // A null description or amount adds 0, so the hash stays consistent with equals for these
        // nullable fields.
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + isCreditCardRepayment.hashCode()
        return result
    }

    override fun toString(): String {
        return "StatementPaymentDetails(" +
                "toAccountId=$toAccountId" +
                ", description=$description" +
                ", amount=$amount" +
                ", isCreditCardRepayment=$isCreditCardRepayment" +
                ")"
    }
}
