package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.MetadataDto

/**
 * The "meta" block of the accounts-and-facilities response: besides the server time, the token
 * the account list carries on.
 */
class AccountListMetadataDto : MetadataDto() {

    @SerializedName("jwtToken")
    var jwtToken: String? = null
}
