/*
 * Converts an offset submit-application DTO into the repository NtbSubmitApplicationResponse. The
 * lowercase status string becomes a SubmitStatus, the creation date is parsed with DateUtils, and
 * the remaining fields are copied unchanged.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.repository.ntb.model.SubmitStatus

import com.valrevan.service.api.offset.model.OffsetSubmitApplicationResponseDto

import app.util3.DateUtils

class OffsetSubmitMapper {
    /**
     * Matching is exact and case-sensitive. Null, unrecognised text or other casing such as
     * "ACTIVE" all fall back to SubmitStatus.UNKNOWN.
     */
    private fun toSubmitStatus(statusDto: String?): SubmitStatus =
        when (statusDto) {
            "active" -> SubmitStatus.ACTIVE
            "pending_ecdd" -> SubmitStatus.PENDING_ECDD
            "pending_pega" -> SubmitStatus.PENDING_PEGA
            "pending_approval" -> SubmitStatus.PENDING_APPROVAL
            "pending_ev" -> SubmitStatus.PENDING_EV
            else -> SubmitStatus.UNKNOWN
        }

    /**
     * accountLodged is the result of DateUtils.parseDate applied to createdDate. The other values,
     * including a null timeToLive, are copied as they are.
     */
    fun toSubmitApplicationResponse(dto: OffsetSubmitApplicationResponseDto): NtbSubmitApplicationResponse {
        return NtbSubmitApplicationResponse(
            status = toSubmitStatus(dto.status),
            accountLodged = DateUtils.parseDate(dto.createdDate),
            timeToLive = dto.timeToLive,
            resourceId = dto.resourceId,
            bsb = dto.bsb,
            accountNumber = dto.accountNumber,
            accountName = dto.accountName,
            channelId = dto.channelId
        )
    }
}
