package au.com.valrevan.chat.model

import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import java.io.Serializable

/**
 * This is Serializable, so DorveNoHelpOption must be serializable too. ChatTopics already is, as
 * an enum.
 */
data class DorveNoProperties(
    val screenName: String,
    val resourceId: String,
    val intentValue: ChatTopics,
    val dorveNoHelpOption: DorveNoHelpOption,
    val tags: String? = null,
    val additionalContext: String? = null
) : Serializable
