/*
 * Draws a dashboard card with up to six category pie charts from the stats' categoriesSpent list.
 * setContent keeps at most the first six nodes and picks which of six fixed chart slots to use via
 * populatePieChartViewLists. It then works out each chart's start angle and percentage against the
 * sum of all categories and fills the chosen slots in order. Chart, menu and action-row clicks go
 * to the object that ItemAdapterListener.get() returns, cast to CategoryNodeListener or
 * MenuClickListener; if the cast fails, the click does nothing. onChartClicked reads mNodes,
 * mPieCharts and mStats, which setContent fills, so it depends on a prior bind.
 */
package au.com.valrevan.transaction.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.CategoriesSummaryItem
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.widget.charts.categories.CategoryChartView
import app.ui.binding.ChartCardBinding
import app.dashboard5.MenuClickListener
import app.core.AmountFormatter
import res.R
import app.stats.StatsCalculator
import swipe.SwipableViewHolder
import app.util3.DateUtils
import app.util3.toMutableCopy
import app.cashback.view.BaseItemViewHolder

class CategoriesSummaryViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<CategoriesSummaryItem>(inflater, R.layout.item_categories_summary, parent), SwipableViewHolder, CategoryChartView.OnChartClickListener {

    private val binding: ChartCardBinding = ChartCardBinding.bind(itemView)

    /**
     * The six fixed slots, in layout order. The index LAST_INDEX_FIRST_ROW marks the end of the
     * first row.
     */
    private val mPieChartsAbstractList = arrayOf<CategoryChartView>(
        binding.pieChart1,
        binding.pieChart2,
        binding.pieChart3,
        binding.pieChart4,
        binding.pieChart5,
        binding.pieChart6
    )

    private val mPieChartTitlesAbstractList = arrayOf<TextView>(
        binding.pieChart1Title,
        binding.pieChart2Title,
        binding.pieChart3Title,
        binding.pieChart4Title,
        binding.pieChart5Title,
        binding.pieChart6Title
    )

    private val mPieChartLayoutsAbstractList = arrayOf<LinearLayout>(
        binding.pieLayout1,
        binding.pieLayout2,
        binding.pieLayout3,
        binding.pieLayout4,
        binding.pieLayout5,
        binding.pieLayout6
    )

    private val layoutActions: View
        get() = binding.layoutActions

    private val mImgMenu: View
        get() = binding.imgMenu

    private val mSecondRowLayout: LinearLayout
        get() = binding.layoutSecondRow

    private val mSpace: Space
        get() = binding.space

    /**
     * Index i here lines up with index i in mPieCharts, mPieChartTitles and mPieChartLayouts.
     */
    private var mNodes: ArrayList<Node> = arrayListOf()
    /**
     * These per-bind working lists hold the subset of slots used for the current node count.
     */
    private val mPieCharts = ArrayList<CategoryChartView>()
    private val mPieChartTitles = ArrayList<TextView>()
    private val mPieChartLayouts = ArrayList<LinearLayout>()

    private var mStats: Stats? = null

    private var mOnItemClickDashboardItem: ItemAdapterListener? = null

    val txtSubTitle: TextView
        get() = binding.txtSubTitle

    /**
     * This is the chart in the first used slot, which shows the first node.
     */
    val pieView: View
        get() = mPieCharts[0]

    /* HELPERS */
    private fun populatePieChartViewLists(numOfNodes: Int) {
        // The lists are refilled from the fixed slots on every bind.
        mPieCharts.clear()
        mPieChartTitles.clear()
        mPieChartLayouts.clear()
        mPieCharts.addAll(mPieChartsAbstractList)
        mPieChartTitles.addAll(mPieChartTitlesAbstractList)
        mPieChartLayouts.addAll(mPieChartLayoutsAbstractList)

        // remove chart 3 and its title from the list when their count is 4 to display 2 rows
        if (mPieCharts.size == MAX_SIZE && numOfNodes == MIN_NODES_FOR_TWO_ROWS) {
            mPieCharts.removeAt(LAST_INDEX_FIRST_ROW)
            mPieChartTitles.removeAt(LAST_INDEX_FIRST_ROW)
            mPieChartLayouts.removeAt(LAST_INDEX_FIRST_ROW)
        }
    }

    /* HANDLE CLICKS */
    private fun handleSearchAllClick(view: View) {
        // A listener that does not implement CategoryNodeListener makes the cast null, and the
        // click is ignored.
        val listener = mOnItemClickDashboardItem?.get() as? CategoryNodeListener
        listener?.onClickSearchAllTransactions()
    }

    private fun handleMenuClick(view: View) {
        val listener = mOnItemClickDashboardItem?.get() as? MenuClickListener
        // The card's adapter position tells the listener which card's menu was tapped.
        listener?.onClickMenu(adapterPosition)
    }

