package app.mapping

import au.com.valrevan.repository.accounts.model.Repayment
import java.io.Serializable

/**
 * The repayments of one or more loan accounts, as RepaymentsMapper builds them from the service
 * response; callers pick an account's entry by its resourceId.
 */
data class RepaymentList(
    val repayments: List<Repayment>
) : Serializable
