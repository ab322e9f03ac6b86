package accountutil

import au.com.valrevan.repository.payment.model.Payable

/** The line under a payable's name (its BSB and account, biller code or PayID), as [AccountLabels.payableDescription] gives it. */
val Payable.payableDescription: String
    get() = AccountLabels.payableDescription(this)
