/*
 * Shows an error message in a full-width row and reports a tap on its root view to the listener
 * with the holder's adapter position.
 */
package au.com.valrevan.recyclerview.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.item.ErrorFullWidthItem
import app.cashback.view.BaseItemViewHolder
import res.R

class ErrorTryAgainViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<ErrorFullWidthItem>(inflater, R.layout.v_item_error2, parent) {

    private val mTxt: TextView by lazy { itemView.findViewById<TextView>(R.id.txt) }
    private val mRootView: View by lazy {
        itemView.findViewById<View>(R.id.rootView)
    }

    fun setContent(error: String, itemAdapterListener: ItemAdapterListener) {
        mTxt.text = error
        // Each bind replaces the previous click listener, and the position is read only when the
        // row is tapped; a null from get() drops the tap.
        mRootView.setOnClickListener {
            itemAdapterListener.get()?.onClick(adapterPosition)
        }
    }
}
