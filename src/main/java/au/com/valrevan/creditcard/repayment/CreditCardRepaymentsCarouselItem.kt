/*
 * Wraps a list of repayment-and-account pairs plus an optional repayment config as one list item
 * that renders as a swipeable carousel. It builds a CreditCardRepaymentsCarouselViewHolder and
 * passes the data and the adapter listener to its setContent on each bind.
 */
package au.com.valrevan.creditcard.repayment

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.RepaymentConfig
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import java.io.Serializable

class CreditCardRepaymentsCarouselItem(data: Data) :
    BaseItem<CreditCardRepaymentsCarouselItem.Data, CreditCardRepaymentsCarouselViewHolder>(data) {

    data class Data(val repaymentAndAccountList: List<RepaymentAndAccount>,
                    val repaymentConfig: RepaymentConfig?) : Serializable

    override fun getChangePayload(newItem: BaseItem<*, *>): Any {
        return Object()
    }

    /**
     * Data is a data class, so its hashCode comes from the list and the config, and items with
     * equal contents get the same id.
     */
    override fun getId(): Long {
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CreditCardRepaymentsCarouselViewHolder {
        return CreditCardRepaymentsCarouselViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: CreditCardRepaymentsCarouselViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(item, itemAdapterListener)
    }
}
