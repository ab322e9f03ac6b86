/*
 * Links scheduled payments to payees. One extension builds a new payee from a scheduled payment's
 * fields, and the other searches a payee list for a payee matching either by BSB and account
 * number or by biller code and reference.
 */
package app.dashboard.ui

import au.com.valrevan.repository.payee.model.PayeeList
import au.com.valrevan.repository.payment.model.Payee
import com.valrevan.service.api.account.model.ScheduledPayment
import app.util3.digitsOnly
import app.util3.normalizeAccountNumber

fun ScheduledPayment.toPayee(): Payee =
    Payee().apply {
        bsb = bsbCode
        accountName = toAccountName
        accountNumber = toAccountNumber
        description = this@toPayee.description
        billerCode = this@toPayee.billerCode
        reference = referenceNumber
        shortName = billerShortName
        // Only a non-null payment type is copied, so otherwise the payee keeps its own default.
        this@toPayee.paymentType?.let { paymentType = it }
    }

fun ScheduledPayment.findMatchingPayee(payeeList: PayeeList): Payee? {
    val toAccountNumber = toAccountNumber?.digitsOnly()?.normalizeAccountNumber()
    val toBsbCode = bsbCode?.digitsOnly()
    val billerCode = billerCode
    val reference = referenceNumber

    return payeeList.getAll().find { payee ->
        val accountNumber = payee.accountNumber?.digitsOnly()?.normalizeAccountNumber() ?: ""
        // Missing payee fields become empty strings while the scheduled side stays null, so a null
        // there never matches. The first payee matching either pair wins.
        val bsb = payee.bsb?.digitsOnly() ?: ""
        val code = payee.billerCode ?: ""
        val ref = payee.reference ?: ""

        (toAccountNumber == accountNumber && toBsbCode == bsb) ||
                (reference == ref && billerCode == code)
    }
}
