/*
 * Keeps an ordered list of payees with the time it was received. Each add first drops any existing
 * payee with the same id, so a re-added payee replaces the old entry instead of duplicating it.
 */
package au.com.valrevan.repository.payee.model

import au.com.valrevan.repository.payment.model.Payee
import app.core.TimedResponse

data class PayeeList(
        private var payeeList: ArrayList<Payee> = ArrayList(),
        override var timeReceived: Long = TimedResponse.now()
) : TimedResponse() {

    /**
     * The position counts in the list after the old copy is removed.
     */
    fun add(position: Int, payee: Payee) {
        payeeList.firstOrNull { it.id == payee.id }
                ?.let { payeeList.remove(it) }
        payeeList.add(position, payee)
    }

    fun add(payee: Payee) {
        payeeList.firstOrNull { it.id == payee.id }
                ?.let { payeeList.remove(it) }
        payeeList.add(payee)
    }

    /**
     * Only entries already in the list are deduplicated; repeated ids inside the incoming list are
     * all added.
     */
    fun addAll(position: Int, payeeList: List<Payee>) {
        for (payee in payeeList) {
            this.payeeList.firstOrNull { it.id == payee.id }
                    ?.let { this.payeeList.remove(it) }
        }
        this.payeeList.addAll(position, payeeList)
    }

    fun addAll(payeeList: List<Payee>) {
        for (payee in payeeList) {
            this.payeeList.firstOrNull { it.id == payee.id }
                    ?.let { this.payeeList.remove(it) }
        }
        this.payeeList.addAll(payeeList)
    }

    fun get(position: Int): Payee = payeeList[position]

    /**
     * Returns the backing list itself, so later adds and removes show through it.
     */
    fun getAll(): List<Payee> = payeeList

    /**
     * Matches by equality, not by id.
     */
    fun remove(payee: Payee) {
        payeeList.remove(payee)
    }

    fun size(): Int = payeeList.size
}
