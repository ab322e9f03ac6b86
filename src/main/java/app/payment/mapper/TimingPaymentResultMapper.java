package app.payment.mapper;

import accountutil.BaseDtoTransformer;

import app.errors8.MessageException;

import au.com.valrevan.repository.payment.model.TimingPaymentResult;

import com.valrevan.service.api.payment.model.TimingPaymentResultDto;

/**
 * DTO mapper for the {@Link>TimingPaymentResult} entity,
 * maps the API DTO object to a repository entity.
 *
 * @see TimingPaymentResult
 * @see TimingPaymentResultDto
 */
public class TimingPaymentResultMapper extends BaseDtoTransformer<TimingPaymentResult, TimingPaymentResultDto> {

    /**
     * Default constructor.
     */
	public TimingPaymentResultMapper() {
		super();
	}


    /**
     * DTO to entity mapping.
     *
     * @param dto {@link TimingPaymentResultDto}
     * @return a {@link TimingPaymentResult} entity
     */
    public TimingPaymentResult map(TimingPaymentResultDto dto) throws MessageException {
        // The base transform runs first and any MessageException from it propagates. The two
        // timing fields are then set explicitly, replacing anything the transform put there.
        TimingPaymentResult result = super.transform(dto);
        // The date fields of the DTO go into the time setters unchanged.
        result.setTimeArrivalInPayeeAccount(dto.datePaymentArrivingInPayeeAccount);
        result.setTimeLeavingFromAccount(dto.datePaymentLeavingAccount);
        return result;
    }

}
