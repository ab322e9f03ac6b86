/*
 * Gson model of live chat agent details; every field is nullable, so a missing JSON key leaves
 * that property null.
 */
package com.valrevan.service.api.livechat.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AgentDetailsDto(
    @SerializedName("LiveChatTranscriptId")
    val liveChatTranscriptId: String?,
    @SerializedName("LiveChatTranscriptName")
    val liveChatTranscriptName: String?,
    @SerializedName("AgentName")
    val agentName: String?
) : Serializable
