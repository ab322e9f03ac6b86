package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The assets held as collateral against an account; the list is null when the service sends none.
 */
data class AccountCollateral(
    @SerializedName("collateral_assets")
    val collateralAssetList: List<CollateralAsset>? = null
) : Serializable
