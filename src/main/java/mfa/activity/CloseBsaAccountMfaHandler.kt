/*
 * Handles closing a BSA account by sharing the generic close-account repository calls, typed as
 * CloseAccountDetails.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.CloseAccountDetails
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import io.reactivex.Single

internal class CloseBsaAccountMfaHandler(
        private val repository: MfaActivityApi
) : MfaHandler<CloseAccountDetails> {

    /**
     * The same repository calls back CloseOffsetAccountMfaHandler, so this value is the only thing
     * that separates the two handlers.
     */
    override val mfaType: String = "CLOSE_BSA_ACCOUNT"

    private val detailsClass = CloseAccountDetails::class.java

    override fun createActivity(
            identity: IdentifyMfaNotification,
            rsaToken: String?
    ): Single<CloseAccountDetails> {
        // Arguments pass through unchanged.
        return repository.startCloseAccount(identity, rsaToken)
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<CloseAccountDetails>> {
        return repository.getCloseAccountDetails(activityId)
    }
}
