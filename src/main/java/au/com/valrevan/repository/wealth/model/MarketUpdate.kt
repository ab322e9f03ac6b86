/*
 * Carries the timestamp as a raw String, kept apart from timeReceived, which defaults to now().
 */
package au.com.valrevan.repository.wealth.model

import app.core.TimedResponse

data class MarketUpdate(
    val timestamp: String,
    override var timeReceived: Long = now()
) : TimedResponse()
