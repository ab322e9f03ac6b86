/*
 * Binds the header row of a transaction edit result, setting the title text and a success or error
 * status icon from the item's info. Both views are found on first use and then reused.
 */
package au.com.valrevan.transaction.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.transaction.view.item.ValteLorResultHeaderItem
import au.com.valrevan.transaction.view.item.FooterErrorItem
import res.R
import app.cashback.view.BaseItemViewHolder

class ValteLorResultHeaderViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<FooterErrorItem>(inflater, R.layout.item_edit_transactions_result_header, parent) {

    /**
     * The lazy delegate runs findViewById only once per holder, and recycled binds reuse the
     * cached view.
     */
    private val imageViewStatus: ImageView by lazy {
        itemView.findViewById<ImageView>(R.id.imageViewStatus)
    }

    val textTitle: TextView by lazy {
        itemView.findViewById<TextView>(R.id.textTitle)
    }

    fun setItem(item: ValteLorResultHeaderItem) {
        textTitle.text = item.info.title

        // The icon depends only on isSuccessFull, so any result that is not a success shows the
        // error icon.
        if (!item.info.isSuccessFull) {
            imageViewStatus.setImageResource(R.drawable.ic_status_error)
        } else {
            imageViewStatus.setImageResource(R.drawable.ic_status_success)
        }
    }
}
