/*
 * Holds a payee lookup result whose fields are all nullable and default to null.
 */
package au.com.valrevan.repository.payee.model

import com.valrevan.service.api.payee.model.MatchingOutcome

data class PayeeLookupResponse(
    val mac: String? = null,
    val confirmedData: ConfirmedData? = null,
    val centralMatchingOutcome: MatchingOutcome? = null,
    val errorCodes: List<String>? = null
)
