/*
 * Maps in the opposite direction from the other mappers, from the repository TaxDetailsType to the
 * API DTO.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.TaxDetailsType
import com.valrevan.service.api.account.model.TaxDetailsTypeDto

class TaxDetailsTypeMapper {

    fun toTaxDetailsTypeDto(dto: TaxDetailsType) = dto.run {
        TaxDetailsTypeDto(
            taxFileNumber = taxFileNumber,
            taxExemptionCode = taxExemptionCode
        )
    }
}
