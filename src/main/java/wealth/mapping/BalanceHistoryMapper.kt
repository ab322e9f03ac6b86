/*
 * Builds a balance history from the response's balance map, keeping only entries that have a
 * non-blank date string and a balance amount.
 */
package wealth.mapping

import au.com.valrevan.repository.wealth.model.balancehistory.Balance
import au.com.valrevan.repository.wealth.model.balancehistory.BalanceHistory
import com.valrevan.service.api.wealth.model.balancehistory.BalanceHistoryDto

object BalanceHistoryMapper {
    fun mapBalanceHistory(balanceHistoryDto: BalanceHistoryDto): BalanceHistory {
        // A missing map yields an empty history. The filter is what makes the non-null assertions
        // in the map step hold, and the order follows the map's iteration order.
        val balances: List<Balance> = balanceHistoryDto.allBalances?.run {
            filter {
                !it.value.dataString.isNullOrBlank() && it.value.balanceDto?.amount != null
            }
                .map {
                    Balance(it.value.dataString!!, it.value.balanceDto!!.amount!!)
                }
        } ?: emptyList()
        return BalanceHistory(balances)
    }
}
