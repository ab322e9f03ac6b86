/*
 * Serializable holder of the accounts shown in a picker and the ids currently selected.
 */
package app.report.items

import au.com.valrevan.repository.accounts.model.Account
import java.io.Serializable

data class AccountPickerData(
    val accountList: List<Account> = emptyList(),
    val accountIdSelected: List<String> = emptyList()
) : Serializable
