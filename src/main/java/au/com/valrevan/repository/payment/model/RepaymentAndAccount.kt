/*
 * Bundles a repayment, the account it goes to, whether a source account exists, and an optional
 * FaStatus defaulting to null.
 */
package au.com.valrevan.repository.payment.model

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.quabeza.model.FaStatus
import java.io.Serializable

data class RepaymentAndAccount(
    val repayment: Repayment,
    val repaymentToAccount: Account,
    val hasAccountToRepayFrom: Boolean,
    val faStatus: FaStatus? = null
) : Serializable
