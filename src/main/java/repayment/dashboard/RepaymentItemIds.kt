package repayment.dashboard

import au.com.valrevan.repository.payment.model.RepaymentAndAccount

/**
 * Equal entries always get equal ids, since equal objects share a hashCode.
 */
val RepaymentAndAccount.itemId: Long
    get() = hashCode().toLong()
