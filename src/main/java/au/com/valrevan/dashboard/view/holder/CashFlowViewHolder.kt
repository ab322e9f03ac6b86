/*
 * Renders a cash-flow dashboard card: a combined MPAndroidChart of monthly credit and debit bars
 * and an optional net line, with historical stats followed by forecast predictions on one x axis,
 * plus a summary row of income, spend and net. setContent drives everything: it picks a tab from
 * the number of stats, loads the lists through filterCashFlowMonthScale, writes the initial
 * summary and then builds the chart; a tab change repeats those last three steps. After that,
 * chart callbacks take over: translating the chart recomputes the summary for the visible window
 * and schedules a snap to a bar-group edge, while selecting a bar switches the summary to that
 * single month and column. The two lists, the month scale and the bar spacing are shared state
 * read by all of these paths, so the lists must be loaded before any summary or chart method runs.
 */
package au.com.valrevan.dashboard.view.holder

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.dashboard.view.item.CashFlowItem
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import cashflow.chart.CashFlowCombinedRenderer
import cashflow.chart.CashFlowValueFormatter
import cashflow.chart.ChartMarkerView
import colors.ColorRes
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import com.valrevan.service.api.cashflow.model.CashFlowErrorsDto
import com.valrevan.service.api.cashflow.model.CashFlowPredicationsDto
import com.valrevan.service.api.cashflow.model.CashFlowStatsDto
import com.valrevan.service.api.preference.model.dashboard.CashFlowSummaryConfigDto
import app.observers.ColorResolver
import app.ui.binding.CashFlowCardBinding
import resources.DrawableIds
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.util3.DateUtils
import app.util3.newCalendar
import app.util3.toMutableCopy
import app.cashback.view.BaseItemViewHolder
import app.dashboard.ui.CashFlowWidgetData
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.absoluteValue
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Binds one cash-flow card and is also the value-selection and gesture listener for its own chart,
 * so selection and drag events come back into the summary logic below.
 */
class CashFlowViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<CashFlowItem>(inflater , LayoutIds.cashFlowCard , parent) , OnChartValueSelectedListener , OnChartGestureListener {

    private val binding: CashFlowCardBinding = CashFlowCardBinding.bind(itemView)

    /**
     * When true, getStatsBarData adds the net line to the chart and shows the net icon, and a
     * negative monthly sum then lets the left axis drop below zero.
     */
    private var showNet: Boolean = false
    /**
     * Holds ONE_MONTH, THREE_MONTHS, SIX_MONTHS or TWELVE_MONTHS once a valid tab has loaded; it
     * sets bar sizes, the starting window position, the visible range width and how many months
     * setHistoricalMonths sums.
     */
    private var selectedMonthScale: Int = 0
    /**
     * groupSpace and barSpace are set per scale in getStatsBarData and are later read by the
     * snapping runnable, so they describe the chart currently drawn.
     */
    private var groupSpace: Float = 0f
    private var barSpace: Float = 0f
    /**
     * Left edge the chart is moved to after each rebuild.
     */
    private var moveToXPosition: Float = 0f
    /**
     * Rounded window edges from the last onChartTranslate that refreshed the summary; used to skip
     * refreshes while the window has not really moved.
     */
    private var highestVisibleX: Int = 0
    private var lowestVisibleX: Int = 0
    /**
     * Tab index actually chosen by setCashFlowTabPosition, which may differ from the index passed
     * to setContent.
     */
    private var tabPosition: Int = 0

    /**
     * Pending snap action; it is replaced on every translate and removed before being posted
     * again, so at most one copy is queued on itemView.
     */
    private var snappingRunnable: Runnable? = null
    /**
     * Search prefix plus date range of the last highlighted historical bar; the bottom row click
     * reads it at click time, not when the listener is set.
     */
    private var searchTransactionText: String? = null
    /**
     * Historical months and forecast months share one x axis: stats item i sits at group i and
     * prediction j at group cashFlowStatsList.size + j, so each index conversion below adds or
     * subtracts the stats size.
     */
    private val cashFlowStatsList: ArrayList<CashFlowStatsDto> = ArrayList()
    private val cashFlowPredicationsList: ArrayList<CashFlowPredicationsDto> = ArrayList()
    /**
     * Copy of the configured account ids, handed unchanged to the search callback; null when no
     * summary config is given.
     */
    private var accountIds: ArrayList<String>? = null
    /**
     * True only when both the user config and the feature flag allow it; when false the
     * predictions list stays empty and the chart shows history only.
     */
    private var showForecast: Boolean = true

    private var itemAdapterListener: ItemAdapterListener? = null
    /**
     * Reference time used to label the current month; replaced by the value passed to setContent.
     */
    private var kronosNow = newCalendar()

