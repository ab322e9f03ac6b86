/*
 * Supplies the MFA repository with the service calls and mappings for an open-account activity.
 * createActivity passes a confirm endpoint, a key getter and a task setter. fetchDetails passes an
 * activity fetch, a tasks fetch, and callbacks that write the authorisation and initiation into
 * the fetched data. The repository decides when each lambda runs. Tasks come back weakly typed, so
 * the first task's initiation is turned into a typed object by a JSON round trip before it
 * replaces the request's initiation.
 */
package mfa.activity

import app.analytics5.MeltaTecSdk
import app.logging.Logger2
import app.mfa.MfaActivityApi
import au.com.valrevan.repository.mfa.model.IdentifyMfaNotification
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.mfa.MfaDetailsResult
import com.valrevan.service.api.mfa.MfaService
import com.valrevan.service.api.mfa.model.MfaConfirmationDto
import com.valrevan.service.api.mfa.model.payment.MfaBbOpenAccountDto
import com.valrevan.service.api.mfa.toStatusEnum
import com.valrevan.service.api.payment.model.BbOpenAccountInitiation
import io.reactivex.Single
import serialization2.Serializer

class BbOpenAccountHandler(
    private val repository: MfaActivityApi,
    private val serializer: Serializer
) : MfaHandler<MfaBbOpenAccountDto> {

    private val payloadClass = MfaBbOpenAccountDto::class.java
    private val activityType = "BFS_AT_CALL_ACCOUNT_OPEN"

    override fun createActivity(identity: IdentifyMfaNotification, rsaToken: String?): Single<MfaBbOpenAccountDto> {
        // The endpoint lambda gets the MfaService as its receiver and forwards it, with the
        // identity, token and confirmation DTO, to confirmBbOpenAccount; setTasks stores the tasks
        // on its lambda's receiver.
        return repository.confirmMboPaymentAndUpdateTasks(
            2_000,
            identity,
            rsaToken,
            endpoint = { mfaConfirmationDto ->
                confirmBbOpenAccount(identity, rsaToken, this, mfaConfirmationDto)
            },
            getActivityKey = MfaBbOpenAccountDto::activityKey,
            setTasks = { tasks ->
                this.tasks = tasks
            }
        )
    }

    override val mfaType: String get() {
        return activityType
    }

    override fun fetchDetails(activityId: String): Single<MfaDetailsResult<MfaBbOpenAccountDto>> {
        return repository.getMboActivityAndWeakTypedTasks(
            activityEndpoint = { fetchMboActivity(activityId, this) },
            getActivityKey = { data.activityKey },
            setAuthorisation = { auth ->
                data.authorisation = auth
            },
            tasksEndpoint = { intentId, atEvent ->
                getWeakTypedTasks(
                    "mfa_tasks_bb_open_account",
                    intentId,
                    atEvent,
                    ChannelServicesAPI::getWeakTypedTasks
                )
            },
            setTasks = { wrapper ->
                try {
                    // Only the first task's initiation is used; an empty task list or a null at
                    // any step of this chain yields null.
                    val initiation = wrapper?.data
                        ?.firstOrNull()
                        ?.intent
                        ?.payload
                        ?.initiation
                        ?.let {
                            // Serializing the untyped object and deserializing the JSON as
                            // BbOpenAccountInitiation turns it into the typed model; a null JSON
                            // string leaves initiation null.
                            val initiationJson = serializer.serialize(it)
                            Logger2.info("#initiation (${it::class.simpleName}) json from Tasks: $initiationJson")
                            initiationJson?.let { json ->
                                serializer.deserialize(BbOpenAccountInitiation::class.java, json)
                            }
                        }
                    Logger2.info("Parsed #initiation object from Tasks: $initiation")
                    // A null result keeps whatever initiation the fetched request already had; if
                    // request or its data is null, nothing is written.
                    if (initiation != null) {
                        data.request?.data?.initiation = initiation
                    }
                } catch (ex: Exception) {
                    // Exceptions from serializing or parsing are logged and not rethrown, so they
                    // do not leave this callback.
                    Logger2.error(ex, "Parsing #initiation from Tasks failed: ")
                }
            }
        )
    }

    /**
     * Builds the confirm call, which sends the activity id, the confirmation DTO, the RSA token
     * after the identity's filter and the current analytics session id under the confirm label.
     */
    private fun confirmBbOpenAccount(identity: IdentifyMfaNotification, rsaToken: String?, service: MfaService, mfaConfirmationDto: MfaConfirmationDto) =
        service.confirmMboActivity(
            "mfa_confirm_bb_open_account",
            {
                confirmMfaBbOpenAccount(
                    identity.activityId,
                    mfaConfirmationDto,
                    identity.rsaTokenFilter(rsaToken),
                    MeltaTecSdk.getSessionId()
                )
            }
        )

    private fun fetchMboActivity(activityId: String, service: MfaService) =
        service.getMboActivity(
            "mfa_details_bb_open_account",
            { getMfaBbOpenAccount(activityId) },
            { status.toStatusEnum() }
        )
}
