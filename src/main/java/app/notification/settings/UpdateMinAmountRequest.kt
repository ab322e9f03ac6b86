/*
 * Serializable request carrying scope, account, category and amount, with the amount held as a
 * string.
 */
package app.notification.settings

import java.io.Serializable

data class UpdateMinAmountRequest(
        val applyTo: ApplyTo,
        val accountId: String,
        val categoryId: String,
        val amount: String
) : Serializable
