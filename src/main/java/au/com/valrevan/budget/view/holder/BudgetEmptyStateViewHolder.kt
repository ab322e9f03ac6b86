/*
 * Binds the empty-budget card: it shows the given title and, when the title view is tapped,
 * forwards the tap only if the object held by the ItemAdapterListener implements
 * AddBudgetListener.
 */
package au.com.valrevan.budget.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.ui.binding.CardItemBinding3 as CardItemBinding

/**
 * Viewholder that shows when the budget list is empty
 */
class BudgetEmptyStateViewHolder(
    inflater: LayoutInflater, parent: ViewGroup,
    private val binding: CardItemBinding = CardItemBinding.inflate(inflater, parent, false)
) : RecyclerView.ViewHolder(binding.root) {
    fun setContent(title: String, itemAdapterListener: ItemAdapterListener) {
        binding.valueView.text = title
        binding.titleView.setOnClickListener {
            // The listener is fetched inside the click handler, so the lookup runs on each tap
            // rather than once when setContent is called.
            val clickListener = itemAdapterListener.get()
            if (clickListener is AddBudgetListener) {
                clickListener.onClickAddBudget()
            }
        }
    }

    /**
     * Implemented by the click receiver to learn that the empty-state card was tapped.
     */
    interface AddBudgetListener {
        fun onClickAddBudget()
    }
}
