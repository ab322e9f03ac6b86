/*
 * Gson wrapper whose nullable response field holds the agent details object.
 */
package com.valrevan.service.api.livechat.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AgentDetailResponseDto(
    @SerializedName("response")
    val response: AgentDetailsDto?
) : Serializable
