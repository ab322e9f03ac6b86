/*
 * Handles the close savings account MFA activity, reusing the shared close-account repository
 * calls and details model.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.CloseAccountDetails
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import io.reactivex.Single
class CloseSavingsAccountActivity(
    private val repository: MfaActivityApi,
) : MfaHandler<CloseAccountDetails> {
    /**
     * This key is the only difference from the transaction-account handler, which makes the same
     * repository calls with the same model.
     */
    private val activityType = "CLOSE_SAVINGS_ACCOUNT"
    private val dtoClass = CloseAccountDetails::class.java

    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?,
    ): Single<CloseAccountDetails> =
        repository.startCloseAccount(
            identity,
            rsaToken,
        )

    override val mfaType: String get() {
        return activityType
    }

    override fun fetchDetails(
        activityId: String,
    ): Single<MfaDetailsResult<CloseAccountDetails>> =
        repository.getCloseAccountDetails(
            activityId,
        )
}
