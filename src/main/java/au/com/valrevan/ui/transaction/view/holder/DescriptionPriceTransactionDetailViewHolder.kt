/*
 * A row view holder for a DescriptionPriceTransactionDetailItem. setContent reads the item's
 * ItemData and writes the amount and the styled description into two TextViews.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.resources5.LayoutIds
import app.resources5.ViewIds
import app.cashback.view.BaseItemViewHolder

class DescriptionPriceTransactionDetailViewHolder(inflater: LayoutInflater?, parent: ViewGroup?) :
    BaseItemViewHolder<DescriptionPriceTransactionDetailItem>(inflater, LayoutIds.description_price_transaction_detail_item, parent) {

    /**
     * Both views are looked up lazily on first bind and cached for later rebinds of this holder.
     */
    private val txtDescription: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txt_description) }
    private val txtAmount: TextView by lazy { itemView.findViewById<TextView>(ViewIds.txt_amount) }

    fun setContent(
        transactionDetailItem: DescriptionPriceTransactionDetailItem,
        itemAdapterListener: ItemAdapterListener
    ) {
        val itemData = transactionDetailItem.item
        txtAmount.text = itemData.getAmount2()
        // setText with the Spanned keeps the description's styling.
        txtDescription.setText(itemData.getDescription2())
    }
}
