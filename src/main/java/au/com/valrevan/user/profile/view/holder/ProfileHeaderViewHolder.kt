/*
 * Shows a single title string at the top of a profile list section; setContent is the only binding
 * step.
 */
package au.com.valrevan.user.profile.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.user.profile.view.item.ProfileHeaderItem
import app.cashback.view.BaseItemViewHolder
import resources.IdRes
import resources.LayoutIds

class ProfileHeaderViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<ProfileHeaderItem>(
    inflater,
    LayoutIds.profileHeader,
    parent
) {

    val mTxtTittle = itemView.findViewById(IdRes.txtTitle) as TextView

    fun setContent(header: String) {
        mTxtTittle.text = header
    }
}
