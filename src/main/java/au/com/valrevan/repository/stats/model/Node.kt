package au.com.valrevan.repository.stats.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * One bucket of the spending stats (a category, tag, merchant or period): how many transactions
 * fell in it (crCount credits and drCount debits), their smallest, largest and total amounts, and
 * the credit and debit totals. For a "Category : Sub category" label, category and subCategory hold
 * the two trimmed parts; both are empty otherwise. isSelected marks the bucket the user picked.
 */
data class Node(
    var count: Long = 0L,
    var crCount: Long = 0L,
    var drCount: Long = 0L,
    var min: BigDecimal = BigDecimal.ZERO,
    var max: BigDecimal = BigDecimal.ZERO,
    var sum: BigDecimal = BigDecimal.ZERO,
    var cr: BigDecimal = BigDecimal.ZERO,
    var dr: BigDecimal = BigDecimal.ZERO,
    var label: String = "",
    var category: String = "",
    var subCategory: String = "",
    var isSelected: Boolean = false
) : Serializable
