/*
 * Renders a TdInstructionRequesterData into the requester row: a leading icon, a help line with
 * the date and time, and an optional divider. Taps on the row send the sheetId to the adapter's
 * listener when it is a SheetActionListener. setContent binds the icon, the help text and the
 * divider in that order, then installs a fresh click listener.
 */
package au.com.valrevan.accountv2.view.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import au.com.valrevan.accountv2.view.bottomsheet.TdInstructionRequesterBottomSheetItem.TdInstructionRequesterData
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.gone
import au.com.valrevan.view.visible
import databinding.TdInstructionRequesterBinding
import layouts.LayoutIds
import margin.MarginLayoutHelper
import app.sheet.SheetActionListener
import strings.StringIds
import app.cashback.view.BaseItemViewHolder

class TdInstructionRequesterBottomSheetViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<TdInstructionRequesterBottomSheetItem>(
    inflater,
    LayoutIds.tdInstructionRequesterItem,
    parent
) {

    /**
     * The binding is created lazily on first use, which is the first setContent call, and is then
     * reused across rebinds.
     */
    private val binding by lazy { TdInstructionRequesterBinding.bind(itemView) }

    private val context: Context
        get() = itemView.context

    private fun bindDivider(data: TdInstructionRequesterData) {
        binding.divider.isVisible = data.showDivider
    }

    /**
     * The icon is hidden first and shown again only for a non-null, non-zero resource. The end
     * margin is applied only when the icon's layout params support margins; otherwise the icon
     * keeps the margin set in the layout.
     */
    private fun bindLeadingIcon(data: TdInstructionRequesterData) {
        binding.icon.gone()

        if (data.iconRes != null && data.iconRes != 0) {
            binding.icon.setImageResource(data.iconRes)
            (binding.icon.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // Resolving through getDimensionPixelSize means iconMarginEnd must name a
                // dimension resource.
                MarginLayoutHelper.setMarginEnd(this, context.resources.getDimensionPixelSize(data.iconMarginEnd))
            }
            binding.icon.visible()
        }
    }

    /**
     * dateTime is formatted into the help string as-is, so an empty dateTime still yields the
     * sentence with nothing substituted. The help line is made visible on every bind.
     */
    private fun bindRequester(data: TdInstructionRequesterData) {
        with(binding) {
            txtHelp.setHelpTextLabel(
                context.getString(
                    StringIds.requester_help_text,
                    data.dateTime
                )
            )
            txtHelp.visible()
        }
    }

    fun setContent(
        item: TdInstructionRequesterData,
        itemAdapterListener: ItemAdapterListener
    ) {
        bindLeadingIcon(item)
        bindRequester(item)
        bindDivider(item)

        // Reinstalled on each bind so the tap reports the current item's sheetId. A listener of
        // any other type leaves the tap with no effect.
        itemView.setOnClickListener {
            with(itemAdapterListener.get() as? SheetActionListener) {
                this?.onSheetSelected(item.sheetId)
            }
        }
    }
}
