package au.com.valrevan.repository.ntb.model

import app.util3.DateUtils
import com.valrevan.service.api.ntb.model.OpenAccountResponseWrapperDto

/**
 * The opened account as a submit response. Only exact lowercase status strings match; anything
 * else, including null, gives UNKNOWN. The lodged date is read from createdDate ("yyyy-MM-dd").
 */
fun OpenAccountResponseWrapperDto.OpenAccountResponseDto.toNtbSubmitApplicationResponse(): NtbSubmitApplicationResponse =
    NtbSubmitApplicationResponse(
        status = when (status) {
            "active" -> SubmitStatus.ACTIVE
            "pending_ecdd" -> SubmitStatus.PENDING_ECDD
            "pending_pega" -> SubmitStatus.PENDING_PEGA
            "pending_approval" -> SubmitStatus.PENDING_APPROVAL
            "pending_ev" -> SubmitStatus.PENDING_EV
            else -> SubmitStatus.UNKNOWN
        },
        accountLodged = DateUtils.parseDate(createdDate),
        timeToLive = timeToLive,
        resourceId = resourceId,
        bsb = bsb,
        accountNumber = accountNumber,
        channelId = channelId,
    )
