package au.com.valrevan.repository.bos.model

import au.com.valrevan.repository.ntb.model.NtbApplication

/**
 * The SKYC id details of a business application, as SkycIdDetailsMapper builds them from the
 * service's SkycIdDetailsDto: the application it belongs to, the primary SKYC id and ABN, the
 * application's status and, for a cancelled application, why it was cancelled.
 */
data class SkycIdDetails(
    val mac: String?,
    val applicationId: String?,
    val skycId: String?,
    val abn: String?,
    val status: NtbApplication.Status,
    val cancelReason: String?,
    val skycCreateAppStatus: String?,
)
