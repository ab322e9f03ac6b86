/*
 * Connects the FORGOT_PASSWORD MFA type to password recovery. createActivity starts recovery
 * through MfaActivityApi and emits the RecoverPasswordRequestDto it returns, and fetchDetails
 * looks up that request by activity id. Both calls delegate directly, so errors and scheduling
 * come from the repository's Single.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.authentication.model.RecoverPasswordRequestDto
import com.valrevan.service.api.mfa.MfaDetailsResult
import io.reactivex.Single

class ForgotPasswordMfaActivity(
        private val repository: MfaActivityApi
) : MfaHandler<RecoverPasswordRequestDto> {

    private val activityType = "FORGOT_PASSWORD"

    private val dtoClass = RecoverPasswordRequestDto::class.java

    override val mfaType: String
        get() = activityType

    override fun createActivity(
            identity: IdentifyMfaNotification,
            rsaToken: String?
    ): Single<RecoverPasswordRequestDto> {
        return repository.startRecoverPassword(identity, rsaToken)
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<RecoverPasswordRequestDto>> {
        return repository.getRecoverPasswordDetails(activityId)
    }
}
