/*
 * Sends one text message and logs only failures, tagged with the first 50 characters of the text.
 */
package au.com.valrevan.miawrepository.aichat

import smi.client.ConversationClient
import com.salesforce.android.smi.common.api.Result

internal class SendMessageCoroutine(
    private val client: ConversationClient,
    private val message: String,
    private val repo: MiawRepositoryImpl,
) {
    suspend operator fun invoke() {
        // The when covers each Result case, and only Error leads to any action.
        when (val result = client.sendMessage(message)) {
            is Result.Error -> repo.logErrorOf("miaw_send_message", result.exception, "message=${message.take(50)}")
            is Result.Success -> Unit
            Result.Empty -> Unit
            Result.Loading -> Unit
        }
    }
}
