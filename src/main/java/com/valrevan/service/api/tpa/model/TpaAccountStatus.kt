/*
 * Account states mapped by Gson to identical uppercase strings; an unrecognised status string
 * deserializes to null.
 */
package com.valrevan.service.api.tpa.model

import com.google.gson.annotations.SerializedName

enum class TpaAccountStatus {
    @SerializedName("OPEN")
    OPEN,
    @SerializedName("CLOSED")
    CLOSED,
    @SerializedName("HELD")
    HELD,
    @SerializedName("BLOCKED")
    BLOCKED,
    @SerializedName("DORMANT")
    DORMANT,
    @SerializedName("REFERRED")
    REFERRED
}
