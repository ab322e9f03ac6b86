/*
 * Declares callbacks for an entered amount, which may be null, and for clearing the search.
 */
package marketplace.listeners

import java.math.BigDecimal

interface SearchAmountListener {
    fun onAmountEntered(amountEntered: BigDecimal?)
    fun onClickClearSearch()
}
