/*
 * Handles the UCD MFA activity by passing the activity start and the details lookup straight to
 * the repository.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.user.model.UcdDto
import io.reactivex.Single

class UcdHandler(private val repository: MfaActivityApi) : MfaHandler<UcdDto> {

    private val payloadClass = UcdDto::class.java
    /**
     * mfaType returns this value unchanged, so editing it changes the type this handler
     * reports.
     */
    private val activityType = "UCD"

    /**
     * The identity and the optional RSA token go to the repository unchanged, and the Single
     * yields the UCD DTO.
     */
    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<UcdDto> {
        return repository.startUcdActivity(identity, rsaToken)
    }

    override val mfaType: String get() {
        return activityType
    }

    /**
     * Details are fetched by activity id, with no local validation or mapping.
     */
    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<UcdDto>> {
        return repository.getUcdDetails(activityId)
    }
}
