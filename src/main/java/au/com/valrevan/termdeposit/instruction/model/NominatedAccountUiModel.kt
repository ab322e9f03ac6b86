/*
 * Maps a nullable list of nominated accounts to one of three UI states: none at all, several (bank
 * details hidden), or exactly one with its name and combined BSB and account number. The interface
 * defaults give blank text and false flags, so each state overrides only what differs.
 */
package au.com.valrevan.termdeposit.instruction.model

import au.com.valrevan.repository.accounts.model.NominatedAccount
import app.core.BsbFormatter
import java.io.Serializable

interface NominatedAccountUiModel : Serializable {
    val accountName: String get() = ""

    val bsbAccountNumber: String get() = ""

    val emptyBankAccount: Boolean get() = false

    val hideBankDetails: Boolean get() = false

    object NoAccount : NominatedAccountUiModel {
        override val emptyBankAccount: Boolean get() = true
    }

    object None : NominatedAccountUiModel {
        override val hideBankDetails: Boolean get() = true
    }

    data class SingleAccount(
        override val accountName: String,
        override val bsbAccountNumber: String
    ) : NominatedAccountUiModel

    companion object {
        /**
         * Example: null or empty gives NoAccount, two accounts give None, and one account gives
         * SingleAccount, where a null name or combined value becomes empty text.
         */
        fun from(nominatedAccounts: List<NominatedAccount>?): NominatedAccountUiModel =
            if (nominatedAccounts.isNullOrEmpty()) {
                NoAccount
            } else if (nominatedAccounts.size > 1) {
                None
            } else {
                val account = nominatedAccounts.last()
                SingleAccount(
                    accountName = account.getAccountName() ?: "",
                    bsbAccountNumber = BsbFormatter.combineBsbAccount(account.mBsb, account.accountNumber) ?: ""
                )
            }
    }
}
