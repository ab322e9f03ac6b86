/*
 * Shows an account name and its BSB/account number in a plain row, with a bottom divider whose
 * visibility the caller sets separately through setVisibilityBottomDivider.
 */
package au.com.valrevan.user.profile.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.user.profile.view.item.ProfileFacilityAccountItem
import app.cashback.view.BaseItemViewHolder
import resources.IdRes
import resources.LayoutIds

class ProfileFacilityAccountViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<ProfileFacilityAccountItem>(
        inflater,
        LayoutIds.profileFacilityAccount,
        parent
    ) {
    val mTxtHeader = itemView.findViewById(IdRes.txtHeader) as TextView
    val mTxtSubHeader = itemView.findViewById(IdRes.txtSubHeader) as TextView
    val mViewTreeBottomBar: View = itemView.findViewById(IdRes.viewBottomBar)

    fun setContent(
        accountName: String,
        bsbAccountNumber: String
    ) {
        mTxtHeader.text = accountName
        mTxtSubHeader.text = bsbAccountNumber
    }

    fun setVisibilityBottomDivider(showBottomDivider: Boolean) {
        // INVISIBLE rather than GONE keeps the divider's space, so the row keeps the same height
        // whether or not the divider shows.
        mViewTreeBottomBar.visibility = if (showBottomDivider) View.VISIBLE else View.INVISIBLE
    }
}
