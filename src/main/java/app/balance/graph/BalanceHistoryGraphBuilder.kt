/*
 * Turns a balance history into a 1000 by 1000 graph of points. buildGraph estimates a "now" date
 * past the latest balance and takes the x range from the earliest to the latest of that date and
 * the balance dates. It takes the y range from the tick bounds of yAxisRange. Each balance becomes
 * a Point scaled into that box, and a now point with the current balance is appended when one is
 * given and the history is not empty.
 */
package app.balance.graph

import accountutil.formatAmountParts
import app.util3.formatCalendar
import app.util3.parseCalendar
import au.com.valrevan.repository.wealth.model.balancehistory.Balance
import au.com.valrevan.repository.wealth.model.balancehistory.BalanceHistory
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

object BalanceHistoryGraphBuilder {

    /**
     * Maps the lower bound to 0 and the upper to heightGraph in either argument order. For bounds
     * 0 and 2000, amount 500 at height 1000 gives 250. Amounts outside the bounds land outside
     * 0..heightGraph, and toInt truncates fractions.
     */
    private fun yPosition( yFrom : BigDecimal, yTo: BigDecimal, amountProgress : BigDecimal, heightGraph : Int ) : Int {
        val yStart = if ( yTo > yFrom) yFrom else yTo
        val yEnd = if (yTo > yFrom) yTo else yFrom
        val range = yEnd - yStart
        val y = amountProgress - yStart
        return ((y.toDouble()/range.toDouble()) * (heightGraph)).toInt()
    }

    /**
     * Scales dates by epoch milliseconds, with xFrom at 0 and xTo at widthGraph. If all dates are
     * equal, 0/0 gives NaN, which toInt turns into 0.
     */
    private fun xPosition( xFrom : Date, xTo : Date, dateProgress : Date, widthGraph : Int) : Int {
        val range = xTo.time - xFrom.time
        val x  =  dateProgress.time - xFrom.time
        return ((x.toDouble() / range.toDouble() ) * widthGraph ).toInt()
    }

    private fun createPoint(xFrom : Date, xTo : Date, yFrom : BigDecimal, yTo: BigDecimal, amountProgress : BigDecimal, dateProgress: Calendar, widthGraph: Int, heightGraph: Int, isNow : Boolean = false ) : Point {
        val dateProgressInDate = dateProgress.time
        val xPos = xPosition(xFrom, xTo, dateProgressInDate, widthGraph)
        val yPos = yPosition(yFrom, yTo, amountProgress, heightGraph)
        // the estimated "now" point always gets the same id
        val id = if (isNow) 123L else dateProgress.formatCalendar().hashCode().toLong()
        val point = Point(id, dateProgress.time, amountProgress, xPos, yPos, isNow)
        return point
    }

    /**
     * Adds the first-to-last span divided by the number of balances to the latest date. For the
     * 1st, 11th and 21st of a month that is 20 days / 3, about 6.7 days past the 21st. With no
     * balances it returns the current time.
     */
    private fun estimateNextDate(balanceHistory: BalanceHistory) : Calendar {
        if (balanceHistory.balanceList.isNotEmpty()) {
            val sortedDates = balanceHistory.balanceList.toList().map { it.toCalendar() }.sorted()
            val first = sortedDates.first()
            val last = sortedDates.last()
            val diffTime = last.timeInMillis - first.timeInMillis
            val avgTime = diffTime/balanceHistory.balanceList.size
            val now = Calendar.getInstance().apply {
                timeInMillis = last.timeInMillis + avgTime
            }
            return now
        } else {
            return Calendar.getInstance()
        }
    }

    /**
     * The !! throws when parseCalendar returns null.
     */
    private fun Balance.toCalendar() = date.parseCalendar("yyyy-MM-dd")!!


    /**
     * The estimated date goes first, so the x range built from this list always reaches the now
     * point.
     */
    private fun buildDates(balanceHistory: BalanceHistory, dateNow: Calendar): List<Date> {
        val startDate = Calendar.getInstance().apply {
            time = dateNow.time
        }
        val dates = mutableListOf<Date>()
        dates.add(startDate.time)
        balanceHistory.balanceList.toList().forEach() {
            val balance = it.date.parseCalendar("yyyy-MM-dd")!!
            dates.add(balance.time)
        }
        return dates.toList()
    }

    /**
     * Returns the smallest and largest niceTicks value over all amounts plus the current balance,
     * each passed through formatAmountParts. With no amounts and no current balance the list stays
     * empty.
     */
    fun yAxisRange( balanceHistory : BalanceHistory, currentBalance : BigDecimal?) : List<BigDecimal> {
        val yAxis = mutableListOf<BigDecimal>()
        val maxValues = balanceHistory.balanceList.map { it.amount}.toMutableList()
        if (currentBalance != null) {
            maxValues.add(currentBalance)
        }

        if (maxValues.isNotEmpty()) {
            val ticks = maxValues.niceTicks()

            // after rounding, include min and max again
            val b0 = ticks.min()!!.formatAmountParts(includeCurrency = false, includeUnit = false).second as BigDecimal
            val b1 = ticks.max()!!.formatAmountParts(includeCurrency = false, includeUnit = false).second as BigDecimal
            yAxis.add(b0)
            yAxis.add(b1)
        }
        return yAxis
    }

    fun buildGraph(balanceHistory: BalanceHistory, currentBalance : BigDecimal?) : BalanceHistoryGraph {
        val estimatedNowDate : Calendar = estimateNextDate(balanceHistory)
        val yAxis = yAxisRange(balanceHistory, currentBalance)

        val dates = buildDates(balanceHistory, estimatedNowDate)

        val points = mutableListOf<Point>()
        val xStart = dates.sorted().first()
        val xEnd = dates.sorted().last()
        // Falls back to zero when yAxis is empty. Passing the maximum first is harmless because yPosition
        // orders the bounds itself.
        val yStart = yAxis.toList().max() ?: BigDecimal.ZERO
        val yEnd = yAxis.toList().min() ?: BigDecimal.ZERO
        //add all balance history
        val items = balanceHistory.balanceList.map {
            val calendar = it.date.parseCalendar("yyyy-MM-dd")!!
            createPoint(xStart, xEnd, yStart, yEnd, it.amount, calendar,1000, 1000, false)
        }
        points.addAll(items)
        //add current day
        if (!points.isEmpty() && currentBalance != null) {
            val pointNow = createPoint(xStart, xEnd, yStart, yEnd, currentBalance, estimatedNowDate, 1000, 1000, true)
            points.add(pointNow)
        }
        return BalanceHistoryGraph(1000, 1000, points)
    }

}
