/*
 * Registers a pre-chat field processor on the core client, then creates a conversation from the
 * fetched remote configuration. The processor fills fields by name from the MiawContext and
 * chooses between two field mappings on isQEnabled. Fields whose names are not listed keep their
 * existing input. The processor is registered before createConversation is called, and it captures
 * this call's context.
 */
package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import logging.Logger
import app.core.orEmpty
import smi.client.ConversationClient
import smi.client.DorveNoProcessor
import timber.log.Timber

internal suspend fun MiawRepositoryImpl.submitContextCoroutine(context: MiawRepository.MiawContext, conversationClient: ConversationClient) {
    Logger.getInstance().d("Q_MR_411 submitContext() context=$context")
    coreClient.setDorveNoProcessor(object : DorveNoProcessor {
        override suspend fun process(dorveNoData: List<PreChatField>): List<PreChatField> {
            Logger.getInstance().d( "Q_MR_412 submitContext() setValues() callback-ed")
            // The Q mapping fills Topic_1 and Topic_2 from topic1 and topic2, and adds a fixed
            // routing template version and a TRUE/FALSE handover flag. Null context values become
            // empty strings through orEmpty.
            if (context.isQEnabled) {
                dorveNoData.forEach {
                    when (it.name) {
                        "Resource_Id" -> it.userInput = context.resourceId.orEmpty()
                        "Tags" -> it.userInput = context.tags.orEmpty()
                        "Topic_1" -> it.userInput = context.topic1.orEmpty()
                        "Topic_2" -> it.userInput = context.topic2.orEmpty()
                        "Additional_Context" -> it.userInput = context.additionalContext.orEmpty()
                        "Recordtype_Dev_Name" -> it.userInput = "mBanking"
                        "Product" -> it.userInput = context.product.orEmpty()
                        "Routing_Template_Version" -> it.userInput = "2"
                        "Is_Q_Transfer" -> it.userInput = if (context.isHandover) "TRUE" else "FALSE"
                        "Screen_Name" -> it.userInput = context.screenName.orEmpty()
                    }
                }
            } else {
                // The other mapping takes Topic_2 from topicKey and sets Pre_Chat_Product from
                // productKey. It leaves Topic_1, Routing_Template_Version and Is_Q_Transfer
                // untouched.
                dorveNoData.forEach {
                    when (it.name) {
                        "Resource_Id" -> it.userInput = context.resourceId.orEmpty()
                        "Tags" -> it.userInput = context.tags.orEmpty()
                        "Topic_2" -> it.userInput = context.topicKey.orEmpty()
                        "Additional_Context" -> it.userInput = context.additionalContext.orEmpty()
                        "Recordtype_Dev_Name" -> it.userInput = "mBanking"
                        "Pre_Chat_Product" -> it.userInput = context.productKey.orEmpty()
                        "Product" -> it.userInput = context.product.orEmpty()
                        "Screen_Name" -> it.userInput = context.screenName.orEmpty()
                    }
                }
            }
            // The same list is returned after its fields were changed in place.
            return dorveNoData
        }
    })

    val remoteConfiguration = coreClient.fetchRemoteConfig().data
    Logger.getInstance().d("Q_MR_414 submitContext() remoteConfiguration = $remoteConfiguration")

    // With no configuration, no conversation is created and the function returns quietly, although
    // the processor stays registered.
    if (remoteConfiguration == null) {
        Timber.d("Q_MR_416 remoteConfiguration is null")
        return
    }
    Logger.getInstance().d("Q_MR_415 to submit remoteConfiguration = $remoteConfiguration")

    // The second argument is passed as true on every call.
    conversationClient.createConversation(remoteConfiguration, true)

    Logger.getInstance().d("Q_MR_417 succeeded: submitted remoteConfiguration = $remoteConfiguration")
}
