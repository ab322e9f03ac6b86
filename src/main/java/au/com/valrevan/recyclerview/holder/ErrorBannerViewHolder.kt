/*
 * Shows an error string in a banner row; setContent only sets the text, and the text view is
 * looked up lazily on the first call.
 */
package au.com.valrevan.recyclerview.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.item.ErrorBannerItem
import app.cashback.view.BaseItemViewHolder
import res.R

class ErrorBannerViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<ErrorBannerItem>(inflater, R.layout.v_item_error_banner, parent) {

    private val mTxt: TextView by lazy { itemView.findViewById<TextView>(R.id.txt) }

    fun setContent(error: String, itemAdapterListener: ItemAdapterListener) {
        mTxt.text = error
    }
}
