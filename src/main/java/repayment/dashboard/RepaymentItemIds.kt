package repayment.dashboard

import au.com.valrevan.repository.payment.model.RepaymentAndAccount

/**
 * Equal entries always get equal ids, since equal objects share a hashCode.
 */
val RepaymentAndAccount.itemId: Long
    get() = hashCode().toLong()

/**
 * The stable id of a repayment tile, for the pager adapters' getItemId/containsItem: the entry's
 * [itemId], so equal entries share an id and a changed entry gets a new tile.
 */
object RepaymentItemIds {
    fun itemIdOf(repaymentAndAccount: RepaymentAndAccount): Long = repaymentAndAccount.itemId
}
