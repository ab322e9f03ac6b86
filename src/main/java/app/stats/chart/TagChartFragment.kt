/*
 * Draws up to five bars of tag totals, showing either the spent list or the income list from a
 * StatsSearchItem passed in the fragment arguments. onViewCreated reads the item, sets up the
 * header, toggle and date range, and then calls updateTagBars. updateTagBars picks a list, sorts
 * it, binds the bars and settles which bar is selected. Bar clicks and toggle changes are reported
 * to the attaching context, which must implement ChartSelectionListener. Selection is held in two
 * places: each node's isSelected flag and statsSearchItem.selectedTagBarPosition, where -1 means
 * no bar is selected.
 */
package app.stats.chart

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.ui.search.model.item.StatsSearchItem
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import budget2.DecimalUtils
import app.util2.isAtLeastAndroid13
import app.ui.binding.MerchantBarsBinding2 as MerchantBarsBinding
import util.convertDateWithZones
import design.R as DesignR
import app.stats.StatsCalculator as LabelFilter
import resources.R

class TagChartFragment : AbstractChartFragment() {

    private lateinit var statsSearchItem: StatsSearchItem
    private var chartListener: ChartSelectionListener? = null

    private lateinit var binding: MerchantBarsBinding

    /**
     * Clears the selection. The listener gets the decorated empty label as its filter and -1 as
     * its position, then the bars are rebound with initialAttach false, so no stored selection is
     * restored. This must run only after onViewCreated has set statsSearchItem, because the
     * lateinit field throws before that.
     */
    override fun refreshChart() {
        chartListener?.onFilterSelected(LabelFilter.decorateLabel("", false))
        chartListener?.onPositionSelected(-1)
        statsSearchItem.selectedTagBarPosition = -1
        updateTagBars(false)
    }

    /**
     * Clicking the bar that is already selected toggles it off by sending an empty filter and
     * position -1. Any other bar sends its hashed label and its position. selectBar runs even when
     * no listener is attached.
     */
    private fun onTagBarClicked(node: Node?, position: Int, v: View) {
        if (chartListener != null) {
            val isSameSelected = node?.isSelected ?: false
            val filterValue = if (isSameSelected) "" else LabelFilter.hashLabel(node?.label)
            val barPosition = if (isSameSelected) -1 else position

            chartListener?.onPositionSelected(barPosition)
            chartListener?.onFilterSelected(filterValue)
        }
        selectBar(position)
    }

    private fun onSpentIncomeChecked(group: RadioGroup, checkedId: Int) {
        // Any checked id other than btnSpent counts as income.
        setSpentSelected(checkedId == R.id.btnSpent)
    }