    /**
     * Set the historical month's details inside the given range of index
     * @param lowestIndexX
     * @param highestIndexX
     */
    private fun displayVisibleMonthsSummary(lowestIndexX: Int, highestIndexX: Int) {
        var cr = BigDecimal.ZERO
        var dr = BigDecimal.ZERO
        var total = BigDecimal.ZERO
        resetTooltipView()

        val size = cashFlowStatsList.count()

        // lowestIndexX is inclusive and highestIndexX exclusive, matching the rounded visible
        // edges of the chart. If the window starts inside the stats only stats are summed, so a
        // window straddling history and forecast reports just its historical months; otherwise
        // both edges are shifted down by the stats size and predictions are summed.
        if (lowestIndexX < size) {
            // Clamped so the loop and the end-date lookup never go past the last stat.
            val highestIndexXValue = min(size, highestIndexX)
            for ((index, item) in cashFlowStatsList.withIndex()) {
                if (index in lowestIndexX until highestIndexXValue) {
                    cr += item.cr
                    dr += item.dr
                    total += item.sum
                }
            }

            val date1: String = DateUtils.convertDateWithZones(cashFlowStatsList[lowestIndexX].label, inputFormat = "yyyy-MM-dd", outputFormat = "dd MMM yyyy")
            // Turns the exclusive edge into the last included index: a clamped 12 becomes 11,
            // while 0 is kept as is.
            val highestIndexX = if (highestIndexXValue != 0) {
                highestIndexXValue - 1
            } else {
                highestIndexXValue
            }
            val date2 = DateUtils.parseDate(cashFlowStatsList[highestIndexX].label)
            if (date2 != null) {
                // The end date is moved to the last day of its month, then getLastDayOfMonth swaps
                // in today when that month is the current one, so an unfinished month ends at
                // today.
                date2.set(Calendar.DATE , date2.getActualMaximum(Calendar.DATE))
                binding.titleText.text = "$date1 - ${getLastDayOfMonth(date2)}"
            }
            // Icons depend on row visibility, which resetTooltipView has just restored at the top
            // of this method.
            setStatsDrawableStart()
        } else {
            // Example: with 12 stats, lowest 13 and highest 18 give prediction indexes 1 until 6,
            // so predictions 1 to 5 are summed and the title runs from prediction 1 to the month
            // end of prediction 5.
            for ((index, item) in cashFlowPredicationsList.withIndex()) {
                if (index in lowestIndexX - size until highestIndexX - size) {
                    cr += item.cr
                    dr += item.dr
                    total += item.sum
                }
            }
            val date1 = DateUtils.convertDateWithZones(cashFlowPredicationsList[lowestIndexX - size].label, inputFormat = "yyyy-MM-dd", outputFormat = "dd MMM yyyy")

            // The forecast title always shows the month end of the last prediction, without the
            // today substitution used for history, and gets the forecast label appended.
            val date2 = DateUtils.parseDate(cashFlowPredicationsList[highestIndexX - size - 1].label)
            if (date2 != null) {
                date2.set(Calendar.DATE , date2.getActualMaximum(Calendar.DATE))
                binding.titleText.text = "$date1 - ${DateUtils.formatCalendar(date2 , "dd MMM yyyy")} ${itemView.context.getString(ResourceIds.forecastLabel)}"
            }
            setPredicationDrawableStart()
        }
        // The net colour and the three values are written last, after the title and icons, from
        // the same totals.
        updateNetTextColor(total)
        setHistoricalMonthsTextViewValue(cr, dr, total)
    }



    /**
     * Maps tabs 0 to 3 onto the month scales; any other position leaves both lists and
     * selectedMonthScale as the previous load left them.
     */
    private fun filterCashFlowMonthScale(cashFlowWidgetData: CashFlowWidgetData, position: Int) {
        when(position) {
            0 -> getCashFlowData(cashFlowWidgetData , ONE_MONTH)
            1 -> getCashFlowData(cashFlowWidgetData , THREE_MONTHS)
            2 -> getCashFlowData(cashFlowWidgetData , SIX_MONTHS)
            3 -> getCashFlowData(cashFlowWidgetData , TWELVE_MONTHS)
        }
    }

    /**
     * get formatted cr,dr and total value
     * @param cr BigDecimal CR value from Predications or Stats
     * @param dr BigDecimal DR value from Predications or Stats
     * @param total BigDecimal Total value from Predications or Stats
     * @return Triple of the formatted cr, dr and total values
     */
    private fun formattedNumber(cr: BigDecimal, dr: BigDecimal, total: BigDecimal): Triple<String, String, String> {

        var crValue: String
        var drValue: String
        var totalValue: String

        // Full formatting is used only when all three magnitudes are below one million; if any one
        // reaches it, all three are floored to whole units and passed to formatBalanceWith with
        // false, so the row stays consistent. For example cr 1,250,000.75 and dr -300.40 become
        // 1250000 and -301, since FLOOR rounds toward negative infinity.
        if (cr.abs() < BigDecimal(1000000) && dr.abs() < BigDecimal(1000000) && total.abs() < BigDecimal(1000000)) {
            crValue = DateUtils.formatBalance(cr)
            drValue = DateUtils.formatBalance(dr)
            totalValue = DateUtils.formatBalance(total)
        } else {
            crValue = DateUtils.formatBalanceWith(cr.setScale(0, RoundingMode.FLOOR), false)
            drValue = DateUtils.formatBalanceWith(dr.setScale(0, RoundingMode.FLOOR), false)
            totalValue = DateUtils.formatBalanceWith(total.setScale(0, RoundingMode.FLOOR), false)
        }
        return Triple(crValue, drValue, totalValue)
    }

    private fun getCashFlowData(cashFlowWidgetData: CashFlowWidgetData, monthScale: Int) {

        // Both lists are cleared first so a reload never keeps items from an earlier bind. The
        // full stats list is loaded whatever the scale; the scale only changes how much of it is
        // visible and summed.
        cashFlowStatsList.clear()
        cashFlowPredicationsList.clear()
        cashFlowStatsList.addAll(cashFlowWidgetData.cashFlow.data.stats)

        // Predictions are appended only when forecasts are enabled and the list is non-null and
        // non-empty.
        if(showForecast) {
            if(cashFlowWidgetData.cashFlow.data.predictions?.isEmpty() == false) {
                cashFlowWidgetData.cashFlow.data.predictions?.let { cashFlowPredicationsList.addAll(it) }
            }
        }
        selectedMonthScale = monthScale
    }

