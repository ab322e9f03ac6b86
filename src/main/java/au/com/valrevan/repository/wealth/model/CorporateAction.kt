/*
 * Holds one corporate action record; wrapCloseDate may be null, and timeReceived defaults to
 * now(), evaluated at each construction.
 */
package au.com.valrevan.repository.wealth.model

import app.core.TimedResponse

data class CorporateAction(
    val id: String,
    val asxCode: String,
    val issuingCompany: String,
    val wrapCloseDate: String? = null,
    val type: String,
    val status: String,
    override var timeReceived: Long = now()
) : TimedResponse()
