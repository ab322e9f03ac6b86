/*
 * Serializable record of a newly opened account in which most fields are nullable. isTsa is true
 * only when productId equals one fixed identifier, and false when productId is null.
 */
package au.com.valrevan.navigator.model

import au.com.valrevan.repository.ntb.model.SubmitStatus
import java.io.Serializable

/**
 * This class holds information for newly created account
 */
data class NewAccountDetails(
    val resourceId: String?,
    val status: SubmitStatus? = null,
    val bsb: String? = null,
    val accountName: String? = null,
    val accountNumber: String? = null,
    val productId: String? = null,
    val productName: String? = null,
    val isNtb: Boolean = false,
    val isPrimary: Boolean = true,
    val fromAlert: Boolean = false,
    val channelId: String?,

) : Serializable {
    val isTsa: Boolean get() = productId == "TX001MBLPLT001"
}
