package au.com.valrevan.repository.npp.model

import app.core.TimedResponse

/**
 * The accounts that a PayID can be linked to, as one cached value; defaults to an empty list
 * stamped with the time it was made.
 */
data class NppAccountListModel(
    val list: List<NppAccount> = emptyList(),
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse()
