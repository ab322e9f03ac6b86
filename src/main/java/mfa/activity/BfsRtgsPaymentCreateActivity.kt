/*
 * Handles the BFS RTGS payment creation MFA activity, whose DTO is the BB DTT payment model.
 * Neither method does the work itself; each hands the repository lambdas to call. The repository
 * invokes the endpoint lambda, then uses the key getter and the task setter to attach tasks to the
 * result.
 */
package mfa.activity

import app.analytics5.MeltaTecSdk
import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.payment.MfaBbDttPaymentDto
import com.valrevan.service.api.mfa.toStatusEnum
import io.reactivex.Single
private const val BFS_RTGS_PAYMENT_CREATE = "BFS_RTGS_PAYMENT_CREATE"

class BfsRtgsPaymentCreateActivity(
    private val repository: MfaActivityApi
) : MfaHandler<MfaBbDttPaymentDto> {
    private val activityType = BFS_RTGS_PAYMENT_CREATE
    private val dtoClass = MfaBbDttPaymentDto::class.java

    /**
     * Confirms through the MBO flow, passing 2000 as the task-centre request delay. The
     * confirmation DTO that the repository supplies is forwarded together with the activity id,
     * the token after the identity's filter and the current analytics session id.
     */
    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<MfaBbDttPaymentDto> =
        repository.confirmMboPaymentAndUpdateTasks(
            taskCentreRequestDelay = 2000L,
            identifyMfaNotification = identity,
            rsaToken = rsaToken,
            endpoint = { mfaConfirmationDto ->
                confirmMboActivity(
                    analyticsTag = "mfa_confirm_bb_dtt_payment",
                    endpoint = {
                        confirmMfaBbDttPayment(
                            identity.activityId,
                            mfaConfirmationDto,
                            identity.rsaTokenFilter(rsaToken),
                            MeltaTecSdk.getSessionId()
                        )
                    }
                )
            },
            getActivityKey = { activityKey },
            setTasks = { tasks = it }
        )

    override val mfaType: String get() = activityType

    /**
     * The response status is mapped to an enum. The authorisation and tasks that the repository
     * loads are written into the result's data.
     */
    override fun fetchDetails(
        activityId: String
    ): Single<MfaDetailsResult<MfaBbDttPaymentDto>> =
        repository.getMboActivityAndTasks(
            activityEndpoint = {
                getMboActivity(
                    analyticsTag = "mfa_details_bb_dtt_payment",
                    endpoint = { getMfaBbDttPayment(activityId) },
                    getStatus = { status.toStatusEnum() }
                )
            },
            getActivityKey = { data.activityKey },
            setAuthorisation = { data.authorisation = it },
            setTasks = { data.tasks = it }
        )
}
