/*
 * Handles the device verification MFA activity by passing the activity start and the details
 * lookup straight to the repository, and reports a fixed type string.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceActivityDetailsDto
import io.reactivex.Single

class DeviceVerificationHandler(private val repository: MfaActivityApi) : MfaHandler<MfaVerifyDeviceActivityDetailsDto> {

    private val payloadClass = MfaVerifyDeviceActivityDetailsDto::class.java
    private val activityType = "DEVICE_VERIFICATION"

    /**
     * The identity and the optional RSA token go to the repository as given, and the returned
     * Single carries the verification details.
     */
    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<MfaVerifyDeviceActivityDetailsDto> {
        return repository.startVerifyDevice(identity, rsaToken)
    }

    override val mfaType: String get() {
        return activityType
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaVerifyDeviceActivityDetailsDto>> {
        return repository.getVerifyDeviceDetails(activityId)
    }
}
