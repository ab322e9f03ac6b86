/*
 * Request body for creating an application; Gson writes each camelCase property under the
 * snake_case key in its annotation.
 */
package com.valrevan.service.api.bos.model

import com.google.gson.annotations.SerializedName

/**
 * Only search has a default, so all four flags must be supplied.
 */
data class BosKYCCreateAppRequestPayLoadDto(
    @SerializedName("search")
    val search: String?=null,
    @SerializedName("enable_fuzzy_name_matching")
    val enableFuzzyNameMatching: Boolean,
    @SerializedName("enable_superset_matching")
    val enableSupersetMatching: Boolean,
    @SerializedName("enable_bsa_bo")
    val enableBsaBo: Boolean,
    @SerializedName("allow_no_shareholders_present")
    val allowNoShareholdersPresent: Boolean
)
