package app.payment.mapper;

import au.com.valrevan.repository.permissions.model.PaymentPermission;
import au.com.valrevan.repository.permissions.model.PaymentRule;

import com.valrevan.service.api.permission.model.PaymentPermissionDto;
import com.valrevan.service.api.permission.model.PaymentRuleDto;

import java.util.ArrayList;
import java.util.List;

/**
 * DTO mapper for the {@Link>PaymentPermission} entity.
 *
 * @see PaymentPermission
 * @see PaymentRuleMapper
 */
public class PaymentPermissionMapper {
	

	/**
	 * Mapping helper for {@Link>PaymentRule}.
	 */
	private PaymentRuleMapper ruleMapper;



	/**
	 * Default constructor.
	 */
	public PaymentPermissionMapper() {
		this.ruleMapper = new PaymentRuleMapper();
	}


    /**
     * DTO to entity mapping.
     *
     * @param paymentPermissionDto {@link PaymentPermissionDto}
     * @return a {@link PaymentPermission} entity
     */
	public PaymentPermission map(PaymentPermissionDto paymentPermissionDto) {

		// The account id is copied as-is, including null.
		PaymentPermission paymentPermission = new PaymentPermission();
		paymentPermission.setAccountId(paymentPermissionDto.getAccountId());

		// Rules are set only for a non-null, non-empty list. Otherwise setRules is not called and
		// the entity keeps whatever it started with.
		if (paymentPermissionDto.getRules() != null && !paymentPermissionDto.getRules().isEmpty()) {
			List<PaymentRule> mRules = new ArrayList<>();
			for (int i = 0; i < paymentPermissionDto.getRules().size(); i++) {
	            // Rules are mapped one by one, keeping the DTO order.
	            mRules.add(this.ruleMapper.toDto(paymentPermissionDto.getRules().get(i)));
	        }
			paymentPermission.setRules(mRules);
		}

		return paymentPermission;
	}

}
