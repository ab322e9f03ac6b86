/*
 * Wraps AccountDetails with a receipt time that defaults to TimedResponse.now() at construction.
 */
package au.com.valrevan.repository.wealth.model.personal

import app.core.TimedResponse

data class WealthDetailsPersonal(
    val accountDetails: AccountDetails,
    override var timeReceived: Long = TimedResponse.now()) : TimedResponse()
