/*
 * Holds an optional amount and currency plus a TimedResponse-defaulted receipt time.
 */
package au.com.valrevan.repository.quabeza.model

import app.core.TimedResponse

data class FaAmount(
    val amount: Double? = null,
    val currency: String? = null,
    override var timeReceived: Long = TimedResponse.defaultTimeReceived()
) : TimedResponse()
