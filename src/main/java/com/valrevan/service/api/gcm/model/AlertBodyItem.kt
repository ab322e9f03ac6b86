package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

/**
 * Each subtype holds its own "type" field with a fixed default, so serialized JSON items can be
 * told apart by that string.
 */
sealed class AlertBodyItem {
    data class Text constructor(
        @SerializedName("type")
        val type: String = "text",
        @SerializedName("content")
        val content: String
    ) : AlertBodyItem()

    data class Link constructor(
        @SerializedName("type")
        val type: String = "link",
        @SerializedName("text")
        val text: String,

        @SerializedName("url")
        val url: String
    ) : AlertBodyItem()

    data class CardList constructor(
        @SerializedName("type")
        val type: String = "card-list",
        @SerializedName("rows")
        val rows: List<CardListRow>
    ) : AlertBodyItem()
}
