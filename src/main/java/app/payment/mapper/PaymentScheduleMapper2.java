package app.payment.mapper;

import au.com.valrevan.repository.payment.model.PaymentSchedule;

import com.valrevan.service.api.payment.model.PaymentScheduleDto;

/**
 * DTO mapper for the {@Link>PaymentSchedule} entity,
 * maps the API DTO object to a repository entity.
 *
 * @see PaymentScheduleDto
 * @see PaymentSchedule
 */
public class PaymentScheduleMapper2 {

    /**
     * DTO to entity mapping.
     *
     * @param dto {@link PaymentScheduleDto}
     * @return a {@link PaymentSchedule} entity
     */
    public PaymentSchedule map(PaymentScheduleDto dto) {

        // The dto must be non-null.
        PaymentSchedule obj = new PaymentSchedule();
        obj.setNextPaymentDate(dto.getNextPaymentDate());
        // Only the schedule type is guarded. Dates and frequency are copied even when null.
        if (dto.getScheduleType() != null) {
            obj.setScheduleType(dto.getScheduleType());
        }
        obj.setLastPaymentDate(dto.getLastPaymentDate());
        obj.setFrequency(dto.getFrequency());
        obj.setFirstPaymentDate(dto.getFirstPaymentDate());

        return obj;
    }
}
