package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

/**
 * Closes an account for the reason its code gives. The same type is sent and comes back.
 */
class CloseAccountDto {
    @SerializedName("reasonCode")
    var reasonCode: String? = null
}
