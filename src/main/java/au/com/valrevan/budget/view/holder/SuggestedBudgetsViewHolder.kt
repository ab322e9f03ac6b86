/*
 * Shows suggested budgets as a horizontal list inside a card and routes taps to whatever object
 * the bound ItemAdapterListener returns from get(). setContent must run first: it stores that
 * listener, builds a fresh SuggestedBudgetsAdapter with this holder as its callback, and loads the
 * item's nodes into it. A tapped suggestion comes back through onSelectProposedBudget with its
 * node. The text control asks for a budget with a null node, and the menu icon reports the
 * holder's adapter position. Each tap looks the listener up again and does nothing if it is
 * missing or of another type.
 */
package au.com.valrevan.budget.view.holder

import tracing.ClickTracer
import app.cashback.view.BaseItemViewHolder
import app.dashboard5.MenuClickListener
import listing.MinAmountChange
import app.resources5.LayoutIds
import app.ui.binding.RecyclerCardBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.budget.adapter.SuggestedBudgetsAdapter
import au.com.valrevan.budget.view.item.SuggestedBudgetsItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.stats.model.Node
import swipe.SwipableItemHolder

class SuggestedBudgetsViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<SuggestedBudgetsItem>(
        inflater, LayoutIds.suggested_budgets, parent), SuggestedBudgetsAdapter.ProposedBudgetsListener, MinAmountChange,
        SwipableItemHolder {
    /**
     * Null until setContent runs, so callbacks that fire before the first bind do nothing.
     */
    private var mItemAdapterListener: ItemAdapterListener? = null
    private var mProposedBudgetsAdapter: SuggestedBudgetsAdapter? = null
    private val binding: RecyclerCardBinding = RecyclerCardBinding.bind(itemView)

    override fun onSelectProposedBudget(node: Node) {
        // The safe cast turns a listener that is not an OnAddBudgetListener into a silent no-op
        // instead of a crash.
        val onAddBudgetListener = mItemAdapterListener?.get() as? OnAddBudgetListener
        onAddBudgetListener?.onClickAddBudget(node)
    }

    private val mRecyclerViewSuggestions: RecyclerView
        get() = binding.list

    private val mTxtAddCustomBudgets: TextView
        get() = binding.textTwo

    private val mImgMenu: ImageView
        get() = binding.imageView

    fun setContent(proposedBudgetsItem: SuggestedBudgetsItem, itemAdapterListener: ItemAdapterListener) {
        mItemAdapterListener = itemAdapterListener
        val linearLayoutManager = LinearLayoutManager(mRecyclerViewSuggestions.context, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerViewSuggestions.layoutManager = linearLayoutManager

        // A new adapter is built on every bind, so a recycled holder never shares an adapter with
        // the item it showed before.
        mProposedBudgetsAdapter = SuggestedBudgetsAdapter(this)

        mRecyclerViewSuggestions.adapter = mProposedBudgetsAdapter

        mRecyclerViewSuggestions.setHasFixedSize(false)

        if (mProposedBudgetsAdapter != null) {
            mProposedBudgetsAdapter!!.replaceSuggestions(proposedBudgetsItem.item)
        }

        mImgMenu.setOnClickListener { v ->
            ClickTracer.enter(v)
            // The finally block pairs exit with enter even when the menu listener throws.
            try {
                val menuClickListener = mItemAdapterListener?.get() as? MenuClickListener
                // adapterPosition is read at tap time, so it reflects the row's current place in
                // the list rather than its place at bind time.
                menuClickListener?.onClickMenu(adapterPosition)
            } finally {
                ClickTracer.exit()
            }
        }

        mTxtAddCustomBudgets.setOnClickListener { v ->
            ClickTracer.enter(v)
            try {
                val addBudgetListener = mItemAdapterListener?.get() as? OnAddBudgetListener
                // A null node marks this tap apart from a suggestion tap, which always passes the
                // chosen node.
                addBudgetListener?.onClickAddBudget(null)
            } finally {
                ClickTracer.exit()
            }
        }

    }

    /**
     * Receives the tapped suggestion's node, or null when the tap came from the text control.
     */
    interface OnAddBudgetListener {
        fun onClickAddBudget(node: Node?)
    }

}
