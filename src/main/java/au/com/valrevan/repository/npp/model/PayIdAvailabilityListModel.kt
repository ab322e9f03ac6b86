/*
 * List of availability results whose mutable timeReceived defaults to the moment of construction
 * via TimedResponse.now().
 */
package au.com.valrevan.repository.npp.model

import app.core.TimedResponse

data class PayIdAvailabilityListModel constructor(
    val list: List<PayIdAvailability> = emptyList(),
    val isTooManyRequestError: Boolean = false,
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse()
