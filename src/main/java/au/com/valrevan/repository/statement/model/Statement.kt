/*
 * Holds one statement's billing period, dates, account and balance amounts as nullable mutable
 * fields, while its identity comes only from the constructor's statementId.
 */
package au.com.valrevan.repository.statement.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * Class that wraps details for a statement
 */
data class Statement(
    val statementId: String? = null
) : Serializable {

    var statementAvailable: String? = null

    var billingPeriod: String? = null

    var billingCycle: String? = null

    var paymentDueDate: String? = null

    var billingDate: String? = null

    var month: String? = null

    var accountName: String? = null

    var openingBalance: BigDecimal? = null

    var cashAdvances: BigDecimal? = null

    var paymentsMade: BigDecimal? = null

    var purchases: BigDecimal? = null

    var closingBalance: BigDecimal? = null

    var minimumPayment: BigDecimal? = null

    var credits: BigDecimal? = null

    var accountId: String? = null

    var statementFromDate: String? = null

    var statementToDate: String? = null

    /**
     * Two statements are equal when their statementId values match, including when both are null;
     * every var field is ignored, so filling in or changing them never alters equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Statement) return false

        if (statementId != other.statementId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null statementId hashes to 0, matching equals, which treats two null ids as equal.
        statementId ?: return 0
        return statementId.hashCode()
    }

    /**
     * Prints only four fields; the dates, account name and other amounts are left out.
     */
    override fun toString(): String {
        return "Statement(" +
                "statementId = $statementId" +
                ", billingCycle = $billingCycle" +
                ", minimumPayment=$minimumPayment" +
                ", accountId = $accountId" +
                ")"
    }
}
