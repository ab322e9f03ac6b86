/*
 * Holds a form's custom text parameters and its ordered pages of components, mapped by Gson.
 */
package com.valrevan.service.api.feedback.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DynamicData(
    @SerializedName("customParams")
    val customParams: ArrayList<TextComponent>,
    @SerializedName("pages")
    val pages: ArrayList<Page>
) : Serializable
