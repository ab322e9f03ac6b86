package app.payment.mapper;

import au.com.valrevan.repository.transaction.model.Schedule;

import com.valrevan.service.api.transaction.model.ScheduleDto;

/**
 * DTO mapper for the {@Link>Schedule} entity,
 * maps the API DTO object to a repository entity.
 *
 * @see ScheduleDto
 * @see Schedule
 */
public class ScheduleMapper {


    /**
     * DTO to entity mapping.
     *
     * @param dto {@link ScheduleDto}
     * @return a {@link Schedule} entity
     */
    public Schedule map(ScheduleDto dto) {

        // The dto must be non-null; its public fields are read directly.
        Schedule obj = new Schedule();

        // Only the schedule type is guarded. The remaining fields, including frequencyMultiplier,
        // are copied even when null.
        if (dto.scheduleType != null) {
            obj.setScheduleType(dto.scheduleType);
        }
        obj.setLastPaymentDate(dto.lastPaymentDate);
        obj.setNextPaymentDate(dto.nextPaymentDate);
        obj.setFirstPaymentDate(dto.firstPaymentDate);
        obj.setFrequency(dto.frequency);
        obj.setRequestedDate(dto.requestedDate);
        obj.setFrequencyMultiplier(dto.frequencyMultiplier);

        return obj;
    }
}
