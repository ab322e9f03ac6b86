/*
 * Fills a bottom-sheet content pane with disclaimer texts and one action button; a tap on the
 * button asks the current listener to dismiss. The pane's minimum height is derived from the
 * hosting list, so the constructor's parent must be a RecyclerView. DisclaimerSheetListener
 * extends NoOpDashboardItemClickListener and adds only onDismiss.
 */
package au.com.valrevan.dashboard.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cashback.view.BaseItemViewHolder
import cashflow.CashFlowDisclaimerBottomItemData
import app.resources5.LayoutIds
import databinding.RowContentPaneBinding
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.CashFlowDisclaimerBottomSheetItem
import dashboard.listener.NoOpDashboardItemClickListener

class CashFlowDisclaimerBottomSheetViewHolder(
    inflater: LayoutInflater,
    private val parent: ViewGroup
) :
    BaseItemViewHolder<CashFlowDisclaimerBottomSheetItem>(
        inflater,
        LayoutIds.row_content_pane,
        parent
    ) {

    /**
     * The binding is created on first access inside setContent, not when the holder is built.
     */
    private val binding by lazy { RowContentPaneBinding.bind(itemView) }

    fun setContent(
        cashFlowDisclaimerBottomItemData: CashFlowDisclaimerBottomItemData,
        itemAdapterListener: ItemAdapterListener
    ) {
        with(binding) {
            val density = itemView.resources.displayMetrics.density
            // Leaves 96dp of the layout manager's height unfilled, truncated to whole pixels. For
            // example, at density 2.625 with a 2000px height: 2000 - 252 = 1748. The cast throws
            // if parent is not a RecyclerView, and with no layout manager the value is null, so
            // the minimum height becomes 0.
            val fixedHeight =
                ((parent as RecyclerView).layoutManager?.height
                    ?.minus((96f * density))?.toInt())
            contentLayout.setMinHeight(fixedHeight ?: 0)

            bodyText.text = cashFlowDisclaimerBottomItemData.title
            titleText.text = cashFlowDisclaimerBottomItemData.body
            actionButton.text = cashFlowDisclaimerBottomItemData.primaryBtnText
            // A listener of any other type, or a null one, makes the tap do nothing.
            actionButton.setOnClickListener {
                (itemAdapterListener.get() as? DisclaimerSheetListener)?.onDismiss()
            }

        }
    }

    abstract class DisclaimerSheetListener : NoOpDashboardItemClickListener() {

        abstract fun onDismiss()
    }
}