    override fun onChartClicked(id: Int) {
        val size = mPieCharts.size
        for (i in 0 until size) {
            val chartView = mPieCharts[i]
            // Hidden slots are skipped, so mNodes is only indexed for slots that setContent made
            // visible, which are all below mNodes.size.
            if (chartView.visibility == View.GONE) continue
            val node = mNodes[i]
            if (chartView.id == id) {
                val listener = mOnItemClickDashboardItem?.get() as? CategoryNodeListener
                listener?.onClickCategoryNode(node, mStats!!)
                chartView.isSelected = false
                chartView.invalidate()
            }
            // Every visible node is cleared, not only the clicked one, so the next bind draws all
            // charts unselected.
            node.isSelected = false
        }
    }

    companion object {
        private const val LAST_INDEX_FIRST_ROW = 2
        private const val MIN_NODES_FOR_TWO_ROWS = 4
        private const val MAX_SIZE = 6
        private const val PERCENT = "%"
    }

    fun setContent(
        transactionSummaryItem: CategoriesSummaryItem,
        onItemClickDashboardItem: ItemAdapterListener
    ) {
        val context = itemView.context

        mStats = transactionSummaryItem.item
        mOnItemClickDashboardItem = onItemClickDashboardItem

        // With more than MAX_SIZE categories, only the first six are charted. Otherwise the stats'
        // own list is used, so selection flags changed here are written to those node objects.
        mNodes = if (mStats!!.stats!!.categoriesSpent.size > MAX_SIZE) {
            // Return only max size of pie charts, caters for more than 6 children nodes
            mStats!!.stats!!.categoriesSpent.subList(0, MAX_SIZE).toMutableCopy()
        } else {
            mStats!!.stats!!.categoriesSpent
        }

        with(mImgMenu) {
            visibility = if (transactionSummaryItem.showsMenu) View.VISIBLE else View.GONE
        }

        with(mSecondRowLayout) {
            // The second row is only needed for four or more nodes.
            visibility = if (mNodes.size > 3) View.VISIBLE else View.GONE
        }

        with(mSpace) {
            visibility = if (mNodes.size > 3) View.VISIBLE else View.GONE
        }

        populatePieChartViewLists(mNodes.size)

        // Unused slots keep their layout space, so the charts shown stay in their grid columns.
        for (i in mPieChartsAbstractList.indices) {
            mPieChartsAbstractList[i].visibility = View.GONE
            mPieChartTitlesAbstractList[i].visibility = View.INVISIBLE
        }

        // The total covers all categories, not just the charted six. With eight categories, the
        // six shown percentages therefore add up to less than 100.
        val superNode = StatsCalculator.sumNodes(mStats!!.stats!!.categoriesSpent)
        val angles = StatsCalculator.startAngles(mNodes, superNode)
        val percentages = StatsCalculator.percentages(mNodes, superNode)
        val totalText = context.getString(R.string.categories_label, DateUtils.formatBalance(superNode.sum))

        txtSubTitle.text = totalText

        layoutActions.run {
            setOnClickListener { handleSearchAllClick(it) }
        }

        for (i in mNodes.indices) {
            val node = mNodes[i]
            val pieChart = mPieCharts[i]
            // Exactly two nodes get the larger chart size, and any other count gets the normal
            // size.
            val percRaw = context.resources.getDimension(
                if (mNodes.size == 2) R.dimen.pie_chart_size_large else R.dimen.pie_chart_size
            ).toInt()
            pieChart.layoutParams.height = percRaw
            pieChart.layoutParams.width = percRaw
            pieChart.visibility = View.VISIBLE
            pieChart.reset()

            // Only the first bind of an item animates. The flag lives on the item, so rebinding
            // after a scroll draws the charts without replaying the animation.
            if (transactionSummaryItem.hasAnimated) {
                pieChart.setLoadWithAnimation(false)
            } else {
                pieChart.setLoadWithAnimation(true)
            }

            pieChart.update(
                percentages[i].toFloat(),
                AmountFormatter.format(node.sum).first,
                percentages[i].toString() + PERCENT,
                angles[i].toFloat(),
                node.isSelected,
                this
            )
            mPieChartTitles[i].visibility = View.VISIBLE
            // The title shows only the last segment of the node's label.
            mPieChartTitles[i].text = StatsCalculator.lastSegment(node.label)
            mPieChartLayouts[i].visibility = View.VISIBLE
        }
        transactionSummaryItem.hasAnimated = true

        mImgMenu.run {
            setOnClickListener { handleMenuClick(it) }
        }
    }

    /**
     * The dashboard's listener implements this to receive the "search all" tap and taps on single
     * categories.
     */
    interface CategoryNodeListener {

        fun onClickSearchAllTransactions()

        fun onClickCategoryNode(
            node: Node,
            stats: Stats
        )
    }
}
