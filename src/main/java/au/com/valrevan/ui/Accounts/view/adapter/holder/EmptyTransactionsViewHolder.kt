package au.com.valrevan.ui.Accounts.view.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.R
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.model.transaction.EmptyTransactionsItem
import app.cashback.view.BaseItemViewHolder
import com.squareup.picasso.Picasso

/**
 * The row a list shows when it has nothing to list: an image (the item's own from its URL, or the
 * default empty image), the title and one or two lines of explanation (string resources).
 */
class EmptyTransactionsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<EmptyTransactionsItem>(inflater, R.layout.item_empty_transactions, parent) {

    private val imgEmpty: ImageView = itemView.findViewById(R.id.imgEmptyTransactions)
    private val txtTitle: TextView = itemView.findViewById(R.id.txtEmptyTransactionsTitle)
    private val txtBody1: TextView = itemView.findViewById(R.id.txtEmptyTransactionsBody1)
    private val txtBody2: TextView = itemView.findViewById(R.id.txtEmptyTransactionsBody2)

    fun setContent(item: EmptyTransactionsItem, itemAdapterListener: ItemAdapterListener) {
        if (item.showDefaultEmptyImage()) {
            Picasso.get().cancelRequest(imgEmpty)
            imgEmpty.setImageResource(R.drawable.ic_search_empty)
        } else {
            Picasso.get().load(item.imageUrl).into(imgEmpty)
        }
        txtTitle.setText(item.item)
        txtBody1.setText(item.body1)
        // The second line is shown only when the item has one (its id is not -1).
        if (item.showSubTitle2()) {
            txtBody2.visibility = View.VISIBLE
            txtBody2.setText(item.body2)
        } else {
            txtBody2.visibility = View.GONE
        }
    }
}
