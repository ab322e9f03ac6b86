/*
 * Carries the same biller fields as MboBillerDetails except payment details, with timeReceived
 * defaulting to TimedResponse.now() at construction.
 */
package au.com.valrevan.mbo.repository.payee.model

import java.io.Serializable
import app.core.TimedResponse

data class MboBillerValidation(
    val billerCode: String? = null,
    val billerInstitution: String? = null,
    val billerShortName: String? = null,
    val fullName: String? = null,
    val variableCrn: Boolean? = null,
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse(), Serializable {

    fun isValid(): Boolean {
        // False if either billerCode or billerShortName is null or empty.
        return !(billerCode.isNullOrEmpty() || billerShortName.isNullOrEmpty())
    }
}
