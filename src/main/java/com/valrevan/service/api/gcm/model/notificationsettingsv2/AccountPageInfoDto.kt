/*
 * Carries one page of account rules, plus the paging string and flag.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A missing key yields null, not an empty list or false.
 */
data class AccountPageInfoDto(

    @SerializedName("content")
    val content: List<AccountRuleDto>?,

    @SerializedName("pagingState")
    val pagingState: String?,

    @SerializedName("hasNext")
    val hasNext: Boolean?
) : Serializable
