/*
 * Carries a biller's codes, names, variable-CRN flag and payment details; timeReceived defaults to
 * TimedResponse.now() when the object is built.
 */
package au.com.valrevan.mbo.repository.payee.model

import java.io.Serializable
import app.core.TimedResponse

data class MboBillerDetails(
    val billerCode: String? = null,
    val billerInstitution: String? = null,
    val billerShortName: String? = null,
    val fullName: String? = null,
    val variableCrn: Boolean? = null,
    val paymentDetails: List<MboPaymentDetails>? = null,
    override var timeReceived: Long = TimedResponse.now(),
) : TimedResponse(), Serializable {

    fun isValid(): Boolean {
        // Needs both billerCode and billerShortName non-empty; a null counts as empty.
        return !(billerCode.isNullOrEmpty() || billerShortName.isNullOrEmpty())
    }
}
