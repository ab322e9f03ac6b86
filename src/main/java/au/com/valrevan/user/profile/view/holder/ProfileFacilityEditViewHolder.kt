/*
 * Binds an editable account row: header and number text, a spoken form of the number, and a pencil
 * icon whose image and description depend on edit rights. A click reaches the adapter listener
 * only when the row was bound as clickable. setContent should run before setImage because the
 * pencil's description is built from the header text.
 */
package au.com.valrevan.user.profile.view.holder

import app.accessibility.text.AccountNumberFormatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.view.item.ProfileFacilityEditItem
import app.cashback.view.BaseItemViewHolder
import resources.DrawableRes
import resources.IdRes
import resources.LayoutIds
import resources.ResourceIds

class ProfileFacilityEditViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<ProfileFacilityEditItem>(
        inflater,
        LayoutIds.profileFacilityEdit,
        parent
    ) {
    val mTxtHeader = itemView.findViewById(IdRes.txtHeader) as TextView
    val mTxtSubHeader = itemView.findViewById(IdRes.txtSubHeader) as TextView
    val imgPencil = itemView.findViewById(IdRes.imgPencil) as ImageView

    fun setContent(
        accountName: String,
        bsbAccountNumber: String,
        itemAdapterListener: ItemAdapterListener?,
        isClickable: Boolean
    ) {
        mTxtHeader.text = accountName
        mTxtSubHeader.text = bsbAccountNumber
        // Screen readers announce the output of AccountNumberFormatter.formatBsbAccount instead of
        // the displayed text.
        mTxtSubHeader.contentDescription =
                AccountNumberFormatter.formatBsbAccount(bsbAccountNumber)
        // The click listener is always installed and captures isClickable and the listener from
        // this bind, so each rebind replaces both.
        itemView.setOnClickListener { onEditClick(isClickable, itemAdapterListener, it) }
    }

    private fun onEditClick(
        isClickable: Boolean,
        itemAdapterListener: ItemAdapterListener?,
        v: View
    ) {
        // When not clickable, the click is still consumed but nothing is forwarded.
        if (isClickable) {
            itemAdapterListener?.get()?.onClick(adapterPosition)
        }
    }

    /**
     * Changes only the pencil's alpha; whether the row responds to clicks still depends on
     * isClickable.
     */
    fun setEditableOpacity(alpha: Float) {
        imgPencil.alpha = alpha
    }

    fun setImage(canEdit: Boolean) {
        // Forced visible on every call, so a pencil hidden elsewhere reappears once setImage runs.
        imgPencil.visibility = View.VISIBLE
        imgPencil.setImageResource(
                if (canEdit) DrawableRes.icEdit else DrawableRes.icEditDisabled
        )
        if (canEdit) {
            // Reads mTxtHeader, so setContent must run first for the description to name the right
            // account. Cleared when editing is disabled.
            imgPencil.contentDescription = itemView.context.getString(ResourceIds.editAccountDescription, mTxtHeader.text)
        } else {
            imgPencil.contentDescription = null
        }
    }
}
