package mfa.activity

import app.analytics5.MeltaTecSdk
import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.model.payment.MfaBbDttPaymentDto
import com.valrevan.service.api.mfa.toStatusEnum
import fu.Single

private const val BFS_RTGS_PAYMENT_CREATE = "BFS_RTGS_PAYMENT_CREATE"

class BfsRtgsPaymentCreateActivity(
    private val repository: MfaActivityApi
) : MfaHandler<MfaBbDttPaymentDto> {
    private val activityType = BFS_RTGS_PAYMENT_CREATE
    private val dtoClass = MfaBbDttPaymentDto::class.java

    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<MfaBbDttPaymentDto> =
        repository.confirmMboPaymentAndUpdateTasks(
            confirmDelayMs = 2000L,
            mfaNotification = identity,
            rsaToken = rsaToken,
            confirmActivity = { mfaConfirmationDto ->
                confirmMboActivity(
                    activityAlias = "mfa_confirm_bb_dtt_payment",
                    confirmActivity = {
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
            attachInfoToActivity = { tasks = it }
        )

    override val mfaType: String get() = activityType

    override fun fetchDetails(
        activityId: String
    ): Single<MfaDetailsResult<MfaBbDttPaymentDto>> =
        repository.getMboActivityAndTasks(
            fetchAndStatus = {
                getMboActivity(
                    activityAlias = "mfa_details_bb_dtt_payment",
                    fetchMboActivity = { getMfaBbDttPayment(activityId) },
                    getStatus = { status.toStatusEnum() }
                )
            },
            getActivityKey = { data.activityKey },
            attachInfoToActivity = { data.authorisation = it },
            attachInfoToActivityResult = { data.tasks = it }
        )
}
