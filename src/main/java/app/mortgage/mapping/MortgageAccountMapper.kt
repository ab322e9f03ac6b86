/*
 * Wraps a HomeLoanAccount in a new MortgageAccountModelItem by setting the account as that item's
 * details.
 */
package app.mortgage.mapping

import au.com.valrevan.banking.offset.model.HomeLoanAccount
import au.com.valrevan.banking.offset.modelitem.MortgageAccountModelItem

fun HomeLoanAccount.toModelItem() = MortgageAccountModelItem().also {
    it.mortgageAccountDetails = this
}
