/*
 * Shows an optional account name above a BSB and account number. Both TextViews are looked up
 * once, when the holder is created.
 */
package au.com.valrevan.transaction.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.transaction.view.item.InfoNominatedAccountItem
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.resources5.ViewIds

class InfoNominatedAccountViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<InfoNominatedAccountItem>(inflater, LayoutIds.infoNominatedAccount, parent) {

    val mTxtHeader: TextView = itemView.findViewById(ViewIds.txtHeader)
    val mTxtSubHeader: TextView = itemView.findViewById(ViewIds.txtSubHeader)

    fun setContent(accountName: String?, bsbAccountNumber: String) {
        // A null, empty or whitespace-only name hides the header with GONE so it takes no space.
        // VISIBLE is set again on the other branch because a recycled holder may still be hidden
        // from an earlier bind.
        if (!accountName.isNullOrBlank()) {
            mTxtHeader.text = accountName
            mTxtHeader.visibility = View.VISIBLE
        } else {
            mTxtHeader.visibility = View.GONE
        }
        mTxtSubHeader.text = bsbAccountNumber
    }
}
