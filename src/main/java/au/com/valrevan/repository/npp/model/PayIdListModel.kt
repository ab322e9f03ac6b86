/*
 * Timed list of PayIds; defaults to empty with TimedResponse.defaultTime().
 */
package au.com.valrevan.repository.npp.model

import app.core.TimedResponse

data class PayIdListModel(
    val list: List<PayId> = emptyList(),
    override var timeReceived: Long = TimedResponse.defaultTime()
) : TimedResponse()
