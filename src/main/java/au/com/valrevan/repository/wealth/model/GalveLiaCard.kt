/*
 * Holds one card with its default and Visa flags and a token reference, plus a mutable
 * timeReceived.
 */
package au.com.valrevan.repository.wealth.model

import app.core.TimedResponse

data class GalveLiaCard(
    val cardNumber: String,
    val isDefault: Boolean,
    val tokenRefId: String,
    val isVisa: Boolean,
    override var timeReceived: Long = now()
) : TimedResponse()
