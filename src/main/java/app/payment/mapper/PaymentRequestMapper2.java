/*
 * Builds a PaymentRequest entity from a PaymentRequestDto by copying each scalar field one to one,
 * then handling the optional parts. The nested schedule and authorization DTOs are converted
 * through the two helper mappers held in final fields. A null nested DTO leaves the matching
 * entity field at the value a new PaymentRequest starts with.
 */
package app.payment.mapper;

import au.com.valrevan.repository.payment.model.PaymentRequest;

import com.valrevan.service.api.payment.model.PaymentRequestDto;

/**
 * DTO mapper for the {@Link>PaymentRequest} entity,
 * maps the API DTO object to a repository entity.
 *
 * @see PaymentRequestDto
 * @see PaymentRequest
 */
public class PaymentRequestMapper2 {

	/**
	 * Mapping helper for {@Link>PaymentSchedule}.
	 */
	public final PaymentScheduleMapper2 scheduleMapper;


    /**
     * Mapping helper for {@Link>Authorization}.
     */
	public final AuthorizationMapper2 authorizationMapper;


	/**
	 * Default constructor.
	 */
	public PaymentRequestMapper2() {
		// Both helpers are created once per mapper and reused on every map call; neither helper
		// keeps state between calls.
		this.scheduleMapper = new PaymentScheduleMapper2();
		this.authorizationMapper = new AuthorizationMapper2();
	}


    /**
     * DTO to entity mapping.
     *
     * @param dto {@link PaymentRequestDto}
     * @return a {@link PaymentRequest} entity
     */
	public PaymentRequest map(PaymentRequestDto dto) {

		PaymentRequest obj = new PaymentRequest();

		// These copies are unconditional, so whatever each getter returns, null included, is
		// passed to the setter as it is.
		obj.setId(dto.getId());
		obj.set_checksum(dto.get_checksum());
		obj.setAccountType(dto.getAccountType());
		obj.setAction(dto.getAction());
		obj.setAlreadyAuthedByUser(dto.getAlreadyAuthedByUser());
		obj.setAmount(dto.getAmount());
		obj.setBillerCode(dto.getBillerCode());
		obj.setBillerShortName(dto.getBillerShortName());
		obj.setBpayReceiptNumber(dto.getBpayReceiptNumber());
		obj.setChannelId(dto.getChannelId());
		obj.setEftCode(dto.getEftCode());
		obj.setDescription(dto.getDescription());
		obj.setFromAccountName(dto.getFromAccountName());
		obj.setFromAccountId(dto.getFromAccountId());
		obj.setReceiptNumber(dto.getReceiptNumber());
		obj.setRemitter(dto.getRemitter());
		obj.setRsaTransactionId(dto.getRsaTransactionId());
		obj.setToAccountId(dto.getToAccountId());
		obj.setToAccountNumber(dto.getToAccountNumber());
		obj.setBsbCode(dto.getBsbCode());
		obj.setFromAccountNumber(dto.getFromAccountNumber());
		obj.setReferenceNumber(dto.getReferenceNumber());
		obj.setToAccountName(dto.getToAccountName());
		obj.setPayId(dto.getPayId());
		obj.setPayIdName(dto.getPayIdName());
		obj.setPayIdType(dto.getPayIdType());
		obj.setEndToEndId(dto.getEndToEndId());
		obj.setServiceLevel(dto.getServiceLevel());
		obj.setCreationDateTime(dto.getCreationDateTime());
		
		// The null guard keeps the entity's own starting value when the DTO omits the payment
		// type. The same rule applies to status and scheduleType below.
		if (dto.getPaymentType() != null) {
			obj.setPaymentType(dto.getPaymentType());
		}

        if (dto.getStatus() != null) {
			obj.setStatus(dto.getStatus());
		}

        if (dto.getScheduleType() != null) {
			obj.setScheduleType(dto.getScheduleType());
		}
		// The nested schedule is converted by PaymentScheduleMapper2, which likewise copies its
		// own scheduleType only when that value is non-null.
		if (dto.getSchedule() != null) {
			obj.setSchedule(this.scheduleMapper.map(dto.getSchedule()));
		}

		if (dto.getAuthorization() != null) {
			obj.setAuthorization(this.authorizationMapper.map(dto.getAuthorization()));
		}

		return obj;
	}

}
