/*
 * Gson model for one consent history entry: date, presentation text, and flags for creation and
 * for scope, duration or account-list changes.
 */
package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Absent flag keys keep the false default, but an explicit JSON null sets the flag to null.
 */
data class CdrDrariVoDto(

        @SerializedName("date")
        val date: String? = null,

        @SerializedName("creationEventFlag")
        val creationEventFlag: Boolean? = false,

        @SerializedName("scopeChangedFlag")
        val scopeChangedFlag: Boolean? = false,

        @SerializedName("durationChangedFlag")
        val durationChangedFlag: Boolean? = false,

        @SerializedName("accountListChangedFlag")
        val accountListChangedFlag: Boolean? = false,

        @SerializedName("presentation")
        val presentation: String? = null
) : Serializable
