/*
 * Holds one plotted balance with its date, amount and graph position; the mutable isSelected
 * starts equal to isNow.
 */
package app.balance.graph

import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

data class Point(
    val id: Long,
    val date: Date = Date(),
    val balance: BigDecimal = BigDecimal.ZERO,
    val xPositionInGraph: Int = 0,
    val yPositionInGraph: Int = 0,
    val isNow: Boolean = false,
    var isSelected: Boolean = isNow
) : Serializable
