package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * An applicant's tax block in an application update request. The mappers drop the whole block
 * when its first five fields are all null, so a request never carries an empty one.
 */
data class TfnDetailsDto(
    @SerializedName("tfn")
    val tfn: String? = null,
    @SerializedName("exemption")
    val exemption: String? = null,
    @SerializedName("reuseExistingTfn")
    val reuseExistingTfn: Boolean? = null,
    @SerializedName("skipTaxDetails")
    val skipTaxDetails: Boolean? = null,
    @SerializedName("tinDetails")
    val tinDetails: List<TinDetailsDto>? = null,
    @SerializedName("tinNotRequired")
    val tinNotRequired: Boolean? = null,
    @SerializedName("taxStatus")
    val taxStatus: String? = null,
    @SerializedName("applyAbn")
    val applyAbn: Boolean? = null,
) : java.io.Serializable
