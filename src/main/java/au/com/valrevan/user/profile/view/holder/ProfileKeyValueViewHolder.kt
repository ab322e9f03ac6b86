/*
 * Binds a key/value row through ProfileRowKeyValueView, always in edit mode with the edit icon. A
 * row that is neither clickable nor editable is dimmed, has no click handler and uses the raw
 * value as its spoken text. Otherwise the row is fully opaque, forwards clicks, and takes its
 * spoken text from the address pair, then the phone string, then the value. Icon visibility is set
 * separately through setVisibilityIcon.
 */
package au.com.valrevan.user.profile.view.holder

import app.accessibility.text.AccountNumberFormatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.view.item.ProfileKeyValueItem
import au.com.valrevan.user.profile.view.widget.ProfileRowKeyValueView
import app.cashback.view.BaseItemViewHolder
import resources.DrawableRes
import resources.IdRes
import resources.LayoutIds
import resources.ResourceIds

class ProfileKeyValueViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<ProfileKeyValueItem>(
    inflater,
    LayoutIds.profileKeyValue,
    parent
) {
    val mRowKeyValueView: ProfileRowKeyValueView = itemView.findViewById(IdRes.rowKeyValue)

    fun setContent(
        title: String,
        value: String?,
        isEditable: Boolean,
        isClickable: Boolean,
        isShowIcon: Boolean,
        itemAdapterListener: ItemAdapterListener,
        addressAccessibility: Pair<String?, String?>?,
        phoneAccessibility: String? = null
    ) {
        mRowKeyValueView.bind(title, value)
        mRowKeyValueView.setEditMode(true)
        mRowKeyValueView.setIcon(DrawableRes.icEdit)
        // Either flag is enough; for example, isEditable false with isClickable true still gives
        // full opacity and a click handler.
        if (isClickable || isEditable) {
            mRowKeyValueView.setIconOpacity(1f)
        } else {
            mRowKeyValueView.setIconOpacity(0.3f)
            // The row is left without a click handler and uses the visible value as accessibility
            // text; returning here skips the accessibility text and icon description below.
            itemView.setOnClickListener(null)
            mRowKeyValueView.setValueAccessibility(value)
            return
        }
        itemView.setOnClickListener { onRowClick(itemAdapterListener, it) }

        // The address is preferred when both address and phone are given: the second part, with
        // null treated as empty, goes through compactWords and is joined to the first part with a
        // space.
        if (addressAccessibility != null) {
            mRowKeyValueView.setValueAccessibility(
                addressAccessibility.first + " " + AccountNumberFormatter.compactWords(
                    addressAccessibility.second.orEmpty()
                )
            )
        } else if (phoneAccessibility != null) {
            // The compactWords result is converted with toString before being passed on.
            mRowKeyValueView.setValueAccessibility(
                AccountNumberFormatter.compactWords(
                    phoneAccessibility
                ).toString()
            )
        } else {
            mRowKeyValueView.setValueAccessibility(value)
        }

        // The description is set only when isShowIcon is true; otherwise whatever description the
        // icon already had is left in place.
        if (isShowIcon) {
            mRowKeyValueView.setIconContentDescription(
                itemView.resources.getString(
                    ResourceIds.editFieldDescription,
                    title
                )
            )
        }
    }

    private fun onRowClick(itemAdapterListener: ItemAdapterListener?, v: View) {
        itemAdapterListener?.get()?.onClick(adapterPosition)
    }

    /**
     * GONE also removes the icon's space from the row layout.
     */
    fun setVisibilityIcon(showIcon: Boolean) {
        mRowKeyValueView.setVisibilityIcon(
            if (showIcon) View.VISIBLE else View.GONE
        )
    }
}
