/*
 * Shows a contact-us text item parsed as HTML and reports taps on the row to a
 * ContactUsClickListener.
 */
package au.com.valrevan.banking.trip.view.holder

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import trip.R
import au.com.valrevan.banking.trip.view.item.TripConfirmationContactUsItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class TripConfirmationContactUsViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<TripConfirmationContactUsItem>(inflater, R.layout.item_trip_confirmation_contact_us, parent) {
    val mTxtView: TextView by lazy {
        itemView.findViewById<TextView>(R.id.txt_content)
    }

    fun setContent(textItem: TripConfirmationContactUsItem,itemAdapterListener: ItemAdapterListener) {
        // The item text is read as HTML markup, so tags in it become formatting rather than
        // showing literally.
        mTxtView.text = Html.fromHtml(textItem.item)
        // The tap carries no data; if the adapter's listener is not a ContactUsClickListener, it
        // does nothing.
        itemView.setOnClickListener {
            (itemAdapterListener.get() as? ContactUsClickListener)?.onContactUsClicked()
        }
    }
    interface ContactUsClickListener {
        fun onContactUsClicked()
    }
}
