/*
 * Serves the account income redirection MFA activity by forwarding both steps to the repository.
 * Creation runs device verification, and detail lookup fetches the activity by its id. Repository
 * errors pass through to the caller unchanged.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAccountIncomeRedirectionDto
import io.reactivex.Single
class AccountIncomeRedirectionActivity(
    private val repository: MfaActivityApi,
) : MfaHandler<MfaAoAccountIncomeRedirectionDto> {
    private val dtoClass = MfaAoAccountIncomeRedirectionDto::class.java

    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?,
    ): Single<MfaAoAccountIncomeRedirectionDto> {
        // Device verification completes without a value, so on success a freshly built empty DTO
        // is emitted. That DTO carries no server data.
        return repository.startDeviceVerification(
            identity,
            rsaToken,
        )
            .toSingleDefault(MfaAoAccountIncomeRedirectionDto())
    }

    override val mfaType: String get() = "ACCOUNT_INCOME_REDIRECTION"

    override fun fetchDetails(
        activityId: String,
    ): Single<MfaDetailsResult<MfaAoAccountIncomeRedirectionDto>> {
        return repository.getAoAccountIncomeRedirection(activityId)
    }
}
