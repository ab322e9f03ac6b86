/*
 * Wraps a list of CorporateAction items under one shared timeReceived for the whole list.
 */
package au.com.valrevan.repository.wealth.model

import app.core.TimedResponse

data class CorporateActions(
    val corporateActions: List<CorporateAction>,
    override var timeReceived: Long = now()
) : TimedResponse()
