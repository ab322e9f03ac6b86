/*
 * Turns the service's AML details DTO into the offset AML model, copying its three fields by
 * position; purposeOfInvestment fills the model's second argument.
 */
package app.offset.mapping

import au.com.valrevan.banking.offset.model.OffsetApplicationAml
import com.valrevan.service.api.ntb.model.AmlDetailsDto

class AmlDetailsMapper {
    fun toOffsetApplicationAml(dto: AmlDetailsDto): OffsetApplicationAml {
        return OffsetApplicationAml(
            dto.sourceOfFunds,
            dto.purposeOfInvestment,
            dto.sourceOfWealth
        )
    }
}
