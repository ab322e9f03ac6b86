/*
 * Immutable, Serializable value for one account's notification toggle: name, optional description
 * and type, and whether it is checked.
 */
package app.notifications

import au.com.valrevan.repository.accounts.model.AccountType
import java.io.Serializable

data class AccountNotificationSettingData(
    val id: String,
    val name: String,
    val description: String?,
    val checked: Boolean,
    val accountType: AccountType?,
) : Serializable
