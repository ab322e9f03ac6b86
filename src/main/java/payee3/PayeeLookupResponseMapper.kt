/*
 * Maps a payee lookup response DTO to the repository model. ConfirmedData is always created, so
 * when the DTO has no confirmedData, all five of its fields are null rather than the object
 * itself.
 */
package payee3

import au.com.valrevan.repository.payee.model.ConfirmedData
import au.com.valrevan.repository.payee.model.PayeeLookupResponse

import com.valrevan.service.api.payee.model.PayeeLookupResponseDto

class PayeeLookupResponseMapper {

    fun toResponse(dto: PayeeLookupResponseDto): PayeeLookupResponse {
        // mac and centralMatchingOutcome are passed through unchanged.
        return PayeeLookupResponse(
            dto.mac,
            ConfirmedData(
                dto.confirmedData?.bsb,
                dto.confirmedData?.accountNumber,
                dto.confirmedData?.payeeName,
                dto.confirmedData?.customerAccountType,
                dto.confirmedData?.accountRecentlyOpened
            ),
            dto.centralMatchingOutcome
        )
    }
}
