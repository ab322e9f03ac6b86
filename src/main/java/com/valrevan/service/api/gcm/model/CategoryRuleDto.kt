/*
 * Name and value rule pair listed under a category setting, mapped by Gson.
 */
package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

data class CategoryRuleDto(
    @SerializedName("name")
    var name: String,
    @SerializedName("value")
    var value: String
)
