/*
 * Holds a term deposit account's display fields, all defaulted so an empty instance can be built.
 */
package au.com.valrevan.termdeposit.instruction.model

import java.io.Serializable

import app.core.BsbFormatter

data class TdMaturityAccountUiModel(
    val accountId: String = "",
    val resourceId: String = "",
    val displayName: String = "",
    val displayNickName: String = "",
    val bsb: String = "",
    val accountNumber: String = "",

    val nominatedAccount: NominatedAccountUiModel = NominatedAccountUiModel.None,

    val maturityDate: TdMaturityUiDate = TdMaturityUiDate()
) : Serializable {

    /**
     * Recomputed on every read; becomes an empty string when combineBsbAccount returns null.
     */
    val displayBsbAccountText: String
        get() = BsbFormatter.combineBsbAccount(bsb, accountNumber).orEmpty()
}
