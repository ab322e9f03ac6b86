/*
 * Holds one category's enabled flag, optional channel and optional CategoryRuleDto list, keyed as
 * JSON by Gson.
 */
package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

data class CategorySettingDto(
    @SerializedName("category")
    var category: String,
    @SerializedName("channel")
    var channel: String?,
    @SerializedName("enabled")
    var enabled: Boolean,
    @SerializedName("rules")
    var rules: List<CategoryRuleDto>?
)
