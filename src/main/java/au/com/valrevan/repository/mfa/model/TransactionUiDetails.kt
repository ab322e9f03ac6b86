/*
 * Holds display values for one transaction row; the new and modified flags both default to false.
 */
package au.com.valrevan.repository.mfa.model

import java.math.BigDecimal

data class TransactionUiDetails(
    val accountName: String,
    val accountNumberAndBsb: String,
    val amount: BigDecimal,
    val isNew: Boolean = false,
    val isModified: Boolean = false
)
