/*
 * Wraps optional summary data with a receipt timestamp that defaults to construction time, in
 * epoch milliseconds.
 */
package au.com.valrevan.repository.accounts.model

import app.core.TimedResponse

data class AccountSummaries(
    val data: AccountSummaryData? = null,
    override var timeReceived: Long = System.currentTimeMillis()
) : TimedResponse()
