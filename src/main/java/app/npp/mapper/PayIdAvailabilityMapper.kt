/*
 * Validates a PayID availability response and turns it into a PayIdAvailability whose status
 * carries a description looked up through PayIdStatus.matchStatusDescription. It also exposes the
 * fixed "ERROR" status and its looked-up description to callers that build an error result.
 */
package app.npp.mapper

import app.errors8.MessageException
import au.com.valrevan.repository.npp.model.PayIdAvailability
import au.com.valrevan.repository.npp.model.PayIdStatus
import com.valrevan.service.api.npp.model.PayIdAvailabilityResponseDto

private const val ERROR_STATUS = "ERROR"

class PayIdAvailabilityMapper {

    /**
     * Throws MessageException if the lookup has no description for the error status.
     */
    fun errorStatusDescription(): String =
        PayIdStatus.matchStatusDescription(ERROR_STATUS)
            ?: throw MessageException("status unhandled $ERROR_STATUS")

    fun errorStatus(): String = ERROR_STATUS

    // Blank values are treated the same as missing ones.
    @Throws(MessageException::class)
    fun toPayIdAvailability(dto: PayIdAvailabilityResponseDto): PayIdAvailability {
        val payId = dto.payId?.takeUnless { it.isBlank() }
            ?: throw MessageException("payId can not be null")
        val type = dto.type?.takeUnless { it.isBlank() }
            ?: throw MessageException("payId type can not be null")
        val status = dto.status?.takeUnless { it.isBlank() }
            ?: throw MessageException("payId status can not be null")
        // A status that is present but has no matching description is rejected, so an unrecognised
        // status code fails here instead of producing a PayIdStatus without a description.
        val statusDescription = PayIdStatus.matchStatusDescription(status)
            ?: throw MessageException("status unhandled $status")
        // bankName, errorCode and errorDescription pass through unchecked and may be null.
        return PayIdAvailability(
            payId,
            type,
            PayIdStatus(status, statusDescription, dto.bankName, dto.errorCode, dto.errorDescription)
        )
    }
}
