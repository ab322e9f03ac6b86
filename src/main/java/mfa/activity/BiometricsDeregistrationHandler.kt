/*
 * Describes the biometrics deregistration MFA activity. Its details are fetched through the
 * repository, but it cannot be started here, and mfaType returns a fixed type string.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.threefa.BiometricsDeregistrationRequestPayload
import io.reactivex.Single

class BiometricsDeregistrationHandler(private val repository: MfaActivityApi) : MfaHandler<BiometricsDeregistrationRequestPayload> {

    private val payloadClass = BiometricsDeregistrationRequestPayload::class.java
    private val activityType = "BIOMETRICS_DEREGISTRATION"

    /**
     * A caller that sends this activity through the generic createActivity path fails at once with
     * the exception, before any Single is returned or subscribed.
     */
    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<BiometricsDeregistrationRequestPayload> {
        // 3FA deregistration is handled on the caller side before this point.
        throw UnsupportedOperationException("For 3FA deregistration, this method should not be called directly and handled in caller side before this.")
    }

    override val mfaType: String get() {
        return activityType
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<BiometricsDeregistrationRequestPayload>> {
        return repository.getBiometricsDeregistrationDetails(activityId)
    }
}
