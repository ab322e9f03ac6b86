/*
 * Shows up to five merchant bars for either the spent or the income merchants of a
 * StatsSearchItem, which is passed in as a serialized argument. When both lists have entries, a
 * radio group switches between them. onCreateView hands the five bar views to the base class as
 * bars. onViewCreated reads the argument, sets the title, the date subtitle and the radio state,
 * then calls updateMerchantBars, which fills nodes, barCount and each bar. Selection lives in each
 * Node's isSelected flag and in the item's spent flag. Bar taps report a filter label to the
 * attached context, which must implement ChartSelectionListener.
 */
package app.stats.chart

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.colors.ColorRes
import app.resources5.R
import app.stats.StatsCalculator
import tracing.ClickTracer
import app.ui.binding.MerchantBarsBinding2 as MerchantBarsBinding
import app.util2.isAtLeastAndroid13
import app.util3.DateUtils
import app.util3.viewLifecycleProperty
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.repository.stats.model.StatsDate
import au.com.valrevan.ui.search.model.item.StatsSearchItem
import au.com.valrevan.widget.MerchantBar
import budget2.DecimalUtils

class MerchantChartFragment : AbstractChartFragment() {

    private lateinit var stats : Stats
    private var listener: AbstractChartFragment.ChartSelectionListener? = null
    private lateinit var merchantCharts: List<MerchantBar>
    private lateinit var statsSearchItem: StatsSearchItem
    private var binding by viewLifecycleProperty<MerchantBarsBinding>()

    private val btnIncome: RadioButton get() = binding.headerSection.btnIncome
    private val btnSpent: RadioButton get() = binding.headerSection.btnSpent
    private val radioGroupSpentIncome: RadioGroup get() = binding.headerSection.radioGroupSpentIncome
    private val txtSubTitle: TextView get() = binding.headerSection.txtSubTitle
    val txtTitle: TextView get() = binding.headerSection.txtTitle

    /**
     * Any checked id other than btnSpent counts as income.
     */
    private val checkedListener =     RadioGroup.OnCheckedChangeListener { _, checkedId ->
        onSpentIncomeChanged(checkedId == R.id.btnSpent)
    }

    /**
     * The current filter is cleared and the bars are deselected before the flag flips, so no
     * selection from one list carries over to the other. The bars are then rebuilt from the newly
     * chosen list.
     */
    private fun onSpentIncomeChanged(isSpentSelected: Boolean) {
        refreshChart() // Clean up previous
        statsSearchItem.setMerchantSpentSelected(isSpentSelected)
        updateMerchantBars()
    }