    /**
     * Returns today's date when the given calendar falls in kronosNow's month and year, otherwise
     * the given date itself; callers pass a month-end date, so past months show their last day.
     */
    private fun getLastDayOfMonth(date: Calendar): String {
        val currentTimeDate: String = DateUtils.formatMillisWithZone(kronosNow.timeInMillis, "dd MMM yyyy")

        val currentMonth = kronosNow.get(Calendar.MONTH)
        val currentYear = kronosNow.get(Calendar.YEAR)

        return if (date[Calendar.MONTH] == currentMonth && date[Calendar.YEAR] == currentYear) {
            currentTimeDate
        } else {
            DateUtils.formatCalendar(date, "dd MMM yyyy")
        }
    }

    /**
     * Builds the combined chart from both lists: one credit and one debit bar entry per month, net
     * points at each group's centre and month labels; it then sizes the bars for the selected
     * scale, applies the data and positions the window. Each entry carries a ChartEntryType so
     * selection can tell stats from predictions and credit from debit.
     */
    private fun getStatsBarData() {
        val cr: ArrayList<BarEntry> = ArrayList()
        val dr: ArrayList<BarEntry> = ArrayList()
        val xValues: ArrayList<String> = ArrayList()
        val netValues: ArrayList<Entry> = ArrayList()

        var negativeFound = false
        for ((index, item) in cashFlowStatsList.withIndex()) {
            cr.add(BarEntry(index.toFloat(), item.cr.toFloat(), ChartEntryType.StatsCrType))
            // Debits are drawn as positive bar heights; the sign is dropped only here, while the
            // summary uses the raw dr.
            dr.add(BarEntry(index.toFloat(), item.dr.toFloat().absoluteValue, ChartEntryType.StatsDrType))
            if (item.sum < BigDecimal.ZERO) {
                negativeFound = true
            }
            // Net points sit at index + 0.5, the centre of the group that spans index to index + 1
            // once bars are grouped with a total width of 1.
            netValues.add(Entry(index + 0.5f, item.sum.toFloat(), ChartEntryType.StatsNetType))
            // On the twelve-month scale with at least twelve months in total, each label is cut to
            // the first character of its month abbreviation, so a label such as Mar becomes M.
            if (selectedMonthScale == TWELVE_MONTHS && cashFlowStatsList.size + cashFlowPredicationsList.size >= selectedMonthScale ) {
                xValues.add(DateUtils.convertDateWithZones(item.label, "yyyy-MM-dd", "MMM").first().toString())
            } else {
                xValues.add(DateUtils.convertDateWithZones(item.label, "yyyy-MM-dd", "MMM"))
            }
        }

        for ((index, item) in cashFlowPredicationsList.withIndex()) {
            // Predictions continue after the stats on the x axis; only the first one is created
            // with isFirstPredications true.
            cr.add(BarEntry((cashFlowStatsList.size + index).toFloat(), item.cr.toFloat(), ChartEntryType.PredicationsCr(index == 0)))
            dr.add(BarEntry((cashFlowStatsList.size + index).toFloat(), item.dr.toFloat().absoluteValue, ChartEntryType.PredicationsDr(index == 0)))

            if (item.sum < BigDecimal.ZERO) {
                negativeFound = true
            }
            netValues.add(Entry((cashFlowStatsList.size + index + .5f).toFloat(), item.sum.toFloat(), ChartEntryType.PredicationsNetType))
            if (selectedMonthScale == TWELVE_MONTHS &&  cashFlowStatsList.size + cashFlowPredicationsList.size >= selectedMonthScale ) {
                xValues.add(DateUtils.convertDateWithZones(item.label, "yyyy-MM-dd", "MMM").first().toString())
            } else {
                xValues.add(DateUtils.convertDateWithZones(item.label, "yyyy-MM-dd", "MMM"))
            }
        }


        val context = itemView.context
        // Fill and border use the same resolved colour, and highlighting uses a separate highlight
        // colour.
        val crDataSet = BarDataSet(cr, "stats cr")
        crDataSet.apply {
            setDrawValues(false)
            isHighlightEnabled = true
            highLightColor = ColorResolver.resolveColor(context, ColorRes.colorHighlight)
            color = ColorResolver.resolveColor(context, ColorRes.colorCr)
            barBorderWidth = 1f
            barBorderColor = ColorResolver.resolveColor(context, ColorRes.colorCr)
        }

        val drDataSet = BarDataSet(dr, "stats dr")
        drDataSet.apply {
            setDrawValues(false)
            isHighlightEnabled = true
            highLightColor = ColorResolver.resolveColor(context, ColorRes.colorHighlight)
            color = ColorResolver.resolveColor(context, ColorRes.colorDr)
            barBorderWidth = 1f
            barBorderColor = ColorResolver.resolveColor(context, ColorRes.colorDr)
        }

        val netDataSet = LineDataSet(netValues, "stats net line")
        netDataSet.apply {
            color = ColorResolver.resolveColor(context, ColorRes.colorNet)
            lineWidth = 1f
            setDrawCircles(false)
            mode = LineDataSet.Mode.CUBIC_BEZIER
            setDrawValues(false)
            // The net line cannot be highlighted, so taps only select bar entries, which
            // setHighlightedHistoricalMonth needs because it looks the dataset up in barData.
            isHighlightEnabled = false
            enableDashedLine(10f, 10f, 0f)
        }

        val lineData = LineData()
        lineData.addDataSet(netDataSet)

        val combinedData = CombinedData()

        val barData = BarData(crDataSet, drDataSet)
        combinedData.setData(barData)
        if (showNet) {
            combinedData.setData(lineData)
            binding.txtNetLabel.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.netIcon, 0, 0, 0)
        } else {
            binding.txtNetLabel.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
        }
        // Each scale sets spacing so one group fills exactly one x unit and picks a starting left
        // edge: without predictions it is the stats size, which pushes the window to the right
        // end; with predictions it is the stats size minus 1, 2, 3 or 6, leaving that many
        // historical months visible before the forecast. The branch value is the animation length
        // in milliseconds.
        val animateTime = when (selectedMonthScale) {
            ONE_MONTH -> {
                groupSpace = 0.9f
                barSpace = 0.015f
                // Check: 2 × 0.035 + 2 × 0.015 + 0.9 = 1.0.
                barData.barWidth = 0.035f
                moveToXPosition = if(cashFlowPredicationsList.isEmpty()) cashFlowStatsList.size.toFloat() else (cashFlowStatsList.size - 1f)
                600
            }

            THREE_MONTHS -> {
                groupSpace = 0.7f
                barSpace = 0.05f
                // Check: 2 × 0.1 + 2 × 0.05 + 0.7 = 1.0.
                barData.barWidth = 0.1f
                moveToXPosition = if(cashFlowPredicationsList.isEmpty()) cashFlowStatsList.size.toFloat() else (cashFlowStatsList.size - 2f)
                1000
            }

            SIX_MONTHS -> {
                groupSpace = 0.6f
                barSpace = 0.05f
                // Check: 2 × 0.15 + 2 × 0.05 + 0.6 = 1.0.
                barData.barWidth = 0.15f
                moveToXPosition = if(cashFlowPredicationsList.isEmpty()) cashFlowStatsList.size.toFloat() else (cashFlowStatsList.size - 3f)
                1000
            }

            TWELVE_MONTHS -> {
                groupSpace = 0.4f
                barSpace = 0.1f
                // Check: 2 × 0.2 + 2 × 0.1 + 0.4 = 1.0; with 12 stats and predictions the window
                // starts at x 6, leaving 6 historical months visible.
                barData.barWidth = 0.2f
                moveToXPosition = if(cashFlowPredicationsList.isEmpty()) cashFlowStatsList.size.toFloat() else (cashFlowStatsList.size - 6f)
                1200
            }

            else -> 1200
        }

