package au.com.valrevan.repository.wealth.model.superannuation

import app.core.TimedResponse

/** The super details of a wealth account, or none where the service gave none. */
data class WealthDetailsSuper(
    val superDetails: SuperDetails?,
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse()
