/*
 * Holds one payment line's account name, combined account number and BSB, amount, and new/modified
 * flags that default to false.
 */
package au.com.valrevan.mbo.repository.payments.model

import java.math.BigDecimal

data class FilePaymentTransactionDetails(val accountName: String, val accountNumberAndBsb: String, val amount: BigDecimal, val isNew: Boolean = false, val isModified: Boolean = false)
