/*
 * Survey details; Gson maps the PascalCase keys AgentName and MessagingSessionName onto camelCase
 * properties.
 */
package com.valrevan.service.api.aichat.model

import com.google.gson.annotations.SerializedName

data class Survey(
    @SerializedName("AgentName")
    val agentName : String?,
    @SerializedName("MessagingSessionName")
    val messagingSessionName : String?,
)
