/*
 * Gson maps the snake_case keys display_name and custom_attributes to camelCase properties, and
 * groups is a nullable list of strings; every property defaults to null.
 */
package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ListItemDto(

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("display_name")
    val displayName: String? = null,

    @SerializedName("groups")
    val groups: List<String>? = null,

    @SerializedName("custom_attributes")
    val customAttributes: String? = null

) : Serializable
