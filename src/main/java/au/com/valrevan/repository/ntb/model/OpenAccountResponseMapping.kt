package au.com.valrevan.repository.ntb.model

import app.ntb.mapping.SubmitApplicationResponseMapper
import app.util3.DateUtils
import com.valrevan.service.api.ntb.model.OpenAccountResponseWrapperDto

/**
 * The opened account as a submit response, its status read as the submit mapper reads it (only
 * exact lowercase strings match; anything else, including null, gives UNKNOWN). The lodged date
 * is read from createdDate ("yyyy-MM-dd").
 */
fun OpenAccountResponseWrapperDto.OpenAccountResponseDto.toNtbSubmitApplicationResponse(): NtbSubmitApplicationResponse =
    NtbSubmitApplicationResponse(
        status = SubmitApplicationResponseMapper().parseStatus(status),
        accountLodged = DateUtils.parseDate(createdDate),
        timeToLive = timeToLive,
        resourceId = resourceId,
        bsb = bsb,
        accountNumber = accountNumber,
        channelId = channelId,
    )
