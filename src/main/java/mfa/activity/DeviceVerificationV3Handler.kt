/*
 * Handles the V3 device verification MFA activity with its own DTO and type string, passing the
 * start and the details lookup straight to the repository's V3 methods.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceV3ActivityDetailsDto
import io.reactivex.Single

class DeviceVerificationV3Handler(private val repository: MfaActivityApi) : MfaHandler<MfaVerifyDeviceV3ActivityDetailsDto> {

    private val payloadClass = MfaVerifyDeviceV3ActivityDetailsDto::class.java
    private val activityType = "DEVICE_VERIFICATION_V3"

    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<MfaVerifyDeviceV3ActivityDetailsDto> {
        return repository.startVerifyDeviceV3Activity(identity, rsaToken)
    }

    override val mfaType: String get() {
        return activityType
    }

    /**
     * The activity id is passed through unchanged, and the result wraps the V3 details DTO rather
     * than the older one.
     */
    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaVerifyDeviceV3ActivityDetailsDto>> {
        return repository.getVerifyDeviceV3Details(activityId)
    }
}
