package au.com.valrevan.repository.wealth.model.personal

import app.core.TimedResponse

/**
 * Stamped with TimedResponse.now() at construction unless a timeReceived is passed.
 */
data class WealthDetailsPension(
        val pensionDetails: PensionDetails,
        override var timeReceived: Long = TimedResponse.now()) : TimedResponse()
