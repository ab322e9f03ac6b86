package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

/**
 * Specifies whether a card has been activated or not
 */
enum class CardActivationStatus {
    /**
     * Card is active
     */
    @SerializedName("ACTIVE")
    ACTIVE,

    /**
     * Card is not active, because the primary card needs to be activated first
     */
    @SerializedName("NOT_ACTIVE_AWAITING_PRIMARY")
    NOT_ACTIVE_AWAITING_PRIMARY,

    /**
     * Card is not active
     */
    @SerializedName("NOT_ACTIVE")
    NOT_ACTIVE,

    /**
     * This semicolon closes the constant list. Any member added to the enum must go after it.
     */
    ;

}
