/*
 * Binds an account card showing name, product, BSB and account number, and balance, and reports
 * taps as an account id. The adapter listener is resolved at click time and only acts if it
 * implements OnAccountSelectedListener.
 */
package au.com.valrevan.banking.ntb.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.ntb.view.item.SelectableTextItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.view.binding.CardPanelBinding

class SelectableTextViewHolder private constructor(
    private val binding: CardPanelBinding
) : RecyclerView.ViewHolder(binding.root) {

    interface OnAccountSelectedListener {
        fun onAccountSelected(id: Int)
    }

    fun setContent(
        item: SelectableTextItem,
        itemAdapterListener: ItemAdapterListener
    ) {
        val content = item.item

        binding.apply {
            textOne.text = content.name
            textTwo.text = content.productName
            textThree.text = content.bsbAndAccountNumber
            textFour.text = content.balance
            // The frame marks the selected card; product, account number and balance are shown
            // only when showAccountDetail is true, while the name is always shown.
            frame.visibility = if (content.checked) View.VISIBLE else View.GONE
            textTwo.visibility = if (content.showAccountDetail) View.VISIBLE else View.GONE
            textThree.visibility = if (content.showAccountDetail) View.VISIBLE else View.GONE
            textFour.visibility = if (content.showAccountDetail) View.VISIBLE else View.GONE

            // content.id is captured per bind, so a recycled holder reports the id of its latest
            // item.
            root.setOnClickListener {
                (itemAdapterListener.get() as? OnAccountSelectedListener)?.onAccountSelected(content.id)
            }
        }
    }

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) :
            this(CardPanelBinding.inflate(layoutInflater, parent, false))
}