        // (barAmount * barWidth) + (BarAmount * barSpace) + groupSpace = 1.00
        barData.groupBars(0f, groupSpace, barSpace)



        binding.chart.apply {

            // The axis may go below zero only when a negative net is present and the net line is
            // shown; otherwise it is pinned at zero.
            if (negativeFound && showNet) {
                axisLeft.resetAxisMinimum()
            } else {
                axisLeft.axisMinimum = 0f
            }
            // The renderer is replaced on every rebuild so it receives the groupSpace of the
            // current scale.
            renderer = CashFlowCombinedRenderer(this, animator, viewPortHandler , groupSpace, context)

            xAxis.apply {
                // The axis ends at the total month count so the last group, spanning n - 1 to n,
                // is fully shown.
                axisMaximum = (cashFlowStatsList.size + cashFlowPredicationsList.size).toFloat()
                labelCount = xValues.count()
                valueFormatter = IndexAxisValueFormatter(xValues)
            }
            data = combinedData
            // The visible width is the scale in months, or the month count when smaller; for
            // example 8 stats without forecast on the twelve-month tab give a width of 8.
            setVisibleXRange(0f , min(cashFlowStatsList.size + cashFlowPredicationsList.size, selectedMonthScale).toFloat())
            animateXY(0, animateTime, Easing.EaseInOutSine)
            // Drag deceleration is switched off while a synthetic ACTION_DOWN at 0,0 is fed to the
            // chart and the view is moved to moveToXPosition, then switched back on 100 ms later.
            isDragDecelerationEnabled = false
            dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            moveViewToX(moveToXPosition)
            postDelayed({
                isDragDecelerationEnabled = true
            }, 100)

            // Any earlier highlight is cleared and the summary rows restored, since the data it
            // pointed into has just been replaced.
            highlightValue(null)
            resetTooltipView()
            invalidate()
        }

    }

    /**
     * Adds scrub-to-highlight: a long press without an active drag turns chart dragging off, after
     * which moving the finger highlights the bar under it instead of scrolling; lifting or
     * cancelling turns dragging back on. Each branch returns false so the chart still handles
     * every event itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun highlightIndividualMonth() {
        val chart = binding.chart
        var touchAction = 0
        binding.chart.setOnTouchListener { view, event ->
            touchAction = event.action
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // Keeps ancestors such as a scrolling list from taking over drags that start
                    // on the chart.
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    if (!chart.isDragEnabled) {
                        chart.highlightValue(chart.getHighlightByTouchPoint(event.x, event.y), true)
                    }
                    false
                }
                MotionEvent.ACTION_UP -> {
                    chart.isDragEnabled = true
                    // With no bar highlighted on release, the summary falls back to the whole
                    // visible window.
                    if (chart.highlighted == null) {
                        displayVisibleMonthsSummary(chart.lowestVisibleX.roundToInt(), chart.highestVisibleX.roundToInt())
                    }
                    false
                }
                MotionEvent.ACTION_CANCEL -> {
                    chart.isDragEnabled = true
                    if (chart.highlighted == null) {
                        displayVisibleMonthsSummary(chart.lowestVisibleX.roundToInt(), chart.highestVisibleX.roundToInt())
                    }
                    false
                }
                else -> false
            }
        }

        // touchAction holds the last action seen by the touch listener, so drag is not turned off
        // when that was a fresh ACTION_DOWN; returning false leaves the long click unconsumed.
        binding.chart.setOnLongClickListener {
            // 1 is the chart touch listener's drag mode
            if (binding.chart.onTouchListener.touchMode != 1) {
              if(touchAction != MotionEvent.ACTION_DOWN) {
                      chart.isDragEnabled = false
              }
            }
            false
        }
    }

    /**
     * Configures axes, offsets and interaction on each rebuild: zoom and scaling are off so the
     * visible width stays as getStatsBarData sets it, and left-axis values go through
     * CashFlowValueFormatter. The marker is created only when the chart has none, so a rebind
     * keeps the existing one, and this holder is registered as selection and gesture listener.
     */
    private fun prepareCashFlowChart() {
        binding.chart.apply {
            setDrawBarShadow(false)
            setPinchZoom(false)
            setScaleEnabled(false)
            setDrawGridBackground(false)
            setDoubleTapToZoomEnabled(false)
            description.isEnabled = false
            legend.isEnabled = false
            setExtraBottomOffset(CHAT_BOTTOM_OFFSET)
            setExtraTopOffset(CHAT_TOP_OFFSET)
            setMinOffset(0f)
            xAxis.apply {
                setCenterAxisLabels(true)
                position = XAxis.XAxisPosition.BOTTOM
                axisMinimum = 0f
                setDrawGridLines(false)
                // Granularity 1 together with centred labels gives one label per month group.
                granularity = 1f
                textSize = 12f
                textColor = ColorResolver.resolveColor(context, ColorRes.colorAxisText)
                axisLineColor = ColorResolver.resolveColor(context, ColorRes.colorAxisLine)
                axisLineWidth = 1f
            }

            axisLeft.apply {
                setDrawGridLines(false)
                textColor = ColorResolver.resolveColor(context, ColorRes.colorAxisText)
                textSize = 12f
                granularity = 1f
                valueFormatter = CashFlowValueFormatter()
                axisLineColor = ColorResolver.resolveColor(context, ColorRes.colorAxisLine)
                axisLineWidth = 1f
            }
            axisRight.isEnabled = false
            // Empty text so a chart without data shows nothing instead of the library's default
            // message.
            setNoDataText("")
        }

        binding.chart.setOnChartValueSelectedListener(this)

        if (itemView.context != null) {
            if (binding.chart.marker == null) {
                val markerView = ChartMarkerView(itemView.context, LayoutIds.chartMarker)
                markerView.setChartView(binding.chart)
                binding.chart.marker = markerView
            }
        }


        binding.chart.onChartGestureListener = this

        highlightIndividualMonth()
    }

    /**
     * Restores all three summary rows and removes the tappable state; used whenever the summary
     * switches from a single highlighted bar back to a range.
     */
    private fun resetTooltipView() {
        binding.txtIncome.setVisible()
        binding.txtIncomeLabel.setVisible()
        binding.txtSpend.setVisible()
        binding.txtSpendLabel.setVisible()
        binding.txtNet.setVisible()
        binding.txtNetLabel.setVisible()
        binding.chevronRight.setGone()
        binding.bottomLayoutFl.setOnClickListener(null)
    }

    /**
     * Configures the chart before loading data into it; both steps run on every bind and on every
     * tab change.
     */
    private fun setCashFlowChartData() {
        prepareCashFlowChart()
        getStatsBarData()
    }

    /**
     * Picks the tab from the number of stats months: fewer than 3 force tab 0 and 3 to 5 force tab
     * 1 whatever is requested; from 6 months the requested tab is kept unless it is -1, which
     * defaults to tab 2 below 12 months and tab 3 from 12. For example 8 months with -1 select tab
     * 2, and 8 months with 3 select tab 3. this.tabPosition stores the outcome even when no tab
     * exists at that index.
     */
    private fun setCashFlowTabPosition(cashFlowStatsSize: Int, tabPosition: Int) {

        when {
            cashFlowStatsSize < THREE_MONTHS -> {
                binding.tabLayout.getTabAt(0)?.select()
                this.tabPosition = 0
            }

            cashFlowStatsSize in THREE_MONTHS until SIX_MONTHS -> {
                binding.tabLayout.getTabAt(1)?.select()
                this.tabPosition = 1
            }

            cashFlowStatsSize in SIX_MONTHS until TWELVE_MONTHS -> {
                if (tabPosition == -1) {
                    binding.tabLayout.getTabAt(2)?.select()
                    this.tabPosition = 2
                } else {
                    binding.tabLayout.getTabAt(tabPosition)?.select()
                    this.tabPosition = tabPosition
                }
            }

            cashFlowStatsSize >= TWELVE_MONTHS -> {
                if (tabPosition == -1) {
                    binding.tabLayout.getTabAt(3)?.select()
                    this.tabPosition = 3
                } else {
                    binding.tabLayout.getTabAt(tabPosition)?.select()
                    this.tabPosition = tabPosition
                }
            }
        }
    }


    /**
     * Shows only the income row for a credit bar, then wires the bottom row click for that entry.
     */
    private fun setHighlightForCrView(entry: Entry, selectedAmount: BigDecimal) {
        binding.txtIncome.setVisible()
        binding.txtIncomeLabel.setVisible()
        binding.txtSpend.setGone()
        binding.txtSpendLabel.setGone()
        binding.txtNet.setGone()
        binding.txtNetLabel.setGone()
        setupTooltipsClickListener(entry, selectedAmount)
    }

    /**
     * Shows only the spend row for a debit bar, then wires the bottom row click for that entry.
     */
    private fun setHighlightForDrView(entry: Entry, selectedAmount: BigDecimal) {
        binding.txtIncome.setGone()
        binding.txtIncomeLabel.setGone()
        binding.txtSpend.setVisible()
        binding.txtSpendLabel.setVisible()
        binding.txtNet.setGone()
        binding.txtNetLabel.setGone()
        setupTooltipsClickListener(entry, selectedAmount)
    }

    /**
     * Update the summary texts and title text for the highlighted month
     * @param value
     * @param h
     */
    private fun setHighlightedHistoricalMonth(h: Highlight, value: Entry) {

        // The bar's position in its dataset is found by x and y; because both datasets hold stats
        // first and predictions after, the same index addresses cashFlowStatsList directly or
        // cashFlowPredicationsList after subtracting the stats size. One type check matches, so
        // only cr or dr is filled and the other stays zero.
        val selectedDataset = binding.chart.barData.getDataSetByIndex(h.dataSetIndex)
        val index = selectedDataset.getEntryIndex(value.x, value.y, DataSet.Rounding.CLOSEST)

        var date = ""
        var cr = BigDecimal.ZERO
        var dr = BigDecimal.ZERO
        var total = BigDecimal.ZERO
        var isPredications = false
        // isDr stays null for forecast bars, so no search text is built for them.
        var isDr : Boolean? = null
        if (value.data is ChartEntryType.StatsCrType) {
            cr = cashFlowStatsList[index].cr
            date = cashFlowStatsList[index].label
            setHighlightForCrView(value, cr)
            setStatsDrawableStart()
            isDr = false
        }
        if (value.data is ChartEntryType.StatsDrType) {
            dr = cashFlowStatsList[index].dr
            date = cashFlowStatsList[index].label
            setHighlightForDrView(value, dr)
            setStatsDrawableStart()
            isDr = true
        }
        if (value.data is ChartEntryType.PredicationsCr) {
            cr = cashFlowPredicationsList[index - cashFlowStatsList.size].cr
            date = cashFlowPredicationsList[index - cashFlowStatsList.size].label
            setHighlightForCrView(value, cr)
            setPredicationDrawableStart()
            isPredications = true
        }
        if (value.data is ChartEntryType.PredicationsDr) {
            dr = cashFlowPredicationsList[index - cashFlowStatsList.size].dr
            date = cashFlowPredicationsList[index - cashFlowStatsList.size].label
            setHighlightForDrView(value, dr)
            setPredicationDrawableStart()
            isPredications = true
        }

        updateNetTextColor(total)

        setHistoricalMonthsTextViewValue(cr, dr, total)

        // The title covers the selected month from its label date to its month end, or to today
        // for the current month, with the forecast label appended for predictions.
        var selectedDate: String = DateUtils.convertDateWithZones(date, inputFormat = "yyyy-MM-dd", outputFormat = "dd MMM yyyy")
        val calendar: Calendar? = DateUtils.parseDate(date)
        if (calendar != null) {
            calendar.set(Calendar.DATE , calendar.getActualMaximum(Calendar.DATE))
            selectedDate += " - ${getLastDayOfMonth(calendar)}"

            binding.titleText.text = if(isPredications) "$selectedDate ${itemView.context.getString(ResourceIds.forecastLabel)}" else selectedDate

            // Reset before rebuilding so an earlier bar's search text never carries over; the
            // click lambda reads this field when tapped, so setting it after the lambda was
            // created is enough.
            searchTransactionText = null
            if (isDr == false) {
                searchTransactionText = "${itemView.context.getString(ResourceIds.searchCreditsText)} $selectedDate"
            }

            if (isDr == true) {
                searchTransactionText = "${itemView.context.getString(ResourceIds.searchDebitsText)} $selectedDate"
            }
        }
    }


    /**
     * Shows the summary of the most recent historical months for the selected month scale
     */
    private fun setHistoricalMonths() {
        var cr = BigDecimal.ZERO
        var dr = BigDecimal.ZERO
        var total = BigDecimal.ZERO

        // Sums the most recent months of history, counting back from the last stat. With
        // predictions the count for three, six and twelve months is 2, 3 and 6, matching the
        // history left visible by moveToXPosition; without them it is the full scale. Example: 12
        // stats, twelve-month tab and forecast on sum the last 6 stats, titled from the sixth-last
        // label to today.
        val isPredications = cashFlowPredicationsList.size > 0
        val historicalMonth = when (selectedMonthScale) {
            ONE_MONTH -> ONE_MONTH
            THREE_MONTHS -> {
                if(isPredications) 2 else THREE_MONTHS
            }
            SIX_MONTHS -> {
                if(isPredications) THREE_MONTHS else SIX_MONTHS
            }
            TWELVE_MONTHS -> {
                if(isPredications) SIX_MONTHS else TWELVE_MONTHS
            }
            else -> 0
        }

        // Clamped to the stats size so a short history sums all it has; an unknown scale gives 0,
        // no sums and an empty title.
        val historicalMonthsValue = min(cashFlowStatsList.size , historicalMonth)

        for ((index, item) in cashFlowStatsList.reversed().withIndex()) {
            if (index < historicalMonthsValue) {
                cr += item.cr
                dr += item.dr
                total += item.sum
            }
        }

        // Label of the oldest month included; null when nothing was summed.
        val date: String? = cashFlowStatsList.reversed().getOrNull(historicalMonthsValue - 1)?.label

        updateNetTextColor(total)

        setHistoricalMonthsTextViewValue(cr, dr, total)

        val currentTimeDate: String = DateUtils.formatMillisWithZone(kronosNow.timeInMillis, "dd MMM yyyy")
        val selectedDate = if (date != null) "${DateUtils.convertDateWithZones(date, inputFormat = "yyyy-MM-dd", outputFormat = "dd MMM yyyy")} - $currentTimeDate" else ""

        binding.titleText.text = selectedDate

        setStatsDrawableStart()
    }

    /**
     * All three values come from one formattedNumber call, so they share one formatting branch.
     */
    private fun setHistoricalMonthsTextViewValue(cr: BigDecimal, dr: BigDecimal, total: BigDecimal) {
        val formattedNumberValue = formattedNumber(cr, dr, total)
        binding.txtIncome.text = formattedNumberValue.first
        binding.txtSpend.text = formattedNumberValue.second
        binding.txtNet.text = formattedNumberValue.third
    }


    /**
     * Icons are set only on rows that are visible, so this must run after visibility has been
     * updated.
     */
    private fun setPredicationDrawableStart() {
        if (binding.txtIncome.visibility == View.VISIBLE) {
            binding.txtIncomeLabel.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.predicationsIncomeIcon, 0, 0, 0)
        }
        if (binding.txtSpend.visibility == View.VISIBLE) {
            binding.txtSpendLabel.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.predicationsSpendIcon, 0, 0, 0)
        }

    }

    private fun setStatsDrawableStart() {
        if (binding.txtIncome.visibility == View.VISIBLE) {
            binding.txtIncomeLabel.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.statsIncomeIcon, 0, 0, 0)
        }
        if (binding.txtSpend.visibility == View.VISIBLE) {
            binding.txtSpendLabel.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.statsSpendIcon, 0, 0, 0)
        }
    }

    /**
     * Only historical bars with a non-zero amount become tappable; compareTo ignores scale, so
     * 0.00 counts as zero too. Forecast bars and zero amounts clear the click and hide the
     * chevron. The click reaches the host only when itemAdapterListener.get() returns an
     * OnSearchTransactionListener.
     */
    private fun setupTooltipsClickListener(value: Entry, selectedAmount: BigDecimal) {
        if (value.data == ChartEntryType.StatsCrType || value.data == ChartEntryType.StatsDrType) {
            if (selectedAmount.compareTo(BigDecimal.ZERO) == 0) {
                binding.bottomLayoutFl.setOnClickListener(null)
                binding.chevronRight.setGone()
            } else {
                binding.bottomLayoutFl.setOnClickListener {
                    (itemAdapterListener?.get() as? OnSearchTransactionListener)?.onSearchTransactionClicked(
                        searchText = searchTransactionText,
                        accountIds = accountIds,
                        isCr = value.data == ChartEntryType.StatsCrType
                    )
                }
                binding.chevronRight.setVisible()
            }
        } else {
            binding.bottomLayoutFl.setOnClickListener(null)
            binding.chevronRight.setGone()
        }
    }

    /**
     * Update cash value depend on positive or negative
     * @param total Sum of cr and dr value
     */
    private fun updateNetTextColor(total: BigDecimal) {
        // Skipped when the net row is hidden. Zero takes the negative colour; only a positive
        // total gets the positive colour.
        if (binding.txtNet.visibility == View.VISIBLE) {
            binding.txtNet.setTextColor(
                if (total <= BigDecimal.ZERO) {
                    ColorResolver.resolveColor(itemView.context, ColorRes.colorNegative)
                } else {
                    ColorResolver.resolveColor(itemView.context, ColorRes.colorPositive)
                }
            )
        }
    }


    /**
     * Charting interface
     */

    override fun onNothingSelected() {
        // Clearing a selection returns the summary to the currently visible window.
        displayVisibleMonthsSummary(binding.chart.lowestVisibleX.roundToInt(), binding.chart.highestVisibleX.roundToInt())
    }

    override fun onValueSelected(entry: Entry, highlight: Highlight) {
        setHighlightedHistoricalMonth(highlight, entry)
    }

    override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {

    }

    /**
     * A translate during a touch does not post its snap; a gesture ending in UP or CANCEL posts it
     * here after 100 ms, replacing any pending copy.
     */
    override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
        if (snappingRunnable != null) {
            itemView.removeCallbacks(snappingRunnable)
            if (me != null && me.action == MotionEvent.ACTION_CANCEL || me != null && me.action == MotionEvent.ACTION_UP) {
                itemView.postDelayed(snappingRunnable, 100)
            }
        }
    }

    override fun onChartLongPressed(me: MotionEvent?) {

    }

    override fun onChartDoubleTapped(me: MotionEvent?) {

    }

    override fun onChartSingleTapped(me: MotionEvent?) {

    }

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {

    }

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {

    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        // Every scroll step drops the highlight and any queued snap, then refreshes the summary
        // only when both rounded window edges differ from the last refresh.
        binding.chart.highlightValue(null)
        itemView.removeCallbacks(snappingRunnable)

        val lowestIndex = binding.chart.lowestVisibleX.roundToInt()
        val highestIndex = binding.chart.highestVisibleX.roundToInt()

        if(lowestVisibleX != lowestIndex && highestVisibleX != highestIndex) {
             lowestVisibleX = lowestIndex
             highestVisibleX = highestIndex
             displayVisibleMonthsSummary(lowestIndex , highestIndex)
        }


        // Snaps the left edge to a group boundary when it stops within one bar width plus bar
        // space of a half-unit point. For the twelve-month scale (bar 0.2, space 0.1, group space
        // 0.4), x 3.35 lies in 3.2 to 3.5 and moves to 3.2 - 0.2 = 3.0; x 3.6 lies in 3.5 to 3.8
        // and moves to 3.8 + 0.2 = 4.0; x 3.1 lies in neither and stays.
        snappingRunnable = Runnable {

            /*** - 0.5f -> X-axis value starts from 0.0F
             * Gap between barWidth will be 0.5f depending on 'x-axis' and 'barWidth' value
             * get lowest current x value and subtract with gap */

            val xValue = binding.chart.lowestVisibleX
            val snappingVal = (binding.chart.barData.barWidth + barSpace).toDouble()

            if (xValue >= floor(xValue) + 0.5f - snappingVal && xValue <= floor(xValue) + 0.5f) {
                var ratio = floor(xValue) + 0.5f - snappingVal

                // When GroupBar Available
                if (selectedMonthScale != ONE_MONTH && selectedMonthScale != THREE_MONTHS) {
                    ratio -= groupSpace / 2
                }

                binding.chart.moveViewToAnimated(ratio.toFloat(), binding.chart.y, YAxis.AxisDependency.LEFT, 150)
            } else if (xValue >= floor(xValue) + 0.5f && xValue <= floor(xValue) + 0.5f + snappingVal) {
                var ratio = floor(xValue) + 0.5f + snappingVal

                // When GroupBar Available
                if (selectedMonthScale != ONE_MONTH && selectedMonthScale != THREE_MONTHS) {
                    ratio += groupSpace / 2
                }

                binding.chart.moveViewToAnimated(ratio.toFloat(), binding.chart.y, YAxis.AxisDependency.LEFT, 150)
            }
        }
        // 0 is the chart touch listener's idle mode
        if (binding.chart.onTouchListener.touchMode == 0) {
            itemView.postDelayed(snappingRunnable, 100)
        }
    }


    /**
     * Binding data
     */

    fun setContent(
        cashFlowWidgetData: CashFlowWidgetData,
        itemAdapterListener: ItemAdapterListener,
        tabPosition: Int,
        cashFlowSummaryConfig: CashFlowSummaryConfigDto?,
        showForecastFeatureFlag: Boolean,
        kronosNow: Calendar
    ) {

        // Binds one card in an order the steps rely on: inputs are stored, the tab is resolved,
        // the lists are loaded with the resolved tabPosition, the initial summary is shown and the
        // chart is built from those lists, and only then is the tab listener registered.
        this.kronosNow = kronosNow

        // The settings click passes the cash-flow errors, possibly null, and the feature flag to
        // the host when it implements OnSettingsClickListener.
        binding.logoIcon.setOnClickListener {
            (itemAdapterListener.get() as? OnSettingsClickListener)?.onSettingsClicked(
                cashFlowWidgetData.cashFlow.error?.errors,
                showForecastFeatureFlag
            )
        }

        binding.subtitleText.setOnClickListener {
            (itemAdapterListener.get() as? OnDisclaimerClickListener)?.onDisclaimerClicked()
        }

        showForecast = cashFlowSummaryConfig?.showForecast == true && showForecastFeatureFlag

        accountIds = cashFlowSummaryConfig?.accountIds?.toMutableCopy()

        this.itemAdapterListener = itemAdapterListener

        // The stats count alone, not stats plus predictions, decides the tab.
        setCashFlowTabPosition(cashFlowWidgetData.cashFlow.data.stats.size, tabPosition)

        filterCashFlowMonthScale(cashFlowWidgetData, this.tabPosition)

        setHistoricalMonths()

        setCashFlowChartData()

        // Listeners from an earlier bind are removed so tab changes use only this bind's
        // cashFlowWidgetData.
        binding.tabLayout.clearOnTabSelectedListeners()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 2; the host is notified of the position only
                // for a non-null tab, then the summary and chart are rebuilt as on bind.
                filterCashFlowMonthScale(cashFlowWidgetData, tab?.position ?: 2)
                tab?.let {
                    val position = it.position
                    (itemAdapterListener.get() as? OnTabSelectedListener)?.onTabSelected(position)
                }
                setHistoricalMonths()
                setCashFlowChartData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

    }

    interface OnSettingsClickListener {
        fun onSettingsClicked(cashFlowErrors: List<CashFlowErrorsDto>?, showForecastFeatureFlag: Boolean)
    }

    interface OnDisclaimerClickListener {
        fun onDisclaimerClicked()
    }

    interface OnSearchTransactionListener {
        fun onSearchTransactionClicked(searchText: String?, accountIds: ArrayList<String>?, isCr: Boolean)
    }

    interface OnTabSelectedListener {
        fun onTabSelected(position: Int)
    }

    /**
     * Stored in each Entry's data to mark its list and column; the stats types are singletons
     * compared with ==, while the forecast bar types are classes matched with is that carry
     * whether the entry is the first forecast month.
     */
    sealed class ChartEntryType {
        data class PredicationsCr(val isFirstPredications: Boolean = false) : ChartEntryType()
        data class PredicationsDr(val isFirstPredications: Boolean = false) : ChartEntryType()

        object StatsNetType : ChartEntryType()
        object StatsCrType : ChartEntryType()
        object StatsDrType : ChartEntryType()
        object PredicationsNetType : ChartEntryType()
    }

    /**
     * The month scales double as visible-range widths, summary lengths and tab thresholds.
     */
    companion object {
        private const val ONE_MONTH = 1
        private const val THREE_MONTHS = 3
        private const val SIX_MONTHS = 6
        private const val TWELVE_MONTHS = 12
        private const val CHAT_TOP_OFFSET = 20f
        private const val CHAT_BOTTOM_OFFSET = 10f
    }
}
