/*
 * Models a PayId's status code with a description and optional bank and error details, and defines
 * the allowed codes. A source-only StringDef annotation lets lint check that callers pass one of
 * these codes, and matchStatusDescription maps codes to display text.
 */
package au.com.valrevan.repository.npp.model

import androidx.annotation.StringDef
import java.io.Serializable
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

data class PayIdStatus(
        val status: String,
        val statusDescription: String,
        val bank: String? = null,
        val errorCode: String? = null,
        val errorDescription: String? = null
) : Serializable {

    /**
     * Lists every allowed code; a new STATUS_ constant must also be added here for lint to accept
     * it.
     */
    @StringDef(
            STATUS_AVAILABLE,
            STATUS_NOT_AVAILABLE,
            STATUS_REGISTERED,
            STATUS_DE_REGISTERED,
            STATUS_PENDING_REGISTRATION,
            STATUS_PENDING_DEREGISTRATION,
            STATUS_PENDING_PORTING,
            STATUS_PORTING,
            STATUS_UNKNOWN,
            STATUS_ERROR
    )
    /**
     * With SOURCE retention the check exists only at compile time, so strings arriving at runtime
     * are not validated.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Status

    companion object {
        const val STATUS_AVAILABLE = "AVAILABLE"
        const val STATUS_NOT_AVAILABLE = "NOTAVAILABLE"
        const val STATUS_REGISTERED = "REG"
        const val STATUS_DE_REGISTERED = "DEREG"
        const val STATUS_PENDING_REGISTRATION = "REGPEND"
        const val STATUS_PENDING_DEREGISTRATION = "DEREGPEND"
        const val STATUS_PENDING_PORTING: String = "PORTPEND"
        const val STATUS_PORTING: String = "PORT"
        const val STATUS_UNKNOWN = "UNKNOWN"
        const val STATUS_ERROR = "ERROR"

        /**
         * Returns null for DEREG, UNKNOWN and any unrecognised string; matching is exact and
         * case-sensitive, so "reg" gives null.
         */
        fun matchStatusDescription(@Status status: String): String? {
            return when (status) {
                STATUS_AVAILABLE -> "Available"
                STATUS_REGISTERED -> "Registered"
                STATUS_PENDING_REGISTRATION -> "Register pending"
                STATUS_PENDING_PORTING -> "Transfer pending"
                STATUS_PORTING -> "Transferring"
                STATUS_PENDING_DEREGISTRATION -> "Close pending"
                STATUS_ERROR -> "Status unavailable"
                STATUS_NOT_AVAILABLE -> "Not available"
                else -> null
            }
        }
    }
}
