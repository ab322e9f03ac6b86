/*
 * Sealed base for feedback form fields, giving each a Gson-mapped id, type and unique name.
 */
package com.valrevan.service.api.feedback.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

sealed class Component(
    @SerializedName("id")
    val id: String?,
    @SerializedName("type")
    val type: String,
    @SerializedName("unique_name")
    val uniqueName: String
) : Serializable
