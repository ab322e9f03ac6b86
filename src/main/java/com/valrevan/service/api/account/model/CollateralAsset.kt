/*
 * Holds one collateral asset's type, description and vin_chasis_num value, each nullable with a
 * null default, mapped by Gson.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CollateralAsset (
    @SerializedName("type")
    val type: CollateralType? = null,
    @SerializedName("asset_description")
    val asset_description: String? = null,
    @SerializedName("vin_chasis_num")
    val vinChasisNum: String? = null,
) : Serializable
