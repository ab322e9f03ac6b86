/*
 * Converts an NtbSubmitApplicationResponseDto into NtbSubmitApplicationResponse. Values from the
 * nested application object are preferred, with the matching top-level DTO fields used as the
 * fallback. Status is resolved in two steps: the typed application status is mapped first, and if
 * that gives UNKNOWN the top-level status string is parsed. The creation date is parsed with
 * DateUtils from whichever source supplies it.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.repository.ntb.model.SubmitStatus

import com.valrevan.service.api.ntb.model.NtbSubmitApplicationResponseDto
import com.valrevan.service.api.ntb.model.SubmitStatusDto

import app.util3.DateUtils

/**
 * Mapper between NtbSubmitApplicationResponseDto and NtbSubmitApplicationResponse
 */
class SubmitApplicationResponseMapper {

    /**
     * This when has no else branch, so it must cover every SubmitStatusDto value. Adding a value
     * to that enum stops this code from compiling until the new value is mapped. Here only null
     * yields UNKNOWN.
     */
    private fun toSubmitStatus(statusDto: SubmitStatusDto?): SubmitStatus =
        when (statusDto) {
            null -> SubmitStatus.UNKNOWN
            SubmitStatusDto.ACTIVE -> SubmitStatus.ACTIVE
            SubmitStatusDto.PENDING_APPROVAL -> SubmitStatus.PENDING_APPROVAL
            SubmitStatusDto.PENDING_PEGA -> SubmitStatus.PENDING_PEGA
            SubmitStatusDto.PENDING_EV -> SubmitStatus.PENDING_EV
            SubmitStatusDto.PENDING_ECDD -> SubmitStatus.PENDING_ECDD
        }

    /**
     * Matching is case-sensitive against the five lowercase names. Null or any other text gives
     * UNKNOWN.
     */
    internal fun parseStatus(statusDto: String?): SubmitStatus {
        return when(statusDto){
            "active" -> SubmitStatus.ACTIVE
            "pending_ecdd" -> SubmitStatus.PENDING_ECDD
            "pending_pega" -> SubmitStatus.PENDING_PEGA
            "pending_approval" -> SubmitStatus.PENDING_APPROVAL
            "pending_ev" -> SubmitStatus.PENDING_EV
            else -> SubmitStatus.UNKNOWN
        }
    }

    fun toSubmitApplicationResponse(dto: NtbSubmitApplicationResponseDto): NtbSubmitApplicationResponse {

        // Example: with application.status null and a top-level status of "pending_ev", the result
        // is PENDING_EV, while an application status of ACTIVE wins over any string. The other
        // fields fall back one by one, so a null field inside a present application still takes
        // the top-level value. authCode is only ever read from the top level.
        return NtbSubmitApplicationResponse(
            status = toSubmitStatus(dto.application?.status)
                .takeIf { it != SubmitStatus.UNKNOWN } ?: parseStatus(dto.status),
            authCode = dto.authCode,
            accountLodged = DateUtils.parseDate(dto.application?.createdDate ?: dto.createdDate),
            timeToLive = dto.application?.timeToLive ?: dto.timeToLive,
            resourceId = dto.application?.resourceId ?: dto.resourceId,
            bsb = dto.application?.bsb ?: dto.bsb,
            accountNumber = dto.application?.accountNumber ?: dto.accountNumber,
            channelId = dto.application?.channelId ?: dto.channelId)
    }
}
