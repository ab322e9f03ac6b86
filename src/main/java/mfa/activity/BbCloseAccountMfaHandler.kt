/*
 * Runs the account-close MFA flow through the repository's generic MBO helpers, handing them one
 * lambda per step. createActivity confirms the activity and stores the tasks it gets back.
 * fetchDetails loads the activity, its authorisation and weakly typed tasks, then copies the
 * untyped initiation from the first task into the typed DTO. Names such as activityKey, tasks,
 * data and status inside the lambdas resolve on receivers the repository supplies.
 */
package mfa.activity

import app.analytics5.MeltaTecSdk as SessionIdProvider
import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.toStatusEnum
import com.valrevan.service.api.mfa.model.payment.MfaBbCloseAccountDto
import com.valrevan.service.api.payment.model.BbCloseAccountInitiation
import io.reactivex.Single
import logging.Logger2
import serialization2.Serializer

internal class BbCloseAccountMfaHandler(
    private val repository: MfaActivityApi,
    private val serializer: Serializer
) : MfaHandler<MfaBbCloseAccountDto> {

    override val mfaType: String = "BFS_AT_CALL_ACCOUNT_CLOSE"

    private val detailsClass = MfaBbCloseAccountDto::class.java

    override fun createActivity(
        identity: IdentifyMfaNotification,
        rsaToken: String?
    ): Single<MfaBbCloseAccountDto> {
        // The first lambda sends the confirmation tagged "mfa_confirm_bb_close_account", with
        // identity.rsaTokenFilter applied to rsaToken and the current session id. The second
        // returns the activity key, and the third stores the tasks passed in.
        return repository.confirmMboPaymentAndUpdateTasks(
            2000L,
            identity,
            rsaToken,
            { mfaConfirmationDto ->
                confirmMboActivity("mfa_confirm_bb_close_account") {
                    confirmMfaBbCloseAccount(
                        identity.activityId,
                        mfaConfirmationDto,
                        identity.rsaTokenFilter(rsaToken),
                        SessionIdProvider.getSessionId()
                    )
                }
            },
            {
                activityKey
            },
            {
                tasks = it
            }
        )
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaBbCloseAccountDto>> {
        // The lambdas run in this order: load the activity and map its status, read the key from
        // data, set the authorisation on data, fetch tasks for an intent id and event, then patch
        // the initiation. The casts outside the try assume that data is an MfaBbCloseAccountDto.
        return repository.getMboActivityAndWeakTypedTasks(
            0L,
            {
                getMboActivity("mfa_details_bb_close_account", {
                    getMfaBbCloseAccount(activityId)
                }, {
                    status.toStatusEnum()
                })
            },
            {
                (data as MfaBbCloseAccountDto).activityKey
            },
            {
                (data as MfaBbCloseAccountDto).authorisation = it
            },
            { intentId, atEvent ->
                getWeakTypedTasks(
                    "mfa_tasks_bb_close_account",
                    intentId,
                    atEvent,
                    ChannelServicesAPI::getWeakTypedTasks
                )
            },
            { taskDetailsWrapper ->
                try {
                    val serializer = serializer
                    // The initiation in the first task's payload is untyped; round-trip it through JSON to get a BbCloseAccountInitiation
                    val initiationRequestDto = taskDetailsWrapper?.data?.firstOrNull()?.intent?.payload?.initiation
                    var jsonStringByParsingTasks: String? = null
                    // This is null if there are no tasks, the list is empty, or the intent,
                    // payload or initiation is missing. In that case nothing is deserialized and
                    // the DTO keeps its current initiation.
                    if (initiationRequestDto != null) {
                        jsonStringByParsingTasks = serializer.serialize(initiationRequestDto)
                        Logger2.log("#initiation (${initiationRequestDto::class.simpleName}) json from Tasks: $jsonStringByParsingTasks")
                    }
                    val initiation =
                        if (jsonStringByParsingTasks != null) {
                            serializer.deserialize(
                                BbCloseAccountInitiation::class.java, jsonStringByParsingTasks
                            )
                        } else {
                            null
                        }
                    Logger2.log("Parsed #initiation object from Tasks: $initiation")
                    if (initiation != null) {
                        val dto = data as MfaBbCloseAccountDto
                        // If request or its data is null, the safe calls skip the assignment
                        // without any error.
                        dto.request?.data?.initiation = initiation
                    }
                } catch (ex: Exception) {
                    // Failures while serializing or deserializing are logged here and not rethrown
                    // from this lambda.
                    Logger2.error(ex, "Parsing #initiation from Tasks failed: ")
                }
            }
        )
    }
}
