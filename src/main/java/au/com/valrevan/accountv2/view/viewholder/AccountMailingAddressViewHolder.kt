/*
 * Binds a row that shows an account's name and the bsbAccountNumber text, with an optional
 * warning, confirmed address and edit pencil. setContent sets the texts and stores the adapter
 * listener. setEditable decides whether tapping the row forwards its adapter position to an
 * OnItemClickDashboardItem taken from that listener. setAddressDetails toggles the warning and
 * address views. Clicks read the stored listener, so setContent must run before a tap for it to
 * reach anything.
 */
package au.com.valrevan.accountv2.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.accountv2.view.item.AccountMailingAddressItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import app.cashback.view.BaseItemViewHolder
import resources.DrawableIds
import app.resources5.LayoutIds
import app.resources5.ViewIds
import strings.StringUtils
import tracing.ClickTracer

class AccountMailingAddressViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<AccountMailingAddressItem>(inflater, LayoutIds.item_account_mailing_address, parent) {
    val mTxtHeader: TextView = itemView.findViewById<View>(ViewIds.txt_header) as TextView
    val mTxtSubHeader: TextView = itemView.findViewById<View>(ViewIds.txt_sub_header) as TextView
    val mTxtWarning: TextView = itemView.findViewById<View>(ViewIds.txt_warning) as TextView
    val mTxtCurrentAddress: TextView = itemView.findViewById<View>(ViewIds.txt_current_address) as TextView
    val mImgPencil: ImageView = itemView.findViewById<View>(ViewIds.img_pencil) as ImageView
    val mViewAddress: View = itemView.findViewById(ViewIds.view_address)
    /**
     * Set by setContent and read on click; while it is null, a tap does nothing.
     */
    private var mItemAdapterListener: ItemAdapterListener? = null

    fun setContent(accountName: String?, bsbAccountNumber: String, itemAdapterListener: ItemAdapterListener) {
        mItemAdapterListener = itemAdapterListener

        // A null or blank name hides the header with GONE rather than showing empty text.
        if (accountName != null && !StringUtils.isBlank(accountName)) {
            mTxtHeader.text = accountName
            mTxtHeader.visibility = View.VISIBLE
        } else {
            mTxtHeader.visibility = View.GONE
        }
        mTxtSubHeader.text = bsbAccountNumber
    }

    fun setEditable(editable: Boolean) {
        // Only this method installs the click handler and shows the pencil. Passing false
        // removes them, so a recycled holder does not keep them.
        if (!editable) {
            itemView.setOnClickListener(null)
            itemView.isClickable = false
            mImgPencil.visibility = View.GONE
            return
        }
        itemView.setOnClickListener { view: View ->
            // click instrumentation wraps the handler
            ClickTracer.onClickEnter(view)
            // The finally makes onClickExit run even when the handler throws, keeping enter and
            // exit paired.
            try {
                if (mItemAdapterListener != null) {
                    // The listener's target must be an OnItemClickDashboardItem or null; any other
                    // type makes this cast throw a ClassCastException.
                    val onItemClickDashboardItem = mItemAdapterListener!!.get() as OnItemClickDashboardItem?
                    onItemClickDashboardItem?.onClick(adapterPosition)
                }
            } finally {
                ClickTracer.onClickExit()
            }
        }
        mImgPencil.setImageResource(DrawableIds.ic_pencil)
        mImgPencil.visibility = View.VISIBLE
    }

    /**
     * A null message or address hides its text view, while a non-null one is shown even if empty.
     */
    fun setAddressDetails(warningMessage: String?, confirmedAddress: String?, showAddress: Boolean) {
        mTxtWarning.visibility = if (warningMessage != null) View.VISIBLE else View.GONE
        mTxtWarning.text = warningMessage

        mTxtCurrentAddress.visibility = if (confirmedAddress != null) View.VISIBLE else View.GONE
        mTxtCurrentAddress.text = confirmedAddress

        // INVISIBLE keeps the address view's space in the layout when hidden, unlike the GONE used
        // for the warning and address texts.
        mViewAddress.visibility = if (!showAddress) View.INVISIBLE else View.VISIBLE
    }
}
