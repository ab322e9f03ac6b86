package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

/**
 * The body that updates notification rules: the accounts' settings under "data".
 */
class NotificationRulesRequestDtoWrapper {
    @SerializedName("data")
    var data: List<AccountSettingDto>? = null
}
