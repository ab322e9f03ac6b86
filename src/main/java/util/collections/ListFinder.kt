/*
 * Returns the first balance point whose isSelected is true. It returns null for an empty list or
 * when none is selected.
 */
package util.collections

import app.balance.graph.BalancePoint

fun List<BalancePoint>.findFirstEnabled(): BalancePoint? {
    return find { it.isSelected }
}
