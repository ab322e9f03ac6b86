/*
 * Holds a graph's width and height and the points plotted inside it.
 */
package app.balance.graph

import java.io.Serializable

data class BalanceHistoryGraph(
    val width: Int,
    val height: Int,
    val points: List<Point>
) : Serializable
