/*
 * Wraps UpdateTaxDetailsRequest into its DTO by passing the inner updateTaxDetails through
 * UpdateTaxDetailsMapper.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.UpdateTaxDetailsRequest
import com.valrevan.service.api.account.model.UpdateTaxDetailsRequestDto

internal class UpdateTaxDetailsRequestMapper {
    fun toUpdateTaxDetailsRequestDto(dto: UpdateTaxDetailsRequest) = UpdateTaxDetailsRequestDto(
        updateTaxDetailsDto = UpdateTaxDetailsMapper().toUpdateTaxDetailsDto(dto.updateTaxDetails)
    )
}
