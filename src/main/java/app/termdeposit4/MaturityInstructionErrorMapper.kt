/*
 * Converts an omnichannel error DTO into a maturity instruction error, substituting an empty
 * string for classification or detail whenever extensions or that field is null.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionError
import com.valrevan.service.api.omnichannel.OmniErrorDto

object MaturityInstructionErrorMapper {
    fun toError(dto: OmniErrorDto): TermDepositMaturityInstructionError {
        return TermDepositMaturityInstructionError(
            classification = dto.extensions?.classification ?: "",
            detail = dto.extensions?.detail ?: ""
        )
    }
}
