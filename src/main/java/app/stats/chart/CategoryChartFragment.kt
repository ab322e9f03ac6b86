/*
 * Shows a stats item's spent or income categories as up to six small pie charts, laid out in two
 * rows of three. onViewCreated reads the StatsSearchItem from the arguments, sets the header from
 * which category lists are non-empty, then calls updateCharts. updateCharts picks a list using
 * searchItem.isCategorySpentSelected and fills one chart, label and layout for each node. The
 * radio group flips that flag through updateSelection, which clears the old selections before
 * redrawing. Chart taps come back through onChartClicked, which keeps node selection in step with
 * chart selection and reports the chosen label to the host activity.
 */
package app.stats.chart

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import au.com.valrevan.account.model.hint.AccountDetailsScreenToolTipModel
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.ui.search.model.item.StatsSearchItem
import au.com.valrevan.widget.charts.categories.CategoryChartView
import app.observers.ColorResolver
import app.util2.isAtLeastAndroid13
import app.ui.binding.ChartGridBinding as FragmentChartCategoryBinding
import javax.inject.Inject
import palette.ColorIds
import app.core.AmountFormatter
import resources.DimenIds
import resources.StringIds
import app.resources5.ViewIds
import app.stats.StatsCalculator
import app.util3.DateUtils
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty
import io.reactivex.disposables.Disposable

/**
 * The fragment holds six fixed chart slots; pieCharts, pieChartTitles, pieLayouts and nodes2 are
 * index-aligned, so slot i always shows nodes2[i].
 */
class CategoryChartFragment : AbstractChartFragment(), CategoryChartView.OnChartClickListener {

    // interfaces
    private var listener: PieChartInteractionListener? = null

    /**
     * The host activity must implement this interface, or onAttach throws ClassCastException.
     */
    interface PieChartInteractionListener {
        fun onFilterSelected(category: String)
        fun onEventSelected(eventItem: String)
    }

    // properties
    private lateinit var searchItem: StatsSearchItem
    private lateinit var stats: Stats
    /**
     * Holds the category list currently shown, and updateCharts reassigns it on each toggle; its
     * order decides which slot each node lands in.
     */
    private lateinit var nodes2: List<Node>
    private lateinit var pieCharts: List<CategoryChartView>
    private var disposable2: Disposable? = null
    @Inject lateinit var toolTipModel: AccountDetailsScreenToolTipModel
    private lateinit var pieChartTitles: List<TextView>
    private lateinit var pieLayouts: List<LinearLayout>
    private var binding by viewLifecycleProperty<FragmentChartCategoryBinding>()

    // accessors
    private val incomeButton
        get() = binding.header.btnIncome

    private val spentButton
        get() = binding.header.btnSpent

    private val subTitleView
        get() = binding.header.txtSubTitle

    private val radioGroup
        get() = binding.header.radioGroupSpentIncome

    val titleView: TextView
        get() = binding.header.txtTitle

    private val secondRowLayout
        get() = binding.layoutSecondRow

    private val spaceView
        get() = binding.space

    // methods
    private fun injectDependencies(activity: Activity) {
        activity.getAppComponent().inject(this)
    }

    /**
     * Disposes disposable2 only when one is set and not already disposed; onPause calls this.
     */
    private fun cancelSubscription() {
        val current = disposable2
        if (current != null && !current.isDisposed) {
            current.dispose()
        }
    }

