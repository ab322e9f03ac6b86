/*
 * Serves the term deposit product lookup of ProductionApi from a mock asset folder instead of the
 * network. The path "ProductionApi/getTermDepositProduct" goes to the injected asset manager's
 * two-argument loadSingle.
 */
package com.valrevan.service.api.mock

import app.resources2.MockAssetManager

import android.content.Context

import com.valrevan.service.api.ProductionApi
import com.valrevan.service.api.mock.randomise.AutoValueRandomiser
import com.valrevan.service.api.termdeposit.model.TermDepositProductResponseDto
import io.reactivex.Single

internal class MockProductionApi @JvmOverloads constructor(
    private val mockAssetManager: MockAssetManager,
    private val autoValueRandomiser: AutoValueRandomiser = AutoValueRandomiser(),
    private val context: Context? = null
) : ProductionApi {

    companion object {
        const val FOLDER_NAME_PRODUCTION_API = "ProductionApi"
        const val ASSET_FOLDER_GET_TERM_DEPOSIT_PRODUCT = "getTermDepositProduct"
    }

    override fun getTermDepositProduct(productId: String, customHeader: String): Single<TermDepositProductResponseDto> {

        // productId and customHeader are not forwarded, so every product id returns the same
        // asset.
        return mockAssetManager.loadSingle(TermDepositProductResponseDto::class.java, "$FOLDER_NAME_PRODUCTION_API/$ASSET_FOLDER_GET_TERM_DEPOSIT_PRODUCT")
    }
}
