/*
 * Serializable value holding an optional display account, an optional account and a button
 * visibility flag. toString replaces the data class default and labels the output
 * MultipleIneligibleScenariosClass.
 */
package directdebit

import app.accountclosure.DirectDebitDisplayAccount
import au.com.valrevan.repository.accounts.model.Account
import java.io.Serializable

data class MultipleIneligibleScenarios(
    val directDebitDisplayAccount: DirectDebitDisplayAccount?,
    val account: Account?,
    val isBtnVisible: Boolean
) : Serializable {

    override fun toString(): String =
        "MultipleIneligibleScenariosClass(directDebitDisplayAccount=$directDebitDisplayAccount, account=$account, isBtnVisible=$isBtnVisible)"
}
