package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.securitysettings.model.SecurityPreferenceUpdateDto
import io.reactivex.Single

/**
 * Handles MFA activity declaration and detail retrieval for the Security Preference flow.
 */
class SecurityPreferenceMfaHandler(
    private val repository: MfaActivityApi
) : MfaHandler<SecurityPreferenceUpdateDto> {

    /**
     * Fixed key for this handler. Unlike the cheque handler, creating the activity and loading its
     * details are both handed whole to the repository.
     */
    override val mfaType: String get() = "UPDATE_SECURITY_PREFERENCE"

    private val dtoType: Class<SecurityPreferenceUpdateDto> = SecurityPreferenceUpdateDto::class.java

    /**
     * Declares the MFA activity for a security preference change using the notification and RSA token.
     */
    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<SecurityPreferenceUpdateDto> =
        repository.startSecurityPreferenceUpdate(identity, rsaToken)

    /**
     * Details come straight from the repository by activity id. No activity key, authorisation or
     * tasks are attached here.
     */
    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<SecurityPreferenceUpdateDto>> =
        repository.getSecurityPreferenceDetails(activityId)
}
