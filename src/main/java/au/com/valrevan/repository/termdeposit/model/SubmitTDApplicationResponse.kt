package au.com.valrevan.repository.termdeposit.model

import java.io.Serializable

/**
 * The term deposit account opened for a submitted application: its status and where it is.
 */
data class SubmitTDApplicationResponse(
    val status: String?,
    val resourceId: String?,
    val channelId: String?,
    val bsb: String?,
    val accountNumber: String?,
    val accountName: String?
) : Serializable
