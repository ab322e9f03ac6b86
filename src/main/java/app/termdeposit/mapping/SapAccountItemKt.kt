/*
 * Wraps an SAPAccount and an initial deposit amount together in a new SapAccountModelItem, setting
 * both fields before returning it.
 */
package app.termdeposit.mapping

import au.com.valrevan.banking.termdeposit.modelitem.SapAccountModelItem
import au.com.valrevan.repository.termdeposit.model.SAPAccount

fun SAPAccount.toSapAccountItem(initialDepositAmount: Double): SapAccountModelItem =
    SapAccountModelItem().also {
        it.sapAccountDetails = this
        it.initialDepositAmount = initialDepositAmount
    }
