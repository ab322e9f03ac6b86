/*
 * Display data for an account linked to direct debits, with checks for which nomination types it
 * carries.
 */
package app.accountclosure

import au.com.valrevan.repository.accounts.model.Account
import com.valrevan.service.api.account.model.NominationType

data class DirectDebitDisplayAccount(
    val bsbWithAccountNumber: String?,
    val accountName: String?,
    val description: String?,
    val nominationTypeList: List<NominationType>?,
    val isValidToManageDirectDebit: Boolean?,
    val directDebitLoanAccount: Account?
) {
    /**
     * A null nomination list counts as having neither fees nor repayments, so both checks return
     * false.
     */
    fun hasFees() = nominationTypeList?.contains(NominationType.FEES) ?: false

    fun hasRepayments() = nominationTypeList?.contains(NominationType.REPAYMENTS) ?: false
}
