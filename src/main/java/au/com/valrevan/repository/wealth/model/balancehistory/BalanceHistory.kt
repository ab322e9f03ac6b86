package au.com.valrevan.repository.wealth.model.balancehistory

import app.core.TimedResponse

/** An account's balances over time, in the order the service gave them. */
data class BalanceHistory(
    val balanceList: List<Balance>,
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse()
