/*
 * Handles international payment MFA through the repository's MBO helpers, which take lambdas for
 * the endpoint call, the activity key and the task list rather than a single call. Creation
 * confirms the payment with the current session id and the filtered RSA token. Details fetch the
 * payment, then attach authorisation and tasks onto the returned DTO.
 */
package mfa.activity

import app.mfa.MfaActivityApi
import app.analytics5.MeltaTecSdk as SessionIdProvider
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.toStatusEnum
import com.valrevan.service.api.mfa.model.payment.MfaBbIttPaymentDto
import io.reactivex.Single

class BbIttPaymentMfaActivity(
        private val repository: MfaActivityApi
) : MfaHandler<MfaBbIttPaymentDto> {

    private val activityType = "BFS_INTERNATIONAL_PAYMENT_CREATE"

    private val dtoClass = MfaBbIttPaymentDto::class.java

    override val mfaType: String
        get() = activityType

    /**
     * The nested endpoint lambda reuses identity.activityId for the confirm call. The
     * getActivityKey and setTasks lambdas read and write through their receiver, so the repository
     * decides when the key is read and where the tasks are stored.
     */
    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<MfaBbIttPaymentDto> {
        return repository.confirmMboPaymentAndUpdateTasks(
                identifyMfaNotification = identity,
                rsaToken = rsaToken,
                endpoint = { confirmationDto ->
                    confirmMboActivity(
                            analyticsTag = "mfa_confirm_bb_itt_payment",
                            endpoint = {
                                confirmMfaBbIttPayment(
                                        identity.activityId,
                                        confirmationDto,
                                        identity.rsaTokenFilter(rsaToken),
                                        SessionIdProvider.getSessionId()
                                )
                            }
                    )
                },
                getActivityKey = { activityKey },
                setTasks = { tasks -> this.tasks = tasks }
        )
    }

    /**
     * Each lambda casts data to MfaBbIttPaymentDto, so a result holding any other type would throw
     * ClassCastException. getStatus maps the raw status string with toStatusEnum.
     */
    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaBbIttPaymentDto>> {
        return repository.getMboActivityAndTasks(
                activityEndpoint = {
                    getMboActivity(
                            analyticsTag = "mfa_details_bb_itt_payment",
                            endpoint = { getMfaBbIttPayment(activityId) },
                            getStatus = { status.toStatusEnum() }
                    )
                },
                getActivityKey = { (data as MfaBbIttPaymentDto).activityKey },
                setAuthorisation = { authorisation ->
                    (data as MfaBbIttPaymentDto).authorisation = authorisation
                },
                setTasks = { tasks -> (data as MfaBbIttPaymentDto).tasks = tasks }
            )
    }
}
