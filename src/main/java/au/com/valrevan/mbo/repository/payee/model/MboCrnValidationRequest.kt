/*
 * Carries a biller code and CRN pair as one serializable request.
 */
package au.com.valrevan.mbo.repository.payee.model

import java.io.Serializable

data class MboCrnValidationRequest(
    val billerCode: String,
    val crn: String
) : Serializable
