/*
 * Timed list of PayId name strings, stamped with TimedResponse.now() by default.
 */
package au.com.valrevan.repository.npp.model

import app.core.TimedResponse

data class PayIdNamesSuggestionListModel(
    val list: List<String> = emptyList(),
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse()
