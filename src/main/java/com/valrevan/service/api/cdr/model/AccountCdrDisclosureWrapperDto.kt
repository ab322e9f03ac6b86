package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The payload is read from the "data" key and stays null if that key is missing. */
data class AccountCdrDisclosureWrapperDto(
    @SerializedName("data")
    val data: AccountCdrDisclosureData? = null
) : Serializable
