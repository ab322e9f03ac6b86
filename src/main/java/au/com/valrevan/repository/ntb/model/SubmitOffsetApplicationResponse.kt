package au.com.valrevan.repository.ntb.model

import java.io.Serializable

/**
 * The offset account opened for an application: where it is (bsb, accountNumber, resourceId,
 * channelId), the key the app keeps it under, and how many days from createdDate the offer stays
 * open.
 */
data class SubmitOffsetApplicationResponse(
    val status: String?,
    val accountNumber: String?,
    val accountName: String?,
    val resourceId: String?,
    val channelId: String?,
    val bsb: String?,
    val key: String?,
    val expiryInDays: Int?,
    val createdDate: String?
) : Serializable
