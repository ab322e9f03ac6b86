/*
 * Header row of the transaction list with a left label that is always set and a right label shown
 * only when given. render resets the right label's visibility on every call, so a recycled holder
 * never keeps a previous state.
 */
package au.com.valrevan.accountv2.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources5.LayoutIds
import app.resources5.ViewIds

/**
 *ViewHolder to accommodate the header view of the transaction list.
 */
class TransactionHeaderViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater
            .from(parent.context)
            .inflate(LayoutIds.transaction_header, parent, false)) {

    /**
     * Each view is looked up on first access and then cached for the holder's lifetime.
     */
    val txtStart: TextView by lazy {
        itemView.findViewById<TextView>(ViewIds.txt_start)
    }

    val txtEnd: TextView by lazy {
        itemView.findViewById<TextView>(ViewIds.txt_end)
    }

    val content: View by lazy {
        itemView.findViewById<View>(ViewIds.content)
    }

    fun render(textLeft: String, textRight: String? = null) {
        txtStart.text = textLeft
        // A null textRight hides txtEnd with GONE. Any non-null value, including an empty string,
        // makes it visible.
        textRight?.let {
            txtEnd.visibility = View.VISIBLE
            txtEnd.text = it
        } ?: run {
            txtEnd.visibility = View.GONE
        }
    }
}
