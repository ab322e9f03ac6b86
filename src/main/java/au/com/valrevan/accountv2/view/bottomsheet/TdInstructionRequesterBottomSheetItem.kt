/*
 * Wraps a serializable requester record in a list item for the shared item adapter, creating its
 * view holder and handing the data and adapter listener to setContent on bind. The record's
 * defaults supply a standard requester icon and end margin.
 */
package au.com.valrevan.accountv2.view.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import dimens.DefaultMargins
import drawables.IconResources
import java.io.Serializable

open class TdInstructionRequesterBottomSheetItem(item: TdInstructionRequesterData) :
    BaseItem<TdInstructionRequesterBottomSheetItem.TdInstructionRequesterData, TdInstructionRequesterBottomSheetViewHolder>(item) {

    /**
     * iconRes may be null or 0 to hide the icon. iconMarginEnd is a dimension resource id that the
     * holder resolves to pixels, not a raw pixel value.
     */
    data class TdInstructionRequesterData(
        val sheetId: Int,
        val dateTime: String = "",
        val iconRes: Int? = IconResources.requesterIcon,
        val iconMarginEnd: Int = DefaultMargins.ICON_MARGIN_END,
        val showDivider: Boolean = false
    ) : Serializable {
        // Debug representation labelled ItemData
        override fun toString(): String =
            "ItemData(sheetId=$sheetId, dateTime=$dateTime, iconRes=$iconRes, iconMarginEnd=$iconMarginEnd, " +
                "showDivider=$showDivider)"
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): TdInstructionRequesterBottomSheetViewHolder =
        TdInstructionRequesterBottomSheetViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: TdInstructionRequesterBottomSheetViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // Binding is delegated entirely to the holder.
        holder.setContent(item, itemAdapterListener)
    }
}