    @TargetApi(Build.VERSION_CODES.M)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        onAttachToContext(context)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    /**
     * Binds the parent context as the chart selection listener.
     */
    protected fun onAttachToContext(context: Context) {
        // If the context does not implement the listener, the failed cast is rethrown with a
        // clearer message, so attaching then fails at once.
        listener = try {
            context as AbstractChartFragment.ChartSelectionListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Make sure your parent fragment/activity implements${AbstractChartFragment.ChartSelectionListener::class.java.simpleName}"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MerchantBarsBinding.inflate(inflater, container, false)
        val view = binding.root
        // The order here sets the slot indices used by updateMerchantBars, whose loop expects
        // exactly five bars.
        merchantCharts = listOf(
            binding.merchantChart1,
            binding.merchantChart2,
            binding.merchantChart3,
            binding.merchantChart4,
            binding.merchantChart5
        )
        bars = merchantCharts
        return view
    }

    override fun refreshChart() {
        // Sends the same empty decorated label that notifyBarSelected sends when an already
        // selected bar is tapped, then clears the bar highlights.
        listener?.onFilterSelected(StatsCalculator.decorateLabel("", false))
        deselectAllBars()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPause() {
        super.onPause()
        disposeSubscription()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // From Android 13 the typed getSerializable is used, and a missing argument throws
        // IllegalArgumentException. Older versions cast the result instead, so a missing value
        // fails at the cast.
        statsSearchItem = if (isAtLeastAndroid13()) {
            arguments.getSerializable("stats_item", StatsSearchItem::class.java)
                ?: throw IllegalArgumentException("Missing Serializable for stats_item")
        } else {
            @Suppress("DEPRECATION")
            arguments.getSerializable("stats_item") as StatsSearchItem
        }

        this.stats = statsSearchItem.getStats()

        val statsLevel = requireNotNull(stats.stats)
        // With only income merchants, the spent flag is forced to false so that updateMerchantBars
        // reads the income list. If both lists are empty, no branch runs and the header keeps its
        // inflated state.
        if (statsLevel.merchantsIncome.size > 0
            && statsLevel.merchantsSpent.size > 0) {
            radioGroupSpentIncome.visibility = View.VISIBLE
            txtTitle.setText(R.string.title_spent_and_income)
        } else if (statsLevel.merchantsIncome.size > 0) {
            radioGroupSpentIncome.visibility = View.GONE
            txtTitle.text = resources.getString(R.string.title_income)
            statsSearchItem.setMerchantSpentSelected(false)
        } else if (statsLevel.merchantsSpent.size > 0) {
            radioGroupSpentIncome.visibility = View.GONE
            txtTitle.text = resources.getString(R.string.title_spent)
        }

        val statsDate : StatsDate? = stats.statsDate
        if (statsDate != null) {
            val from = statsDate.from
            val to = statsDate.to
            if (from != null && to != null) {
                // Each bound is parsed as a UTC timestamp and formatted in the Sydney zone, so a
                // late-evening UTC time can show as the next calendar day.
                val formattedFrom =
                    DateUtils.convertDateWithZones(from,
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",
                        "dd MMM yyyy",
                        "UTC",
                        "Australia/Sydney"
                    )
                val formattedTo =
                    DateUtils.convertDateWithZones(to,
                        "yyyy-MM-dd'T'HH:mm:ss'Z'",
                        "dd MMM yyyy",
                        "UTC",
                        "Australia/Sydney"
                    )
                txtSubTitle.text = formatDateRange(formattedFrom, formattedTo)
            }
        }

        // The listener is detached while the saved choice is checked. Otherwise this programmatic
        // check would run onSpentIncomeChanged, clearing the filter and rebuilding the bars a
        // second time.
        radioGroupSpentIncome.setOnCheckedChangeListener(null)
        if (statsSearchItem.isMerchantSpentSelected()) {
            btnSpent.isChecked = true
        } else {
            btnIncome.isChecked = true
        }
        radioGroupSpentIncome.setOnCheckedChangeListener(checkedListener)
        updateMerchantBars()
    }

    private fun updateMerchantBars() {
        val statsLevel = requireNotNull(stats.stats)
        val merchants = if (statsSearchItem.isMerchantSpentSelected()) {
            statsLevel.merchantsSpent
        } else {
            statsLevel.merchantsIncome
        }
        this.nodes = merchants
        val isSpent = statsSearchItem.isMerchantSpentSelected()
        val colorRes = if (isSpent) ColorRes.spent else ColorRes.income

        // The first merchant's amount is used to normalise each bar
        val maxAmount = merchants[0].sum
        // Capped at the five bar slots, so 8 merchants give 5 and 3 merchants give 3.
        barCount = if (merchants.size > 5) 5 else merchants.size

        var newSelectedBar = -1
        // All five slots are visited, so slots past the end of the list are hidden rather than
        // left showing stale data.
        for (i in 0..<5) {
            if (merchants.size > i) {
                val node = merchants[i]

                // Remember the first selected node and clear its flag before reselecting it
                if (newSelectedBar == -1 && node.isSelected) {
                    node.isSelected = false
                    newSelectedBar = i
                }
                val barChart = bars?.get(i)
                barChart?.setColour(colorRes)
                barChart?.visibility = View.VISIBLE
                val percent = DecimalUtils.divide(node.sum, maxAmount)
                barChart?.bind(node, percent)
                // The click captures this slot's node and index, so a later tap reports the node
                // that was bound here.
                barChart?.setOnClickListener{onBarClicked(node, i, it) }

            } else {
                bars?.get(i)?.setVisibility(View.GONE)
            }
        }
        // Restores the remembered selection, or clears every highlight when no node was selected.
        if (newSelectedBar != -1) {
            selectBar(newSelectedBar)
        } else {
            deselectAllBars()
        }
    }

    override fun setMenuVisibility(isVisibleToUser: Boolean) {
        super.setMenuVisibility(isVisibleToUser)
        // Pushes each menu-visibility change into the base class's stateSubject.
        stateSubject.onNext(isVisibleToUser)
    }

    private fun onBarClicked(node: Node, position: Int, view: View) {
        // The finally block ensures end runs even if the selection handling throws.
        ClickTracer.begin(view)
        try {
            notifyBarSelected(node, position, view)
        } finally {
            ClickTracer.end()
        }
    }

    private fun notifyBarSelected(node: Node, position: Int, view: View) {
        if (listener != null) {
            // Tapping the bar that is already selected sends the empty label, and any other bar
            // sends its merchant label. selectBar runs even when no listener is attached.
            val label = if (node.isSelected) {
                StatsCalculator.decorateLabel("", false)
            } else {
                StatsCalculator.decorateLabel(node.label, false)
            }
            listener?.onFilterSelected(label)
        }
        selectBar(position)
    }

    companion object {
        /**
         * Merchant chart fragment factory method
         *
         * @return A new instance of fragment MerchantChart.
         */
        fun newInstance(statsSearchItem: StatsSearchItem): MerchantChartFragment {
            val fragment = MerchantChartFragment()
            val args = Bundle()
            // The key must match the one onViewCreated reads, or the fragment fails when its view
            // is created.
            args.putSerializable("stats_item", statsSearchItem)
            fragment.arguments = args
            return fragment
        }
    }
}
