/*
 * Builds a product response from the DTO's data, mapping each constraint and deposit rate with a
 * new mapper per element. A null list stays null instead of becoming empty.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.TermDepositProductResponse
import com.valrevan.service.api.termdeposit.model.TermDepositProductResponseDto

class TermDepositProductResponseMapper {
    fun toResponse(dto: TermDepositProductResponseDto): TermDepositProductResponse {
        return TermDepositProductResponse(
            constraints = dto.data.constraints?.map { ConstraintMapper().toConstraint(it) },
            depositRates = dto.data.depositRates?.map { DepositRateMapper().toDepositRate(it) }
        )
    }
}
