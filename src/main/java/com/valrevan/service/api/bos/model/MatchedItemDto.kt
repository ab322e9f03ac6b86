/*
 * Describes one matched entity: its name, type, the numbers under keys bn and cn, a searchId, a
 * StatusDto and a list of FlagDto, all nullable and filled by Gson.
 */
package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

data class MatchedItemDto(
    @SerializedName("entityName")
    val entityName: String? = null,

    @SerializedName("entityType")
    val entityType: String? = null,

    @SerializedName("bn")
    val businessNumber: String? = null,

    @SerializedName("cn")
    val companyNumber: String? = null,

    @SerializedName("searchId")
    val searchId: String? = null,

    @SerializedName("status")
    val status: StatusDto? = null,

    @SerializedName("flags")
    val flags: List<FlagDto>? = null

)
