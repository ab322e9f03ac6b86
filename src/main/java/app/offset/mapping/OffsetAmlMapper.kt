/*
 * Turns the offset AML model back into the service DTO. The arguments are positional, so
 * purposeOfAccount lands in the DTO's second slot.
 */
package app.offset.mapping

import au.com.valrevan.banking.offset.model.OffsetApplicationAml
import com.valrevan.service.api.ntb.model.AmlDetailsDto

class OffsetAmlMapper {
    fun toAmlDetailsDto(dto: OffsetApplicationAml): AmlDetailsDto {
        return AmlDetailsDto(
            dto.sourceOfFunds,
            dto.purposeOfAccount,
            dto.sourceOfWealth
        )
    }
}
