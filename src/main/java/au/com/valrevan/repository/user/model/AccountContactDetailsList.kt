package au.com.valrevan.repository.user.model

import app.core.TimedResponse

/**
 * Wraps the contact details list together with the time it was received.
 */
data class AccountContactDetailsList(
    val contactDetailsList: List<AccountContactDetails>,
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse()
