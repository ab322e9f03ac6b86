/*
 * Shows one budget category as a horizontal bar. bindBudget splits the label into a category and
 * an optional subcategory, and turns the budget's sum into an amount spent. It fills the seek bar
 * with the spent-to-budget fraction and picks its colour, writes the spent and total texts, and
 * places the dotted marker at the month-progress ratio. The layout is inflated into this frame
 * during init, before any child view is looked up.
 */
package au.com.valrevan.widget

import app.util3.formatBigDecimal
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.repository.budget.model.BudgetSummary
import budget2.BudgetCalculator
import budget2.DecimalUtils
import app.categories.TransactionTextFormatter
import colors.ColorRes
import java.math.BigDecimal
import app.resources5.LayoutIds
import app.resources5.ViewIds

class BudgetBar(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    init {
        inflateLayout(context)
    }

    private fun inflateLayout(context: Context) {
        inflate(context, LayoutIds.budgetBar, this)
    }

    /**
     * Each child view is found by id on its first access and then cached. The first access happens
     * in bindBudget, after init has inflated LayoutIds.budgetBar, so the lookups find the inflated
     * children.
     */
    private val imgCategory by lazy {
        findImgCategory(this)
    }

    private val txtCategory by lazy {
        findTxtCategory(this)
    }

    private val txtSubCategory by lazy {
        findTxtSubCategory(this)
    }

    private val txtSpent by lazy {
        findTxtSpent(this)
    }

    private val txtTotal by lazy {
        findTxtTotal(this)
    }

    private val seekBar by lazy {
        findSeekBar(this)
    }

    private val verticalDottedLineView by lazy {
        findVerticalDottedLineView(this)
    }

    private val spaceView by lazy {
        findSpaceView(this)
    }

    @SuppressLint("SetTextI18n")
    fun bindBudget(
        budget: BudgetSummary,
        dayOfMonth: Int,
        totalDaysInMonth: Int,
        showText: Boolean
    ) {
        // The label is split on ":", and trailing empty pieces are dropped. "Food:Groceries" gives
        // category "Food" and subcategory "Groceries". "A:B:C" shows only "A" and "B". "Food:"
        // shrinks to one piece and takes the else branch.
        val labels = budget.label.split(LABEL_SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        if (labels.size > 1) {
            txtCategory.text = labels[0]
            txtSubCategory.text = labels[1]
            txtSubCategory.visibility = View.VISIBLE
        } else {
            // The whole label is shown here, not labels[0], so a label such as "Food:" keeps its
            // trailing separator.
            txtCategory.text = budget.label
            txtSubCategory.visibility = View.GONE
        }

        // Only a negative sum counts as spending. A sum of -150 gives spent = 150, and a zero or
        // positive sum gives zero. txtColor is the zero used both as the threshold and as the
        // fallback.
        val txtColor = BigDecimal.ZERO
        val spent = with(budget) {
            if (sum < txtColor) {
                sum.abs()
            } else {
                txtColor
            }
        }

        val categoryResId = TransactionTextFormatter.categoryColor(budget.label)
        imgCategory.setImageResource(categoryResId)

        val budgetAmount = BigDecimal(budget.budgetAmount)

        val progress = DecimalUtils.divide(spent, budgetAmount)
        // The bar is capped at full, but the uncapped progress still decides the over-budget
        // colour below. Spending 450 of a 300 budget gives progress 1.5: the bar is full and the
        // colour is overBudget.
        val progressPercentage = if (progress > 1f) {
            1f
        } else {
            progress
        }

        seekBar.setProgress(progressPercentage)
        val daysRatio = BudgetCalculator.ratio(dayOfMonth, totalDaysInMonth)

        // Truncation sets the threshold. A progress of 0.999 becomes 99, which stays within
        // budget, while 1.0 becomes 100 and is over budget.
        if ((progress * 100).toInt() >= 100) {
            seekBar.setSecondaryProgressColor(ColorRes.overBudget)
        } else {
            if (progressPercentage > daysRatio) {
                seekBar.setSecondaryProgressColor(ColorRes.withinBudget)
            } else {
                seekBar.setSecondaryProgressColor(ColorRes.withinBudget)
            }
        }

        // The amounts are formatted without a sign and joined with literal English words, which is
        // why the SetTextI18n lint warning is suppressed.
        txtSpent.text = spent.formatBigDecimal(showSign = false) + " spent"
        txtTotal.text = "of " + budgetAmount.formatBigDecimal(showSign = false) + " budget"

        // The marker sits at the dayOfMonth / totalDaysInMonth ratio from BudgetCalculator.
        // showText controls only its header.
        verticalDottedLineView.visibility = View.VISIBLE
        verticalDottedLineView.setHeaderVisible(showText)
        verticalDottedLineView.setContent(daysRatio)

        // The spacer is visible exactly when the marker header is hidden.
        spaceView.visibility = if (showText) View.GONE else View.VISIBLE
    }

    companion object {

        private const val LABEL_SEPARATOR = ":"

        private fun findImgCategory(barView: BudgetBar): ImageView =
            barView.findViewById(ViewIds.imgCategory)

        private fun findTxtCategory(barView: BudgetBar): TextView =
            barView.findViewById(ViewIds.txtCategory)

        private fun findTxtSubCategory(barView: BudgetBar): TextView =
            barView.findViewById(ViewIds.txtSubCategory)

        private fun findTxtSpent(barView: BudgetBar): TextView =
            barView.findViewById(ViewIds.txtSpent)

        private fun findTxtTotal(barView: BudgetBar): TextView =
            barView.findViewById(ViewIds.txtTotal)

        private fun findSeekBar(barView: BudgetBar): ValrevanSeekBar =
            barView.findViewById(ViewIds.seekBar)

        private fun findVerticalDottedLineView(barView: BudgetBar) =
            barView.findViewById<VerticalDottedLineView>(ViewIds.verticalDottedLineView)

        private fun findSpaceView(barView: BudgetBar): View =
            barView.findViewById(ViewIds.spaceView)
    }
}
