/*
 * Handles the bulk-approval MFA activity: createActivity confirms it and fetchDetails loads it
 * with its tasks, both by handing callbacks to the MfaActivityApi repository. Confirmation runs
 * from the repository into confirmBulkApprovalWithService, which wraps confirmBulkApprovalWithApi
 * in MfaService.confirmMboActivity. Detail loading chains fetchMboActivity, getBulkApprovalFromApi
 * and getWeakTypedTasks. parseInitiationFromTasks then copies a typed initiation from the first
 * task into the loaded result. Apart from the injected repository and serializer, the class holds
 * no mutable state.
 */
package mfa.activity

import app.analytics5.MeltaTecSdk as SessionTracker
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.MfaService
import com.valrevan.service.api.mfa.model.MfaConfirmationDto
import com.valrevan.service.api.mfa.model.WeakTypedTasksWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkApprovalDto
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkApprovalWrapper
import com.valrevan.service.api.mfa.toStatusEnum
import com.valrevan.service.api.payment.model.BbBulkApprovalInitiation
import io.reactivex.Single
import logging.Logger
import app.mfa.MfaActivityApi
import serialization2.Serializer

internal class BulkApprovalActivity(
    private val repository: MfaActivityApi,
    private val serializer: Serializer
) : MfaHandler<MfaBbBulkApprovalDto> {

    override val mfaType: String = "BFS_BULK_APPROVAL_CREATE"
    private val dtoClass = MfaBbBulkApprovalDto::class.java

    /**
     * Passes the repository the literal 2000L, the identity and rsa token, a confirm callback, a
     * getter for the DTO's activityKey, and a setter that stores tasks on its receiver. Inside the
     * confirm lambda, this is handed on as the MfaService.
     */
    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<MfaBbBulkApprovalDto> =
        repository.confirmMboPaymentAndUpdateTasks(
            2000L,
            identity,
            rsaToken,
            { mfaConfirmationDto ->
                confirmBulkApprovalWithService(identity, rsaToken, this, mfaConfirmationDto)
            },
            MfaBbBulkApprovalDto::activityKey,
            { tasks = it }
        )

    private fun confirmBulkApprovalWithService(
        mfaActivity: IdentifyMfaNotification,
        rsaToken: String?,
        mfaService: MfaService,
        mfaConfirmation: MfaConfirmationDto
    ): Single<MfaBbBulkApprovalDto> {
        // The string is the tag given to confirmMboActivity. Inside the block, this is passed on
        // as the ChannelServicesAPI that performs the call.
        return mfaService.confirmMboActivity("mfa_confirm_bb_bulk_approval") {
            confirmBulkApprovalWithApi(mfaActivity, mfaConfirmation, rsaToken, this)
        }
    }

    private fun confirmBulkApprovalWithApi(
        mfaActivity: IdentifyMfaNotification,
        mfaConfirmation: MfaConfirmationDto,
        rsaToken: String?,
        channelServicesApi: ChannelServicesAPI
    ): Single<MfaBbBulkApprovalWrapper> {
        // Sends the activity id, the confirmation body, the rsa token after rsaTokenFilter, and
        // the current session id from SessionTracker.
        return channelServicesApi.confirmMfaBbBulkApproval(
            mfaActivity.activityId,
            mfaConfirmation,
            mfaActivity.rsaTokenFilter(rsaToken),
            SessionTracker.getSessionId()
        )
    }

    /**
     * Supplies five callbacks: load the activity, read its activityKey, store an authorisation on
     * its data, load weak-typed tasks for an intent id and event, and merge those tasks through
     * parseInitiationFromTasks.
     */
    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaBbBulkApprovalDto>> =
        repository.getMboActivityAndWeakTypedTasks(
            activityEndpoint = {
                fetchMboActivity(activityId, this)
            },
            getActivityKey = { data.activityKey },
            setAuthorisation = { data.authorisation = it },
            tasksEndpoint = { intentId, atEvent ->
                getWeakTypedTasks(this, intentId, atEvent)
            },
            setTasks = ::parseInitiationFromTasks
        )

    /**
     * Uses its own details tag, and maps the response's status field through toStatusEnum so the
     * service gets the status as an enum.
     */
    private fun fetchMboActivity(activityId: String, mfaService: MfaService): Single<MfaDetailsResult<MfaBbBulkApprovalDto>> =
        mfaService.getMboActivity(
            analyticsTag = "mfa_details_bb_bulk_approval",
            endpoint = {
                getBulkApprovalFromApi(activityId, this)
            },
            getStatus = { status.toStatusEnum() }
        )

    private fun getBulkApprovalFromApi(activityId: String, channelServicesApi: ChannelServicesAPI) =
        channelServicesApi.getMfaBbBulkApproval(activityId)

    // Get weak-typed tasks
    private fun getWeakTypedTasks(
        mfaService: MfaService,
        taskRef: String,
        projection: MfaService.GetTasksAtEvent
    ): Single<WeakTypedTasksWrapper> = mfaService.getWeakTypedTasks(
        analyticsTag = "mfa_tasks_bb_bulk_approval",
        intentId = taskRef,
        atEvent = projection,
        endpoint = ChannelServicesAPI::getWeakTypedTasks
    )

    /**
     * Fills activity.data.request.data.initiation from the tasks. A null wrapper, an empty task
     * list, or any null link in either chain leaves the activity as it was.
     */
    private fun parseInitiationFromTasks(activity: MfaDetailsResult<MfaBbBulkApprovalDto>, taskDetailsWrapper: WeakTypedTasksWrapper?) =
        try {
            // Only the first task is read. Its loosely typed initiation becomes a
            // BbBulkApprovalInitiation by serialising it to JSON and deserialising that JSON into
            // the typed class.
            val initiation = taskDetailsWrapper?.data
                ?.firstOrNull()?.intent?.payload?.initiation?.let { initiationInfo ->
                    val jsonString = serializer.serialize(initiationInfo)
                    Logger.d("#initiation (${initiationInfo::class.simpleName}) json from Tasks: $jsonString")
                    // If serialisation yields null, deserialisation is skipped and initiation
                    // stays null.
                    jsonString?.let { serializer.deserialize(BbBulkApprovalInitiation::class.java, it) }
                }

            Logger.d("Parsed #initiation object from Tasks: $initiation")
            initiation?.let { activity.data.request?.data?.initiation = it }
        } catch (e: Exception) {
            // Any exception from serialising or deserialising is logged and swallowed here, so it
            // does not propagate out of this function.
            Logger.e(e, "Parsing #initiation from Tasks failed: ")
        }
}
