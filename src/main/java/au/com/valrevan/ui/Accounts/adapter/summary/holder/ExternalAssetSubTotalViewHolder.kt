/*
 * Shows one external-asset group subtotal row, with the group name in the first text and the
 * formatted balance in the second.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.resources5.LayoutIds
import app.ui.binding.TwoTextRowBinding2
import app.util3.DateUtils
import au.com.valrevan.ui.Accounts.adapter.summary.ExternalAssetSubtotalItem

class ExternalAssetSubTotalViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) :
    BaseItemViewHolder<ExternalAssetSubtotalItem>(inflater, LayoutIds.EXTERNAL_ASSET_SUBTOTAL, parent) {

    private val binding: TwoTextRowBinding2 = TwoTextRowBinding2.bind(itemView)

    private val mTxtGroupTitle: TextView
        get() = binding.firstText

    private val mTxtGroupTotal: TextView
        get() = binding.secondText

    fun setContent(item: ExternalAssetSubtotalItem) {
        // item.item must be non-null here, because the !! throws a NullPointerException otherwise;
        // the value goes through DateUtils.formatBalance before it is shown.
        mTxtGroupTotal.text = DateUtils.formatBalance(item.item!!)
        mTxtGroupTitle.text = item.groupName
    }
}