    /**
     * Injects dependencies first, then requires the activity to implement
     * PieChartInteractionListener, rethrowing a failed cast with the activity named in the
     * message.
     */
    override fun onAttach(activity: Activity) {
        injectDependencies(activity)
        super.onAttach(activity)
        try {
            listener = activity as PieChartInteractionListener

        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement PieChartInteractionListener")
        }

    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Clears the selected flag on every chart that is not INVISIBLE and on every node of the
     * current list, so the next draw shows nothing selected; updateSelection calls this before it
     * switches lists.
     */
    override fun refreshChart() {
        pieCharts.forEach {
            if (it.visibility != View.INVISIBLE) {
                it.isSelected = false
            }
        }

        nodes2.forEach {
            it.isSelected = false
        }
    }

    override fun onPause() {
        super.onPause()
        cancelSubscription()
    }

    /**
     * Walks the six slots, stopping at nodes2.size. The tapped chart flips its node's flag and
     * sends the decorated label, or sends a decorated empty label when the chart reads as not
     * selected. Every other slot's node is cleared, and its chart is deselected and invalidated.
     * For example, with four nodes and a tap on the second chart, slot 1 toggles, slots 0, 2 and 3
     * are cleared, and slots 4 and 5 are skipped.
     */
    override fun onChartClicked(chartId: Int) {
        for (i in 0 until 6) {
            if (nodes2.size > i) {
                val pieChart: CategoryChartView = pieCharts[i]
                val categoryNode = nodes2[i]

                if (pieChart.id == chartId) {
                    categoryNode.isSelected = !categoryNode.isSelected

                    if (pieChart.isSelected) {
                        listener?.onFilterSelected(StatsCalculator.decorateLabel(categoryNode.label, true))
                    } else {
                        listener?.onFilterSelected(StatsCalculator.decorateLabel("", true))
                    }
                } else {
                    categoryNode.isSelected = false
                    if (pieChart.isSelected) {
                        pieChart.isSelected = false
                        pieChart.invalidate()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChartCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pieCharts = listOf(
                binding.pieChart1,
                binding.pieChart2,
                binding.pieChart3,
                binding.pieChart4,
                binding.pieChart5,
                binding.pieChart6
        )
        pieChartTitles = listOf(
                binding.firstChartLabel,
                binding.secondChartLabel,
                binding.thirdChartLabel,
                binding.fourthChartLabel,
                binding.fifthChartLabel,
                binding.sixthChartLabel
        )
        pieLayouts = listOf(
                binding.pieLayout1,
                binding.pieLayout2,
                binding.pieLayout3,
                binding.pieLayout4,
                binding.pieLayout5,
                binding.pieLayout6
        )
        // Android 13 and later use the typed getSerializable overload with an explicit error;
        // older versions use the untyped call with a cast.
        val bundle = requireArguments()
        searchItem = if (isAtLeastAndroid13()) {
            bundle.getSerializable("stats_item", StatsSearchItem::class.java)
                    ?: throw IllegalArgumentException("Missing Serializable for stats_item")
        } else {
            bundle.getSerializable("stats_item") as StatsSearchItem
        }
        stats = searchItem.stats
        // Picks the header from which lists are non-empty. With both lists, the radio group is
        // shown. With one list, it is hidden, and income-only also turns the spent flag off so
        // updateCharts picks income. With both lists empty, nothing here changes.
        requireNotNull(stats.stats).let { s ->
            if (s.categoriesIncome.isNotEmpty() && s.categoriesSpent.isNotEmpty()) {
                // show both spent and income with radio button
                radioGroup.visibility = View.VISIBLE
                titleView.text = resources.getString(StringIds.spend_income_title)
            } else if (s.categoriesIncome.isNotEmpty()) {
                // show income only
                radioGroup.visibility = View.GONE
                titleView.text = resources.getString(StringIds.income_title)
                searchItem.isCategorySpentSelected = false
            } else if (s.categoriesSpent.isNotEmpty()) {
                // show spent only
                radioGroup.visibility = View.GONE
                titleView.text = resources.getString(StringIds.spent_title)
            }
        }
        // The subtitle is set only when statsDate, from and to are all non-null; each end is
        // converted from a UTC timestamp to day-month-year in the Australia/Sydney zone.
        stats.statsDate?.let { date ->
            date.from?.let { from ->
                date.to?.let { to ->
                    subTitleView.text = formatDateRange(
                            DateUtils.convertDateWithZones(from, "yyyy-MM-dd'T'HH:mm:ss'Z'", "dd MMM yyyy", "UTC", "Australia/Sydney"),
                            DateUtils.convertDateWithZones(to, "yyyy-MM-dd'T'HH:mm:ss'Z'", "dd MMM yyyy", "UTC", "Australia/Sydney")
                    )
                }
            }
        }
        // The listener is removed while the saved choice is checked, so restoring the state does
        // not run updateSelection or log a toggle event; it is attached again afterwards.
        radioGroup.setOnCheckedChangeListener(null)
        if (searchItem.isCategorySpentSelected) {
            spentButton.isChecked = true
        } else {
            incomeButton.isChecked = true
        }
        radioGroup.setOnCheckedChangeListener { _, checkedId: Int ->
            updateSelection(checkedId == ViewIds.btnSpent)
        }
        updateCharts()
    }

    /**
     * Clears old selections, saves the choice in searchItem so it survives recreation through the
     * same object, reports a toggle event to the host and redraws.
     */
    private fun updateSelection(isSpent: Boolean) {
        refreshChart()
        searchItem.isCategorySpentSelected = isSpent
        if (isSpent) {
            listener?.onEventSelected("Categories Spend toggle")
        } else {
            listener?.onEventSelected("Categories Income toggle")
        }
        updateCharts()
    }

    /**
     * Rebuilds every slot from the current list. The second row and spacer show only above three
     * nodes; for example, five nodes fill slots 0 to 4 and hide slot 5. The sum, start angles and
     * percentages are computed over the whole list and indexed to match nodes2.
     */
    private fun updateCharts() {
        val nodeLevel = requireNotNull(stats.stats)
        nodes2 = if (searchItem.isCategorySpentSelected) nodeLevel.categoriesSpent else nodeLevel.categoriesIncome
        secondRowLayout.visibility = if (nodes2.size > 3) View.VISIBLE else View.INVISIBLE
        spaceView.visibility = if (nodes2.size > 3) View.VISIBLE else View.INVISIBLE
        val sum: Node = StatsCalculator.sumNodes(nodes2)
        val angles = StatsCalculator.startAngles(nodes2, sum)
        val percentages = StatsCalculator.percentages(nodes2, sum)
        val dimen = resources.getDimension(DimenIds.category_chart_size).toInt()

        for (i in 0 until 6) {
            if (nodes2.size > i) {
                val node = nodes2[i]

                val chartView: CategoryChartView = pieCharts[i]

                // Each shown chart gets a square size from the dimension resource and the debt or
                // credit colour for the mode. It is then reset before update receives the
                // percentage, formatted sum, percent text, start angle, selection state and this
                // fragment as click listener.
                chartView.also {
                    it.layoutParams.height = dimen
                    it.layoutParams.width = dimen
                    it.visibility = View.VISIBLE
                    it.progressColor = ColorResolver.resolveColor(requireContext(),
                            if (searchItem.isCategorySpentSelected) ColorIds.DYNAMIC_COLOR_DEBT else ColorIds.DYNAMIC_COLOR_CREDIT)
                    it.reset()
                    it.update(percentages[i].toFloat(), AmountFormatter.format(node.sum, true, true, true).first as String, "${percentages[i]}%", angles[i].toFloat(), node.isSelected, this)
                }
                pieChartTitles[i].also {
                    it.visibility = View.VISIBLE
                    it.text = extractValue(node.label)
                }
                pieLayouts[i].visibility = View.VISIBLE
                pieCharts[i].visibility = View.VISIBLE
            } else {
                pieChartTitles[i].visibility = View.INVISIBLE
                pieLayouts[i].visibility = View.INVISIBLE
                pieCharts[i].visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Pushes each menu-visibility change into the base class's stateSubject.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        stateSubject.onNext(menuVisible)
    }

    /**
     * Returns the part after the colon when the label has exactly one colon, so "a:Food" gives
     * "Food"; a label with no colon or with several colons is returned whole.
     */
    private fun extractValue(text: String): String {
        val labelParts = text.split(":")
        if (labelParts.size == 2) {
            return labelParts[1]
        } else
            return text
    }

    /**
     * Stores the item under "stats_item", the key that onViewCreated reads back.
     */
    companion object {
        fun newInstance(statsSearchItem: StatsSearchItem) = CategoryChartFragment().apply {
            arguments = Bundle().apply {
                putSerializable("stats_item", statsSearchItem)
            }
        }
    }
}
