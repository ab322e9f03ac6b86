/*
 * Binds a BottomSheetButtonItemData onto the button and its container view in one list row.
 * setContent first attaches analytics attributes when they are present. It then copies every
 * visual field onto the button and wires the click to report sheetId. Finally it sets the
 * container's margins from the optional dimension ids.
 */
package au.com.valrevan.widget.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import analytics.CustomAttributeBinder
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.setMargins2
import au.com.valrevan.widget.bottomsheet.BottomSheetButtonItem.BottomSheetButtonItemData
import binding.BottomSheetButtonBinding
import app.cashback.view.BaseItemViewHolder
import app.res.ids2.StringIds
import app.sheet.SheetActionListener

class BottomSheetButtonViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<BaseBottomSheetItem>(inflater, StringIds.bottomSheetButton, parent) {
    /**
     * The binding is created from itemView on first access and reused for the rest of the holder's
     * life.
     */
    val binding by lazy {
        BottomSheetButtonBinding.bind(itemView)
    }

    fun setContent(item: BottomSheetButtonItemData, itemAdapterListener: ItemAdapterListener) {
        // Attributes are attached only when the item has them; a null value skips this step.
        item.bcCustomAttributes?.let {
            CustomAttributeBinder.attachView(
                customAtt = it,
                view = binding.mqButton
            )
        }
        with(binding.mqButton) {
            buttonWidth = item.buttonWidth
            buttonSize = item.buttonSize
            buttonHierarchy = item.buttonHierarchy
            isEnabled = item.enabled
            showSpinner = item.showSpinner
            showLeadingIcon = item.showLeadingIcon
            leadingIconId = item.leadingIconId
            showTrailingIcon = item.showTrailingIcon
            trailingIconId = item.trailingIconId
            leadingIconContentDescription = item.leadingIconContentDescription
            trailingIconContentDescription = item.trailingIconContentDescription
            label = item.label
            // The label also serves as the test tag, so two buttons with the same label share a
            // tag.
            testTag = item.label
        }
        // The listener is looked up when the click happens, not at bind time. If it is not a
        // SheetActionListener, the click does nothing.
        binding.mqButton.setOnClickListener {
            (itemAdapterListener.get() as? SheetActionListener)?.onSheetSelected(item.sheetId)
        }
        with(binding.container) {
            // Each margin converts its dimension id to a pixel offset, or uses 0 when the id is
            // null. For example, setting only marginTopResId leaves start, end and bottom at 0.
            setMargins2(
                marginStart = item.marginStartResId?.let { dimen ->
                    context.resources.getDimensionPixelOffset(dimen)
                } ?: 0,
                marginTop = item.marginTopResId?.let { dimen ->
                    context.resources.getDimensionPixelOffset(dimen)
                } ?: 0,
                marginEnd = item.marginEndResId?.let { dimen ->
                    context.resources.getDimensionPixelOffset(dimen)
                } ?: 0,
                marginBottom = item.marginBottomResId?.let { dimen ->
                    context.resources.getDimensionPixelOffset(dimen)
                } ?: 0
            )
        }
    }
}
