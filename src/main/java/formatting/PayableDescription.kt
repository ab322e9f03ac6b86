package formatting

import accountutil.AccountLabels
import au.com.valrevan.repository.payment.model.Payable

/** The payable's second line (account number, biller and reference, or PayID), as AccountLabels gives it. */
fun Payable.payableDescription(): String = AccountLabels.payableDescription(this)
