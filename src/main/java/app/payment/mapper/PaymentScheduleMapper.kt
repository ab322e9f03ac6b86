/*
 * Converts a stored PaymentSchedule into a PaymentScheduleDto, copying the dates and frequency
 * directly. A schedule type of "not_set" is not copied, which leaves the DTO's schedule type as it
 * was created.
 */
package app.payment.mapper

import au.com.valrevan.repository.payment.model.PaymentSchedule
import com.valrevan.service.api.payment.model.PaymentScheduleDto

class PaymentScheduleMapper {
    fun toDto(dto: PaymentSchedule): PaymentScheduleDto {
        val scheduleDto: PaymentScheduleDto = PaymentScheduleDto()
        scheduleDto.nextPaymentDate = dto.nextPaymentDate
        if ("not_set" != dto.scheduleType) {
            scheduleDto.scheduleType = dto.scheduleType
        }
        scheduleDto.lastPaymentDate = dto.lastPaymentDate
        scheduleDto.frequency = dto.frequency
        scheduleDto.firstPaymentDate = dto.firstPaymentDate
        return scheduleDto
    }
}
