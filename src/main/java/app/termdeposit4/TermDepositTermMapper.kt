/*
 * Converts a rollover term DTO into a TermDepositTerm. It returns null when the value or unit is
 * missing, or when TermDepositTimeUnit.fromValue gives null for the unit.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.TermDepositTerm
import au.com.valrevan.repository.termdeposit.model.TermDepositTimeUnit
import com.valrevan.service.api.omnichannel.account.OmniTermDepositRolloverTermDto

object TermDepositTermMapper {
    fun toTermDepositTerm(dto: OmniTermDepositRolloverTermDto): TermDepositTerm? {
        return dto.value?.let { value ->
            dto.unit?.let { unit ->
                TermDepositTimeUnit.fromValue(unit)?.let { unitEnum ->
                    TermDepositTerm(
                        value = value,
                        unit = unitEnum
                    )
                }
            }
        }
    }
}
