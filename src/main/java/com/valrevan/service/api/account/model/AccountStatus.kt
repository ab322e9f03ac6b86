/*
 * Account states in which each value string equals its Gson serialized name, so value gives the
 * wire form directly.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

enum class AccountStatus(val value: String) {
    @SerializedName("open")
    OPEN("open"),
    @SerializedName("closed")
    CLOSED("closed"),
    @SerializedName("canceled")
    CANCELED("canceled"),
    @SerializedName("active")
    ACTIVE("active")
}
