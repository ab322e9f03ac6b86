/*
 * A RecyclerView adapter that shows at most ten suggested budget nodes, all in a single view
 * holder type. replaceSuggestions swaps in the new list and redraws everything. onBindViewHolder
 * passes each node and the shared listener to setContent, which fills the icon and texts.
 * setContent also wires the create-budget button so that a click is reported to ClickTracer and
 * then forwarded to the listener with that node.
 */
package au.com.valrevan.budget.adapter

import accountutil.formatAmount
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.recyclerview.adapter.BindableViewHolder
import au.com.valrevan.repository.stats.model.Node
import app.ui.binding.AmountBinding
import app.categories.TransactionTextFormatter
import java.math.BigDecimal
import app.resources5.LayoutIds
import tracing.ClickTracer

class SuggestedBudgetsAdapter(mProposedBudgetsListener: ProposedBudgetsListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * May be null, in which case tapping the create-budget button does nothing.
     */
    private var proposedBudgetsListener: ProposedBudgetsListener? = mProposedBudgetsListener
    /**
     * Rebuilt wholesale by replaceSuggestions and never edited item by item.
     */
    private val items: ArrayList<Node> = ArrayList()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever builds HorizontalBudgetViewHolder, so this check passes for
        // every holder this adapter creates.
        if (holder is HorizontalBudgetViewHolder) {
            val node = items[position]
            holder.setContent(node, proposedBudgetsListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored because there is only one row layout.
        return HorizontalBudgetViewHolder(parent)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? BindableViewHolder)?.onViewRecycled()
    }

    fun replaceSuggestions(suggestions: List<Node>) {
        items.clear()
        // The end index is capped at ten: 15 suggestions keep the first 10, 4 keep all 4, and an
        // empty list leaves the adapter empty.
        items.addAll(suggestions.subList(0, suggestions.size.coerceAtMost(10)))
        // Whole-list refresh, since no per-item change notifications are computed.
        notifyDataSetChanged()
    }


    fun interface ProposedBudgetsListener {
        fun onSelectProposedBudget(node: Node)
    }

    class HorizontalBudgetViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.horizontalBudgetLayout, parent, false)
        ) {

        /**
         * Bound once per holder; the getters below give readable names to the binding's generic
         * views.
         */
        private val binding = AmountBinding.bind(itemView)

        private val txtSubCategory: TextView
            get() = binding.amountText
        private val txtCategory: TextView
            get() = binding.firstText
        private val imgCategory: ImageView
            get() = binding.iconImage
        private val txtCreateBudget: TextView
            get() = binding.secondText
        private val txtSubTitle: TextView
            get() = binding.captionText

        // Reports the click to the tracer around the actual handler.
        private fun trackedSelectBudgetClick(
            listener: ProposedBudgetsListener?, node: Node, view: View
        ) {
            ClickTracer.onClickEnter(view)
            // The finally block reports the exit even if the listener throws, so every enter is
            // paired with an exit.
            try {
                selectProposedBudget(listener, node, view)
            } finally {
                ClickTracer.onClickExit()
            }
        }

        private fun selectProposedBudget(
            listener: ProposedBudgetsListener?, node: Node, view: View
        ) {
            listener?.onSelectProposedBudget(node)
        }

        fun setContent(node: Node, proposedBudgetsListener: ProposedBudgetsListener?) {
            val category: String? = node.category
            // The icon resource is chosen from node.label, not from the category text.
            val color = TransactionTextFormatter.categoryColor(node.label)
            imgCategory.setImageResource(color)

            val subCat = node.subCategory
            txtSubCategory.text = subCat
            txtCategory.text = category
            val amount: BigDecimal = BigDecimal(node.sum.toLong())
            // Formats the amount without decimal places.
            txtSubTitle.text = amount.formatAmount(addDecimal = false)


            // This is for create budget CTA in the view.
            txtCreateBudget.setOnClickListener { trackedSelectBudgetClick(proposedBudgetsListener, node, it) }
        }
    }

    companion object
}
