/*
 * Handles browser-registration MFA as a thin wrapper over the repository's start and details
 * calls, typed as BrowserRegisterRequestDetails.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.BrowserRegisterRequestDetails
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import io.reactivex.Single

internal class BrowserRegisterMfaHandler(
    private val repository: MfaActivityApi
) : MfaHandler<BrowserRegisterRequestDetails> {

    override val mfaType: String = "BROWSER_REGISTRATION"

    private val detailsClass = BrowserRegisterRequestDetails::class.java

    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<BrowserRegisterRequestDetails> {
        // No validation or transformation happens here, so the repository decides how a null
        // rsaToken is handled.
        return repository.startBrowserRegister(identity, rsaToken)
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<BrowserRegisterRequestDetails>> {
        // activityId is forwarded unchecked.
        return repository.getBrowserRegisterDetails(activityId)
    }
}
