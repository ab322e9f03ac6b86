/*
 * Binds one budget row inside a swipe layout. The label is split on ":" into a category and an
 * optional sub-category, and the full label also picks the category image. The budget amount is
 * wrapped in a BigDecimal before formatting. Taps on the row body, the edit action and the delete
 * action fetch the current listener and, if it implements BudgetActionListener, report this
 * holder's adapterPosition. The edit and delete taps first call o(true, false) on the swipe
 * layout.
 */
package au.com.valrevan.budget.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import au.com.valrevan.budget.view.item.BudgetItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.cashback.view.BaseItemViewHolder
import app.constants.AttributeIds
import app.constants.DimensionIds
import app.categories.TransactionTextFormatter
import com.daimajia.swipe.SwipeLayout
import java.math.BigDecimal
import app.util3.DateUtils

/**
 * Viewholder that used to display the items in budget list
 */
class BudgetViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<BudgetItem>(inflater, DimensionIds.budgetRow, parent) {

    private val mImgCategory = itemView.findViewById<ImageView>(AttributeIds.imgCategory)
    private val mTxtCategory = itemView.findViewById<TextView>(AttributeIds.txtCategory)
    private val mTxtSubCategory = itemView.findViewById<TextView>(AttributeIds.txtSubCategory)
    private val mTxtBudgetAmount = itemView.findViewById<TextView>(AttributeIds.txtBudgetAmount)

    /**
     * Unlike the other views, this is a public var, so code outside the holder can reach or
     * replace it.
     */
    var mSwipeLayout = itemView.findViewById<SwipeLayout>(AttributeIds.swipeLayout)
    private val mLayoutEdit = itemView.findViewById<LinearLayout>(AttributeIds.layoutEdit)
    private val mLayoutDelete = itemView.findViewById<LinearLayout>(AttributeIds.layoutDelete)
    private val mLayoutBudget = itemView.findViewById<LinearLayout>(AttributeIds.layoutBudget)



    fun setContent(budgetItem: BudgetItem, itemAdapterListener: ItemAdapterListener) {
        val budget = budgetItem.item
        // Example: "Food:Groceries" shows "Food" and "Groceries", and parts after a second ":" are
        // not shown. "Food:" splits to "Food" once trailing empty parts are dropped, so
        // getOrNull(1) gives null and the sub-category view gets null text while staying visible.
        if (budget.label.contains(CATEGORY_SUB_CATEGORY_SEPARATOR)) {
            val categoryWithSubCategory: Array<String?> =
                budget.label.split(CATEGORY_SUB_CATEGORY_SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            mTxtCategory.setText(categoryWithSubCategory.getOrNull(0))
            mTxtSubCategory.setText(categoryWithSubCategory.getOrNull(1))
            mTxtSubCategory.setVisibility(View.VISIBLE)
        } else {
            mTxtCategory.setText(budget.label)
            mTxtSubCategory.setVisibility(View.GONE)
        }

        // The unsplit label, separator included, is what picks the category image.
        mImgCategory.setImageResource(TransactionTextFormatter.categoryColor(budget.label))

        val amount = BigDecimal(budget.budgetAmount)
        mTxtBudgetAmount.text = DateUtils.formatAmount(amount,
            false)

        // The row tap and the edit tap both call onItemClick, so the listener cannot tell them
        // apart by callback.
        mLayoutBudget.setOnClickListener {
            val listener = itemAdapterListener.get()
            if (listener is BudgetActionListener) {
                listener.onItemClick(adapterPosition)
            }

        }


        mLayoutEdit.setOnClickListener {
            mSwipeLayout.o(true, false)
            val listener = itemAdapterListener.get()
            if (listener is BudgetActionListener) {
                listener.onItemClick(adapterPosition)
            }

        }

        mLayoutDelete.setOnClickListener {

            mSwipeLayout.o(true, false)
            val listener = itemAdapterListener.get()
            if (listener is BudgetActionListener) {
                listener.onDelete(adapterPosition)
            }
        }
    }

    /**
     * Positions passed here are read from adapterPosition at tap time, not at bind time.
     */
    interface BudgetActionListener {
        fun onItemClick(adapterPosition: Int)
        fun onDelete(adapterPosition: Int)
    }

    companion object {
        private const val CATEGORY_SUB_CATEGORY_SEPARATOR = ":"
    }
}
