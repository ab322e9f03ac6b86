package au.com.valrevan.repository.mfa.model

import au.com.valrevan.repository.vrr.model.VrrEligibility
import com.valrevan.service.api.mfa.model.payment.MfaVrrSubmitActivityDetailsDto
import java.io.Serializable

/**
 * A variable rate review MFA activity together with the facility's eligibility, fetched again
 * once the activity details are known.
 */
data class MfaVrrSubmit(
    val mfaDetails: MfaVrrSubmitActivityDetailsDto,
    val eligibility: VrrEligibility
) : Serializable