    private val radioListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        onSpentIncomeChecked(
            group,
            checkedId
        )
    }

    private fun setSpentSelected(spentSelected: Boolean) {
        // refreshChart runs before the flag flips, so the selection is cleared against the old
        // list; the bars are then rebound again for the new mode.
        refreshChart()
        statsSearchItem.isTagSelected = spentSelected
        if (spentSelected) {
            chartListener?.onEventSelected("Tags Spend toggle")
        } else {
            chartListener?.onEventSelected("Tags Income toggle")
        }
        updateTagBars(false)
    }

    private fun updateTagBars(initialAttach: Boolean) {
        // The node objects are shared with statsSearchItem, so the isSelected changes below also
        // reach the stored stats.
        nodes = if (statsSearchItem.isTagSelected)
            statsSearchItem.stats?.stats?.tagsSpent
        else statsSearchItem.stats?.stats?.tagsIncome

        // Clear out any node selection when no bar position is stored
        if (statsSearchItem.selectedTagBarPosition == -1) {
            // This covers every node, not only the five that get drawn.
            for (i in 0 until (nodes?.size ?: 0)) {
                nodes?.get(i)?.isSelected = false
            }
        }
        val colour = if (statsSearchItem.isTagSelected) DesignR.color.categoryC7
        else DesignR.color.categoryC2
        // Taken over all nodes before sorting; it is null when the list is null or empty. After
        // the sort this largest node sits at index 0.
        val nodeTotal = nodes?.maxOfOrNull { it.sum.abs() }
        // For example, sums -300, 300 and 120 with labels b, c and a sort to b, c, a, because -300
        // and 300 tie on absolute value and the label breaks the tie.
        nodes = nodes?.sortedWith(SumThenLabelComparator(SumDescComparator()))
        // Caps the bar count at five; for example, 8 nodes give 5 and 3 nodes give 3.
        barCount = if ((nodes?.size ?: 0) > 5) 5 else (nodes?.size ?: 0)

        // Prepare removal of selection
        var nodeAtSelectedPosition: Int = -1

        val nodeCount = nodes?.size ?: 0

        // Always visits all five bars, so slots without a node are hidden rather than left showing
        // stale data.
        for (i in 0 until 5) {
            if (nodeCount > i) {
                val node = nodes?.get(i)

                // Check if it is the selected node (if it is, remove it)
                // ensure we only plan to deselect once
                if (nodeAtSelectedPosition == -1) {
                    // Only the first selected node within the top five is taken: its flag is
                    // cleared and its index is remembered so the bar can be animated as selected
                    // below.
                    if (node?.isSelected == true) {
                        node.isSelected = false
                        nodeAtSelectedPosition = i
                    }
                }
                val bar = bars?.get(i)
                bar?.setColour(colour)
                bar?.setVisible()

                // Each bar is scaled by its node's absolute sum against nodeTotal; for example,
                // 120 against a largest 300 is the division 120/300.
                val ratio = DecimalUtils.divide(node?.sum?.abs(), nodeTotal)

                if (node != null && bar != null) {
                    bar.bind(node, ratio)
                }
                // The lambda captures this node and index, and each rebind replaces the previous
                // listener.
                bar?.setOnClickListener { v ->
                    onTagBarClicked(
                        node,
                        i,
                        v
                    )
                }
            } else {
                val bar = bars?.get(i)
                // For example, with 3 nodes the bars at indices 3 and 4 are hidden.
                bar?.setGone()
            }
        }

        // Apply or remove selection from chart
        if (nodeAtSelectedPosition != -1) {
            animateSelectedBar(nodeAtSelectedPosition)
        } else {
            deselectAllBars()
        }

        // Restore the stored bar selection
        if (initialAttach && (statsSearchItem.selectedTagBarPosition != -1)) {
            // The stored position is applied only on first attach. It is cleared right after, so
            // later rebinds do not reapply it.
            selectBar(statsSearchItem.selectedTagBarPosition)
            statsSearchItem.selectedTagBarPosition = -1
            chartListener?.onPositionSelected(-1)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onAttachToContext(context)
    }

    /**
     * This overload only calls super; the listener is taken in the Context overload.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onDetach() {
        super.onDetach()
        // Every listener call uses a safe call, so callbacks that arrive after detach do nothing.
        chartListener = null
    }

    /*
     * Called when the fragment attaches to the context
     */
    private fun onAttachToContext(context: Context) {
        try {
            // Throws a ClassCastException naming ChartSelectionListener when the context does not
            // implement it.
            chartListener = context as ChartSelectionListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Make sure your parent fragment/activity implements " +
                        ChartSelectionListener::class.java.simpleName
            )
        }
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Every visibility change is emitted on stateSubject.
        stateSubject.onNext(menuVisible)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MerchantBarsBinding.inflate(inflater)

        // The order here fixes which view is bar index 0 to 4 in updateTagBars and selectBar.
        bars = listOf(
            binding.merchantChart1,
            binding.merchantChart2,
            binding.merchantChart3,
            binding.merchantChart4,
            binding.merchantChart5
        )

        return binding.root
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        val args = requireArguments()
        // On Android 13 and later the typed lookup is used, and a missing item throws
        // IllegalArgumentException. On older versions a missing item fails on the cast instead.
        statsSearchItem = if (isAtLeastAndroid13()) {
            args.getSerializable("extra_stats_item", StatsSearchItem::class.java)
                ?: throw IllegalArgumentException("Missing Serializable for " + "extra_stats_item")
        } else {
            @Suppress("DEPRECATION")
            args.getSerializable("extra_stats_item") as StatsSearchItem
        }

        // Set radio button and title depending on which tag lists have entries
        val incomeSize = statsSearchItem.stats?.stats?.tagsIncome?.size ?: 0
        val spentSize = statsSearchItem.stats?.stats?.tagsSpent?.size ?: 0
        // The toggle appears only when both lists have entries; income-only forces the income
        // view, spent-only forces the spent view, and with both empty nothing changes.
        if (incomeSize > 0 && spentSize > 0) {
            binding.headerSection.radioGroupSpentIncome.setVisible()
            binding.headerSection.txtTitle.text = context?.getString(R.string.tabsChartSpendIncome)
        } else if (incomeSize > 0) {
            binding.headerSection.radioGroupSpentIncome.setGone()
            binding.headerSection.txtTitle.text = context?.getString(R.string.tabsChartIncome)
            // Overrides the stored mode so that updateTagBars reads the only list that has
            // entries. When both lists are empty, the stored value is kept.
            statsSearchItem.isTagSelected = false
        } else if (spentSize > 0) {
            binding.headerSection.radioGroupSpentIncome.setGone()
            binding.headerSection.txtTitle.text = context?.getString(R.string.tabsChartSpend)
            statsSearchItem.isTagSelected = true
        }

        // Set the date range for tags and income ranges
        statsSearchItem.stats?.statsDate?.let { date ->
            val fromDateInput = date.from?.convertDateWithZones(
                fromFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'",
                toFormat = "dd MMM yyyy",
                fromTimeZone = "UTC",
                toTimeZone = "Australia/Sydney"
            )
            // Both ends are converted from UTC timestamps to Sydney dates in day, month and year
            // form.
            val toDateInput = date.to?.convertDateWithZones(
                fromFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'",
                toFormat = "dd MMM yyyy",
                fromTimeZone = "UTC",
                toTimeZone = "Australia/Sydney"
            )
            // If either end is missing or fails to convert, the subtitle is left unchanged.
            if (fromDateInput != null && toDateInput != null) {
                binding.headerSection.txtSubTitle.setText(formatDateRange(fromDateInput, toDateInput))
            }
        }

        // The listener is removed while the initial check is set. Otherwise the programmatic check
        // would call setSpentSelected, which clears the selection and logs a toggle event.
        binding.headerSection.radioGroupSpentIncome.setOnCheckedChangeListener(null)
        // Initialise radio button state
        if (statsSearchItem.isTagSelected) {
            binding.headerSection.btnSpent.isChecked = true
        } else {
            binding.headerSection.btnIncome.isChecked = true
        }
        binding.headerSection.radioGroupSpentIncome.setOnCheckedChangeListener(radioListener)

        // Initialise bars
        updateTagBars(true)
    }

    companion object {
        /**
         * Stores the item under the same key that onViewCreated reads back.
         */
        fun newInstance(statsSearchItem: StatsSearchItem): TagChartFragment {
            val args = Bundle()
            args.putSerializable(
                "extra_stats_item",
                statsSearchItem
            )
            val fragment = TagChartFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
