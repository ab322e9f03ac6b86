/*
 * Styles and fills a message card. The item's style set supplies a text colour and a background
 * drawable as resource ids, resolved against the view's context, and taps on the root view report
 * the adapter position to the listener.
 */
package au.com.valrevan.recyclerview.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.item.MessageCardItem
import app.cashback.view.BaseItemViewHolder
import res.R

class MessageCardViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<MessageCardItem>(inflater, R.layout.v_item_msg_card, parent) {

    private val mTxt: TextView by lazy { itemView.findViewById<TextView>(R.id.txt) }
    private val mRootView: View by lazy { itemView.findViewById<View>(R.id.rootView) }

    fun setContent(item: MessageCardItem, itemAdapterListener: ItemAdapterListener) {
        // text color
        mTxt.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                item.styleSet.txtColor
            )
        )

        // text content
        mTxt.text = item.message

        // background
        mRootView.background = ContextCompat.getDrawable(
            itemView.context,
            item.styleSet.bgDrawable
        )

        // onclick
        mRootView.setOnClickListener {
            // A null from get() drops the tap.
            itemAdapterListener.get()?.onClick(adapterPosition)
        }
    }
}
