/*
 * Handles the NPP MFA type, where only creation is backed by MfaActivityApi. Details lookup yields
 * a failing Single instead of calling the repository.
 */
package mfa.activity

import app.core.AppException
import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.npp.model.NppAccountDto
import io.reactivex.Single

class NppMfaActivity(
        private val repository: MfaActivityApi
) : MfaHandler<NppAccountDto> {

    private val activityType = "NPP"

    private val dtoClass = NppAccountDto::class.java

    override val mfaType: String
        get() = activityType

    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<NppAccountDto> {
        return repository.startNppAccount(identity, rsaToken)
    }

    // Details lookup is not available for this activity type
    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<NppAccountDto>> {
        // The AppException reaches callers through onError on subscription rather than being
        // thrown here, so they must handle it inside the stream.
        return Single.error(AppException("Not supported"))
    }
}
