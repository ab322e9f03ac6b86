/*
 * Confirms bank cheque MFA activities and loads their details by handing cheque-specific lambdas
 * to the repository's generic MBO helpers. The endpoint lambdas take an MfaService receiver and
 * pass it on as svc to the private helpers below. The remaining lambdas read the activity key from
 * the result and write its tasks back onto it, and for details its authorisation too. The
 * repository decides when each lambda runs.
 */
package mfa.activity

import app.analytics5.MeltaTecSdk as SessionIdProvider
import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.MfaService
import com.valrevan.service.api.mfa.toStatusEnum
import com.valrevan.service.api.mfa.model.MfaConfirmationDto
import com.valrevan.service.api.mfa.model.payment.MfaBbBankChequeDto
import io.reactivex.Single

/**
 * Handles MFA confirmation and detail retrieval for BB Bank Cheque activities.
 */
class BankChequeMfaHandler(
    private val repository: MfaActivityApi
) : MfaHandler<MfaBbBankChequeDto> {

    override val mfaType: String get() = "BFS_CHEQUE_PAYMENT_CREATE"

    private val dtoType: Class<MfaBbBankChequeDto> = MfaBbBankChequeDto::class.java

    /**
     * Confirms a cheque payment and sets the returned tasks on the confirmed cheque.
     */
    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<MfaBbBankChequeDto> =
        repository.confirmMboPaymentAndUpdateTasks(
            2000L,
            identity,
            rsaToken,
            { wrapper -> confirmPayment(identity, rsaToken, this, wrapper) },
            { activityKey },
            { tasks -> this.tasks = tasks }
        )

    /**
     * Fetches the latest cheque activity details for the given activity id.
     */
    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaBbBankChequeDto>> =
        repository.getMboActivityAndTasks(
            activityEndpoint = { fetchChequeDetails(activityId, this) },
            getActivityKey = { data.activityKey },
            setAuthorisation = { auth -> data.authorisation = auth },
            setTasks = { tasks -> data.tasks = tasks }
        )

    /**
     * Sends the confirmation wrapper for the notification's activity id, together with the current
     * session id. The RSA token is first passed through the notification's rsaTokenFilter.
     */
    private fun confirmPayment(
        activity: IdentifyMfaNotification,
        rsaToken: String?,
        svc: MfaService,
        wrapper: MfaConfirmationDto
    ) =
        svc.confirmMboActivity("mfa_confirm_bb_bank_cheque") {
            confirmMfaBbBankCheque(
                activity.activityId,
                wrapper,
                activity.rsaTokenFilter(rsaToken),
                SessionIdProvider.getSessionId()
            )
        }

    private fun fetchChequeDetails(
        activityId: String,
        svc: MfaService
    ) =
        svc.getMboActivity(
            "mfa_details_bb_bank_cheque",
            {
                // Runs with the service as receiver. The next lambda converts the status read from
                // its receiver with toStatusEnum.
                getMfaBbBankCheque(activityId)
            },
            { status.toStatusEnum() }
        )
}
