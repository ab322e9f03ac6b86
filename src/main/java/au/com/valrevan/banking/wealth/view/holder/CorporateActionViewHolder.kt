/*
 * Binds a corporate action row: the type in title case, the status, the ASX code with the issuing
 * company, and an optional day and month badge taken from the close date. The whole row is dimmed
 * to 0.3 alpha when the item is not up to date. A tap passes the action id to the adapter
 * listener, but only when that listener implements CorporateActionClickListener.
 */
package au.com.valrevan.banking.wealth.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import au.com.valrevan.banking.wealth.view.item.CorporateActionItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.codes.Id
import app.codes.Layout2
import app.codes.StringRes
import util.convertDateWithZones as convertDate
import app.core.toTitleCase
import app.cashback.view.BaseItemViewHolder

class CorporateActionViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<CorporateActionItem>(inflater, Layout2.itemCorporateAction, parent) {

    private val mTxtType: TextView by lazy { itemView.findViewById<TextView>(Id.txtType) }
    private val mTxtStatus: TextView by lazy { itemView.findViewById<TextView>(Id.txtStatus) }
    private val mTxtCompanyDetails: TextView by lazy { itemView.findViewById<TextView>(Id.txtCompanyDetails) }
    private val mLayoutDate: LinearLayout by lazy { itemView.findViewById<LinearLayout>(Id.layoutDate) }
    private val mLayoutRoot: LinearLayout by lazy { itemView.findViewById<LinearLayout>(Id.layoutRoot) }
    private val mTxtMonth: TextView by lazy { itemView.findViewById<TextView>(Id.txtMonth) }
    private val mTxtDay: TextView by lazy { itemView.findViewById<TextView>(Id.txtDay) }

    internal fun setContent(corporateActionItem: CorporateActionItem, itemAdapterListener: ItemAdapterListener) {
        mLayoutRoot.alpha = if (corporateActionItem.isUpToDate) ALPHA_UP_TO_DATE else ALPHA_EXPIRED

        mTxtType.text = corporateActionItem.type.toTitleCase()
        mTxtStatus.text = corporateActionItem.status

        // The date badge is hidden first. Otherwise a recycled view that last showed an item with
        // a close date would keep that date for an item whose closeDate is null.
        mLayoutDate.visibility = View.GONE
        corporateActionItem.closeDate?.let {
            mLayoutDate.visibility = View.VISIBLE
            // The close date is parsed with the yyyy-MM-dd pattern. It is then shown as a
            // two-digit day and an abbreviated month name.
            mTxtDay.text = it.convertDate("yyyy-MM-dd", "dd")
            mTxtMonth.text = it.convertDate("yyyy-MM-dd", "MMM")
        }

        mTxtCompanyDetails.text = itemView.context.getString(StringRes.companyDetails, corporateActionItem.asxCode, corporateActionItem.issuingCompany)

        // The listener is resolved on each click. A listener of any other type makes the tap do
        // nothing.
        itemView.setOnClickListener {
            val holder = itemAdapterListener.get()
            if (holder is CorporateActionClickListener) {
                holder.onClickCorporateAction(corporateActionItem.id)
            }
        }
    }

    companion object {
        const val ALPHA_UP_TO_DATE = 1f
        const val ALPHA_EXPIRED = 0.3f
    }

    interface CorporateActionClickListener {

        fun onClickCorporateAction(actionId: String)
    }
}
