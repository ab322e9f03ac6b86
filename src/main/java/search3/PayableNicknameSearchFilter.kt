/*
 * Joins a payable's nickname-or-name, account name, formatted BSB, reference, biller code, account
 * number, balance and PayID fields into one string, then lets the supplied StringFilter decide the
 * match.
 */
package search3

import app.core.BsbFormatter
import app.phone2.formatNational
import app.util3.appendIfNotBlank
import au.com.valrevan.repository.payment.model.Payable

class PayableNicknameSearchFilter(private val stringFilter: StringFilter) {
  fun matches(payable: Payable, filter: String): Boolean {
    val b = StringBuilder()
    b.appendIfNotBlank(payable.effectiveNickNameOrAccountName, false).appendIfNotBlank(payable.effectiveAccountName)
      .appendIfNotBlank(BsbFormatter.formatBsb(payable.bsb)).appendIfNotBlank(payable.reference)
      .appendIfNotBlank(payable.billerCode)
      .appendIfNotBlank(payable.formattedAccountNumber)
      .appendIfNotBlank(payable.effectiveCurrentBalance)
      .appendIfNotBlank(payable.payId).appendIfNotBlank(payable.payIdName)
    // When payIdType equals "TELI", the national format of payId is appended as well, so that
    // PayID can be matched in either form.
    if (payable.payIdType == "TELI") {
      payable.payId?.let {
        b.appendIfNotBlank(it.formatNational())
      }
    }
    return stringFilter.matches(b.toString(), filter)
  }
}
