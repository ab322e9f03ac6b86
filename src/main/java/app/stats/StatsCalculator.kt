/*
 * Stateless helpers that turn lists of stats Nodes into chart and display values. Labels of the
 * form parent:child are split to group child nodes under a parent, and node sums are totalled,
 * turned into one-decimal percentages and turned into cumulative pie start angles. sumNodes yields
 * a Node whose sum can serve as the summaryNode total for percentages and startAngles. Date ranges
 * are worked out per Span, and timestamps are shown in the Sydney time zone. No state is kept
 * between calls, but extractChildNodes rewrites the labels of the nodes it is given.
 */
package app.stats

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import app.resources5.ResourceIds
import app.resources5.TypeSixIds
import app.util3.DateTimeUtils.addDays
import app.util3.DateUtils.convertDateWithZones
import app.util3.DateUtils.formatCalendar
import app.util3.DateUtils.parseDate

import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats

import com.valrevan.service.api.stats.model.Span

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object StatsCalculator {

    /**
     * normalize the parameters so we don't have nils floating around
     */
    fun lastSegment(label: String?): String {
        var lbl = label.orEmpty()
        if (label?.isNotEmpty() == true) {
            if (label.contains(":")) {
                // Keeps the text before the first colon, so "Food:Groceries" gives "Food".
                // Trailing empty pieces are dropped first, so ":" yields no pieces and falls back
                // to "", and a leading colon also gives "".
                lbl = label.split(":".toRegex()).dropLastWhile { it.isEmpty() }.getOrElse(0) { "" }
            }
        }
        return lbl
    }

    /**
     * given the span of the stats selection return the date formatter pattern, in java format
     */
    fun dateFormatForSpan(span: Span?): String {
        // DAY and WEEK share a day-month pattern, and a null span gets the same pattern as MONTH.
        return if (span != null) {
            when (span) {
                Span.DAY -> "dd MMM"
                Span.WEEK -> "dd MMM"
                Span.MONTH -> "MMM yyyy"
                Span.YEAR -> "yyyy"
            }
        } else {
            "MMM yyyy"
        }
    }

    /****************************************************************
     * Calculations
     */

    /**
     * calculate a list of starting radial locations, IN DEGREES, on the pie where each slice should START from
     * example: [
     * 0,  // slice 1 starts at the 0th degree
     * 45, // slice 2 starts at the 45th degree
     * ...
     * ]
     */
    fun startAngles(nodes: List<Node>, summaryNode: Node): List<Float> {
        // Each entry is the running total of the earlier slices' shares of 360, so sums 30 and 10
        // out of 40 start at 0 and 270 degrees. A zero summary sum makes every angle 0.
        val angles = ArrayList<Float>()
        var aggregateValue = 0f
        nodes.forEach {
            val catValue = it.sum
            val catPercentage = percentage(catValue.toFloat(), summaryNode.sum.toFloat())
            // The angle is stored before this node's share is added, so the first slice starts at
            // 0 and there is one entry per node.
            angles.add(aggregateValue)
            aggregateValue += valueOfPercent(catPercentage, 360f)
        }
        return angles
    }

    /**
     * calculate the total credit in the given list of nodes
     */
    fun totalCredit(inputNodes: List<Node>?): BigDecimal {
        var entry = BigDecimal.ZERO
        // A null list gives zero, the same as an empty list.
        inputNodes?.forEach { entry = entry.add(it.cr) }
        return entry
    }

    /**
     * calculate the total debit in the given list of nodes
     */
    fun totalDebit(inputNodes: List<Node>?): BigDecimal {
        var entry = BigDecimal.ZERO
        inputNodes?.forEach { entry = entry.add(it.dr) }
        return entry
    }

    fun buildDateRangeText(stats: Stats, context: Context, displayedDateFormat: String, node: Node?): SpannableString {

        // Without a selected node the text shows the whole stats range, and if either end is
        // missing a fixed unknown-date string is used instead.
        if (node == null || !node.isSelected) {
            val statsDate = stats.statsDate
            val statsDateFrom = statsDate?.from
            val statsDateTo = stats.statsDate?.to
            return if (null != statsDateFrom && null != statsDateTo) {
                // The ends are UTC timestamps shown in Sydney local time, so an end late in the
                // UTC day can move to the next calendar day once converted.
                val fromDate = convertDateWithZones(statsDateFrom, "yyyy-MM-dd'T'HH:mm:ss'Z'", displayedDateFormat, "UTC", "Australia/Sydney")
                val toDate = convertDateWithZones(statsDateTo, "yyyy-MM-dd'T'HH:mm:ss'Z'", displayedDateFormat, "UTC", "Australia/Sydney")
                val dateRangeText = context.resources.getString(ResourceIds.typeFiveFormatResId, fromDate, toDate)
                SpannableString(dateRangeText)
            } else {
                val dateRangeText = context.resources.getString(ResourceIds.typeFiveUnknownDateResId)
                SpannableString(dateRangeText)
            }
        }
        // A selected node's label is read as a plain yyyy-MM-dd date and goes through the same UTC
        // to Sydney conversion.
        val formattedDate = convertDateWithZones(node.label, "yyyy-MM-dd", displayedDateFormat, "UTC", "Australia/Sydney")
        val dateRangeText = context.resources.getString(ResourceIds.typeFiveSingleDateResId, formattedDate)

        val spannable = SpannableString(dateRangeText)
        val amountColor = M1.a_2.c(context, TypeSixIds.selectedDateColor)
        // The color runs from where the formatted date first appears to the end of the text, so
        // any words after the date in the format string are colored too.
        spannable.setSpan(ForegroundColorSpan(amountColor), dateRangeText.indexOf(formattedDate), dateRangeText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }

    /**
     * calculcate the percentages for the raw credit/debit values.
     * these % values should be organised in the same ordering as the original nodes
     */
    fun percentages(nodes: List<Node>, summaryNode: Node): List<Float> {
        val percentages = ArrayList<Float>()
        nodes.forEach {
            val catValue = it.sum
            val catPercentage = percentage(catValue.toFloat(), summaryNode.sum.toFloat())

            // The English locale makes the formatter write '.' as the decimal separator, which
            // toFloat can parse back.
            val numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH)
            val decimalFormat = numberFormat as DecimalFormat
            decimalFormat.applyPattern("#.#")
            // "#.#" keeps at most one decimal and drops a trailing zero: 1 of 3 gives 33.333 and
            // then "33.3", and 50.0 gives "50".
            val updated = decimalFormat.format(catPercentage)

            percentages.add(updated.toFloat())
        }
        return percentages
    }

    /**
     * sum the third field of every node whose label's parent part matches the given label
     */
    fun totalForParentLabel(label: String, unGroupedCategories: List<Node>): Int {
        var total = 0
        unGroupedCategories.forEach {
            // component3 is the node's third constructor property, and toInt drops any fraction
            // before it is added.
            val value = it.component3()
            // A null label throws here. Labels without a colon are skipped, so for "Food" only
            // "Food:Dining" and "Food:Groceries" add up, and a bare "Food" does not.
            val nodeLabel = it.label!!
            if (nodeLabel.contains(":")) {
                val components = nodeLabel.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (components.getOrElse(0) { "" } == label) {
                    total += value.toInt()
                }
            }
        }
        return total
    }

    fun percentage(value: Float, total: Float): Float {
        // A zero total is logged rather than thrown, and the result is 0, so callers get 0 instead
        // of infinity or NaN.
        if (total == 0f) {
            Xx.a_2.a.e(IllegalArgumentException("Total should never be 0 when calculating percentage"))
            return 0f
        }
        return value / total * 100f
    }

    fun valueOfPercent(percent: Float, from: Float): Float {
        // For example, 25 percent of 360 gives 90.
        return from * (percent / 100f)
    }

    fun extractChildNodes(unGroupedCategories: List<Node>, label: String): List<Node> {
        val rawChildNodes = ArrayList<Node>()
        unGroupedCategories.forEach {
            // Nodes whose label has no colon are left untouched and are not returned.
            if (it.label!!.contains(":")) {
                val components = it.label!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (components[0] == label) {
                    // This rewrites the caller's node label in place to the child part, so a
                    // second call with the same list and parent no longer matches these nodes.
                    it.label = components.getOrElse(1) { "" }
                    rawChildNodes.add(it)
                }
            }
        }
        // Children are ordered with StatsRepository.SumDescendingComparator before being returned.
        rawChildNodes.sortWith(StatsRepository.SumDescendingComparator())

        return rawChildNodes
    }

    fun sumNodes(nodes: List<Node>): Node {
        // loop over the incoming datapoints and sum all
        val summaryNode = Node()
        // An empty list returns the fresh Node as built; otherwise count, sum, credit and debit
        // are each added field by field.
        nodes.forEach {
            val count = it.count

            val sum = it.sum
            val credit = it.cr
            val debit = it.dr

            summaryNode.count += count
            summaryNode.sum = summaryNode.sum.add(sum)
            summaryNode.cr = summaryNode.cr.add(credit)
            summaryNode.dr = summaryNode.dr.add(debit)
        }
        return summaryNode
    }

    fun findAmountByLabel(label: String, categories: List<Node>): BigDecimal? {
        categories.forEach {
            // Only the first node with an exactly equal label counts, and null means that no label
            // matched.
            if (label == it.label) {
                return it.sum
            }
        }
        return null
    }

    /**
     * adds an invisble node to the front and end of the nodes collection.
     */
    fun addBoundaryNodes(inputNodes: List<Node>): List<Node> {
        // An empty list is rejected, so the result always holds the input size plus two.
        if (inputNodes.isNullOrEmpty()) {
            throw IllegalArgumentException("input nodes cannot be null or empty")
        }
        val updatedNodes = java.util.ArrayList<Node>()
        // keep the first eight fields and blank out the remaining ones
        val invisibleFirstNode = inputNodes[0].let {
            it.copy(it.component1(), it.component2(), it.component3(), it.component4(), it.component5(),
                it.component6(), it.component7(), it.component8(), "", "", "", false)
        }
        updatedNodes.add(invisibleFirstNode)
        updatedNodes.addAll(inputNodes)
        // With a single input node, both boundary nodes are copies of that same node.
        val invisibleLastNode = inputNodes[inputNodes.size - 1].let {
            it.copy(it.component1(), it.component2(), it.component3(), it.component4(), it.component5(),
                it.component6(), it.component7(), it.component8(), "", "", "", false)
        }
        updatedNodes.add(invisibleLastNode)

        return updatedNodes
    }

    class DateLabelComparator : Comparator<Node> {
        override fun compare(o1: Node, o2: Node): Int {
            // A new formatter is built on every compare, and both labels must be yyyy-MM-dd dates.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            try {
                return dateFormat.parse(o1.label).compareTo(dateFormat.parse(o2.label))
            } catch (e: ParseException) {
                Xx.a_2.a.e(e)
            }

            // An unparseable label is logged and the pair is treated as equal, so such nodes have
            // no defined order against the rest.
            return 0
        }
    }

    fun endDateForSpan(startDate: String, span: Span): String? {
        // An unparseable start date gives null.
        val initialDate = parseDate(startDate) ?: return null
        var endDate = startDate

        // DAY and WEEK set endDate and fall through to the final return, while MONTH and YEAR
        // return from inside their branch.
        when (span) {
            Span.DAY -> endDate = startDate
            Span.WEEK -> {
                // the week ends six days after the start date
                val weekEndDate = addDays(initialDate, 6)
                endDate = formatCalendar(weekEndDate, "yyyy-MM-dd")
            }
            // Calendar.add clamps the day of month, so a start on the 31st plus one month lands on
            // the last day of a shorter month.
            Span.MONTH -> {
                // add + 1 month - 1 day to get last date
                initialDate.add(Calendar.MONTH, 1)
                addDays(initialDate, -1)
                return formatCalendar(initialDate, "yyyy-MM-dd")
            }
            Span.YEAR -> {
                //add 1 year - 1 day to get last date
                initialDate.add(Calendar.YEAR, 1)
                addDays(initialDate, -1)

                // special case: if the end date for year is > current date,
                // then use current date as "to"
                val calendar = Calendar.getInstance()
                // The end is capped at today: if the computed last day is not earlier than now,
                // today's date is returned instead.
                return if (calendar.timeInMillis <= initialDate.timeInMillis) {
                    formatCalendar(calendar, "yyyy-MM-dd")
                } else {
                    formatCalendar(initialDate, "yyyy-MM-dd")
                }
            }
        }
        return endDate
    }

    /****************************************************************
     * Labels
     */

    fun decorateLabel(label: String?, isCategory: Boolean): String {
        var lbl = ""

        // A null, empty or "Other" label gives an empty string. Otherwise "Food" becomes " [Food]"
        // as a category or " {Food}" if not, each with a leading space.
        if (label?.isNotEmpty() == true && label != "Other") {
            val decoratedLabel = StringBuilder()
            if (isCategory) {
                decoratedLabel.append(" [")
                decoratedLabel.append(label)
                decoratedLabel.append("]")
            } else {
                decoratedLabel.append(" {")
                decoratedLabel.append(label)
                decoratedLabel.append("}")
            }

            lbl = decoratedLabel.toString()
        }

        return lbl
    }

    fun bracketLabel(label: String?): String {
        var lbl = ""

        if (label?.isNotEmpty() == true) {
            val decoratedLabel = StringBuilder()
            // There is no leading space here, so "Food" gives "[Food]", and null or empty gives
            // "".
            decoratedLabel.append("[")
            decoratedLabel.append(label)
            decoratedLabel.append("]")
            lbl = decoratedLabel.toString()
        }

        return lbl
    }

    fun hashLabel(label: String?): String {
        var lbl = ""

        if (label?.isNotEmpty() == true) {
            val decoratedLabel = StringBuilder()
            // "Food" gives " #Food" with a leading space, and null or empty gives "".
            decoratedLabel.append(" #")
            decoratedLabel.append(label)
            lbl = decoratedLabel.toString()
        }

        return lbl
    }
}
