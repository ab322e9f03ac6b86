package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

/**
 * A loan's collateral property as the server sends it: its type and the parts of its address,
 * each of which may be missing.
 */
data class CollateralDto(
    @field:SerializedName("country")
    val country: String? = null,
    @field:SerializedName("collateralType")
    val collateralType: String? = null,
    @field:SerializedName("unitNo")
    val unitNo: String? = null,
    @field:SerializedName("lotNo")
    val lotNo: String? = null,
    @field:SerializedName("floorNo")
    val floorNo: String? = null,
    @field:SerializedName("streetNo")
    val streetNo: String? = null,
    @field:SerializedName("streetName")
    val streetName: String? = null,
    @field:SerializedName("state")
    val state: String? = null,
    @field:SerializedName("postcode")
    val postcode: String? = null,
    @field:SerializedName("suburb")
    val suburb: String? = null
)
