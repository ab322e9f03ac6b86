package au.com.valrevan.repository.ntb.model

import java.io.Serializable
import java.util.Calendar

/**
 * The outcome of submitting an application: its status, the new account's details once it is
 * open, and, for an application that waits for approval, when it was lodged and for how many days
 * it stays open (timeToLive).
 */
data class NtbSubmitApplicationResponse(
    val status: SubmitStatus = SubmitStatus.UNKNOWN,
    val authCode: String? = null,
    val accountLodged: Calendar? = null,
    val timeToLive: Int? = null,
    val resourceId: String? = null,
    val bsb: String? = null,
    val accountNumber: String? = null,
    val accountName: String? = null,
    val channelId: String? = null,
    val productId: String? = null,
    val mac: String? = null,
) : Serializable {

    /** The days the application stays open, counted from createdDate. */
    val timeToLiveInDays: Int?
        get() = timeToLive

    /** The day the application was lodged. */
    val createdDate: Calendar?
        get() = accountLodged
}
