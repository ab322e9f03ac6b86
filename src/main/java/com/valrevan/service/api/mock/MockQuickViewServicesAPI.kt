/*
 * Answers QuickViewServicesAPI calls from mock asset folders under "QuickViewApi". Each method
 * passes its response class and the folder path to the injected asset manager's loadSingle, with
 * two null trailing arguments. The call arguments are not passed on, so the results depend only on
 * the folder.
 */
package com.valrevan.service.api.mock

import app.resources2.MockAssetManager

import com.valrevan.service.api.account.model.AccountPositionDtoWrapper
import com.valrevan.service.api.exchangerate.model.ExchangeRateWrapperDto
import com.valrevan.service.api.quickview.QuickViewServicesAPI
import io.reactivex.Single

internal class MockQuickViewServicesAPI(private val mockAssetManager: MockAssetManager) : QuickViewServicesAPI {

    companion object {
        const val FOLDER_NAME_QUICK_VIEW_API = "QuickViewApi"
        const val FOLDER_NAME_GET_ACCOUNT_QUICKVIEW_POSITION = "getAccountPositionQuickView"
        const val FOLDER_NAME_GET_EXCHANGE_RATES = "getExchangeRates"
    }

    /**
     * resourceIdList is not passed on, so any list, including an empty one, yields the same
     * positions asset.
     */
    override fun getAccountBalance(resourceIdList: List<String>): Single<AccountPositionDtoWrapper> {

        return mockAssetManager.loadSingle(AccountPositionDtoWrapper::class.java, "$FOLDER_NAME_QUICK_VIEW_API/$FOLDER_NAME_GET_ACCOUNT_QUICKVIEW_POSITION", null, null)
    }

    /**
     * The currency pair is not passed on, so e.g. EUR to USD and USD to EUR both read the
     * getExchangeRates asset.
     */
    override fun getExchangeRates(fromCurrency: String, toCurrency: String): Single<ExchangeRateWrapperDto> {
        return mockAssetManager.loadSingle(ExchangeRateWrapperDto::class.java, "$FOLDER_NAME_QUICK_VIEW_API/$FOLDER_NAME_GET_EXCHANGE_RATES", null, null)
    }
}
