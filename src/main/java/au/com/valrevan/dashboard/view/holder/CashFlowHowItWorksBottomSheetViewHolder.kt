/*
 * Fills a bottom-sheet details form with a how-it-works title and one action button. A tap on the
 * button calls onGotItClicked when the current listener is a HowItWorksSheetListener. The holder
 * sizes its content from the hosting list, as the disclaimer sheet does, so its parent must be a
 * RecyclerView.
 */
package au.com.valrevan.dashboard.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cashback.view.BaseItemViewHolder
import cashflow.CashFlowHowItWorksBottomItemData
import app.resources5.LayoutIds
import databinding.RowDetailsFormBinding
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.CashFlowDisclaimerBottomSheetItem
import dashboard.listener.NoOpDashboardItemClickListener

class CashFlowHowItWorksBottomSheetViewHolder(
    inflater: LayoutInflater,
    private val parent: ViewGroup
) :
    BaseItemViewHolder<CashFlowDisclaimerBottomSheetItem>(
        inflater,
        LayoutIds.row_details_form,
        parent
    ) {

    private val binding by lazy { RowDetailsFormBinding.bind(itemView) }

    fun setContent(
        cashFlowHowItWorksBottomItemData: CashFlowHowItWorksBottomItemData,
        itemAdapterListener: ItemAdapterListener
    ) {
        with(binding) {
            val density = itemView.resources.displayMetrics.density
            // The minimum height is the layout manager's height less 96dp, truncated. For example,
            // at density 3 with a 1920px height: 1920 - 288 = 1632. A null layout manager leaves
            // the minimum height at 0, and a non-RecyclerView parent makes the cast throw.
            val fixedHeight =
                ((parent as RecyclerView).layoutManager?.height
                    ?.minus((96f * density))?.toInt())
            contentLayout.setMinHeight(fixedHeight ?: 0)

            footerText.text = cashFlowHowItWorksBottomItemData.title
            actionButton.text = cashFlowHowItWorksBottomItemData.primaryBtnText
            // Listeners of other types, or a null one, ignore the tap.
            actionButton.setOnClickListener {
                (itemAdapterListener.get() as? HowItWorksSheetListener)?.onGotItClicked()

            }
        }
    }

    /**
     * Subclasses must implement onGotItClicked; the other callbacks come from
     * NoOpDashboardItemClickListener.
     */
    abstract class HowItWorksSheetListener : NoOpDashboardItemClickListener() {

        abstract fun onGotItClicked()
    }
}
