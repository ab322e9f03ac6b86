/*
 * Gson model of one card's details: status strings, blocking and expiry flags, and an activation
 * status that a separate override string can accompany.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses, and
 * missing booleans therefore stay false while missing strings stay null. The status fields are
 * plain strings, not CardActivationStatus values.
 */
class CardDetailsDto(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("embossedName")
        var embossedName: String? = null,
        @SerializedName("statusDescription")
        var statusDescription: String? = null,
        @SerializedName("activationStatus")
        var activationStatus: String? = null,
        @SerializedName("canChangePin")
        var canChangePin: Boolean = false,
        @SerializedName("edr")
        var edr: String? = null,
        @SerializedName("cardNumber")
        var cardNumber: String? = null,
        @SerializedName("resourceId")
        var resourceId: String? = null,
        @SerializedName("isTemporarilyBlocked")
        var isTemporarilyBlocked: Boolean = false,
        @SerializedName("isCustomerBlocked")
        val isCustomerBlocked: Boolean = false,
        @SerializedName("overrideActivationStatus")
        val overrideActivationStatus: String? = null,
        @SerializedName("isCardExpired")
        val isCardExpired: Boolean = false,

        ) : Dto()
