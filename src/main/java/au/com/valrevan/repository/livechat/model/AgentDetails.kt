/*
 * Serializable record of a chat transcript's id and name and the agent's name, all nullable.
 */
package au.com.valrevan.repository.livechat.model

import java.io.Serializable

data class AgentDetails(
    val liveChatTranscriptId: String?,
    val liveChatTranscriptName: String?,
    val agentName: String?
) : Serializable
