package au.com.valrevan.repository.wealth.model.balancehistory

import java.io.Serializable

/** An account's balances over time, in the order the service gave them. */
data class BalanceHistory(
    val balanceList: List<Balance>
) : Serializable
