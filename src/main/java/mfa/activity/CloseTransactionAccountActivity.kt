/*
 * Handles the close transaction account MFA activity through the same close-account repository
 * calls as the savings handler; only the reported type key differs.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.CloseAccountDetails
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import io.reactivex.Single
class CloseTransactionAccountActivity(
    private val repository: MfaActivityApi,
) : MfaHandler<CloseAccountDetails> {
    private val activityType = "CLOSE_TRANSACTION_ACCOUNT"
    private val dtoClass = CloseAccountDetails::class.java
    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?,
    ): Single<CloseAccountDetails> {
        // The repository's start call receives the identity and the optional token and supplies
        // the details that are emitted.
        return repository.startCloseAccount(
            identity,
            rsaToken,
        )
    }

    override val mfaType: String get() {
        return activityType
    }

    override fun fetchDetails(
        activityId: String,
    ): Single<MfaDetailsResult<CloseAccountDetails>> {
        // Details are looked up by activity id alone.
        return repository.getCloseAccountDetails(
            activityId,
        )
    }
}
