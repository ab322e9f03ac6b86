/*
 * Wraps a CRN check result with the time it was received.
 */
package au.com.valrevan.mbo.repository.payee.model

import java.io.Serializable
import app.core.TimedResponse

data class MboCrnValidation(
    val valid: Boolean? = null,
    override var timeReceived: Long = TimedResponse.now()
) : TimedResponse(), Serializable {

    fun isValid(): Boolean {
        // A missing flag reads as invalid.
        return valid ?: false
    }
}
