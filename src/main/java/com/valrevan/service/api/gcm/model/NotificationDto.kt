/*
 * Holds one notification read by Gson, with nested metadata entries giving account and link
 * details. The class has a no-argument constructor, so Gson keeps each default for keys missing
 * from the JSON.
 */
package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

class NotificationDto {

    @SerializedName("category")
    var category: String? = null

    @SerializedName("channel")
    var channel: String? = null

    @SerializedName("conversationId")
    var conversationId: String? = null

    @SerializedName("created")
    var created: String? = null

    @SerializedName("eventDateTime")
    var eventDateTime: String? = null

    @SerializedName("medium")
    var medium: String? = null

    @SerializedName("notification")
    var message: String? = null

    @SerializedName("notificationId")
    var notificationId: String? = null

    /**
     * Starts empty, so a missing metadata key yields no entries; an explicit JSON null still
     * overwrites it.
     */
    @SerializedName("metadata")
    var metaData: List<NotificationMetaDataDto> = emptyList()

    /**
     * Nested entries use snake_case keys, unlike the camelCase keys of the outer object.
     */
    class NotificationMetaDataDto {

        @SerializedName("account")
        var accountNumber: String? = null

        @SerializedName("category")
        var category: String? = null

        @SerializedName("href_id")
        var hrefId: String? = null

        @SerializedName("parent_id")
        var parentAccountNumber: String? = null

        @SerializedName("transaction_event")
        var transactionEvent: String? = null

        @SerializedName("url")
        var url: String? = null
    }
}
