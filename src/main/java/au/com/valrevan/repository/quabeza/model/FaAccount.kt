/*
 * Wraps an optional facility detail with its receipt time, defaulted by TimedResponse.
 */
package au.com.valrevan.repository.quabeza.model

import app.core.TimedResponse

data class FaAccount(
    val facility: FaDetailByFacility? = null,
    override var timeReceived: Long = TimedResponse.defaultTimeReceived()
) : TimedResponse()
