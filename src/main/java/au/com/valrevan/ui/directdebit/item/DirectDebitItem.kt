/*
 * Puts the whole list of repayment and account pairs into one list row, which
 * DirectDebitViewHolder shows as a swipeable pager. Data holds the list as the single value
 * BaseItem keeps, and the list is read back through repaymentAndAccountList.
 */
package au.com.valrevan.ui.directdebit.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.ui.directdebit.viewholder.DirectDebitViewHolder
import java.io.Serializable

class DirectDebitItem(repaymentAndAccountList: List<RepaymentAndAccount>) :
    BaseItem<DirectDebitItem.Data, DirectDebitViewHolder>(DirectDebitItem.Data(repaymentAndAccountList)) {

    /**
     * As a data class, equals and hashCode follow the list's elements, so two Data objects holding
     * equal lists compare equal.
     */
    data class Data(
        val repaymentAndAccountList: List<RepaymentAndAccount>) :
        Serializable

    companion object {
        private const val TAG = "DirectDebitItem"
    }

    val repaymentAndAccountList: List<RepaymentAndAccount>
        get() = item.repaymentAndAccountList

    /**
     * A List hash comes from its elements, so adding, removing or changing any pair gives a new
     * id; an empty list hashes to 1, giving id 1.
     */
    override fun getId() = item.repaymentAndAccountList.hashCode().toLong()

    override fun getChangePayload(newItem: BaseItem<*, *>): Any {
        // A fresh payload on every call, so any change rebinds the whole pager
        return Any()
    }

    override fun onBindViewHolder(holder: DirectDebitViewHolder, itemAdapterListener: ItemAdapterListener) = holder.setContent(repaymentAndAccountList, itemAdapterListener)

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) = DirectDebitViewHolder(layoutInflater, parent)
}
