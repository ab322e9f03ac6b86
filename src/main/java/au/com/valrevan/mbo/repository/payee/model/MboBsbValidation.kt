/*
 * Holds a BSB lookup result with branch name and address fields, with timeReceived defaulting to
 * TimedResponse.now().
 */
package au.com.valrevan.mbo.repository.payee.model

import java.io.Serializable
import app.core.TimedResponse

data class MboBsbValidation(
    val bsbCode: String? = null,
    val fiCode: String? = null,
    val bsbName: String? = null,
    val address: String? = null,
    val suburb: String? = null,
    val state: String? = null,
    val postcode: String? = null,
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse(), Serializable {

    fun isValid(): Boolean {
        // Only bsbCode and fiCode decide validity; the name and address fields may be null.
        return !(bsbCode.isNullOrEmpty() || fiCode.isNullOrEmpty())

    }
}
