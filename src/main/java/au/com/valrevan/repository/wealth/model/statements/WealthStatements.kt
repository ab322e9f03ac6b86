package au.com.valrevan.repository.wealth.model.statements

import app.core.TimedResponse

/** The statements of a wealth account. */
data class WealthStatements(
    val statements: List<WealthStatement>,
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse()
