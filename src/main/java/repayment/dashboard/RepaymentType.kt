package repayment.dashboard

import java.io.Serializable

/**
 * A sealed class for the various types of repayment
 */
sealed class RepaymentType : Serializable {
    /**
     * Serializable because RepaymentTileDismissInfo holds one and is itself Serializable.
     */
    object MinimumDueType : RepaymentType()
    object ClosingBalanceType : RepaymentType()
    object FullBalanceType : RepaymentType()
}
