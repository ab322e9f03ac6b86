/*
 * Fetches an exchange rate from one of two backend APIs, picked by a flag fixed at construction.
 * It converts the response with toDataOrThrowable and reports the call to analytics under a fixed
 * request name through BaseService. getValrevanThrowable rebuilds failures as plain
 * MacServiceThrowable instances.
 */
package com.valrevan.service.api.exchangerate

import com.valrevan.service.api.exchangerate.ExchangeRateService.Companion.REQUEST_GET_EXCHANGE_RATES
import analytics2.Analytics

import com.valrevan.service.api.BaseService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.exchangerate.model.ExchangeRateDto
import com.valrevan.service.api.model.toDataOrThrowable
import com.valrevan.service.api.quickview.QuickViewServicesAPI

import io.reactivex.Single

class ExchangeRateServiceImpl(
    private val quickViewServicesAPI: QuickViewServicesAPI,
    private val channelServicesAPI: ChannelServicesAPI,
    private val isOAuthV3Enabled: Boolean,
    analytics: Analytics
) : BaseService(analytics), ExchangeRateService {

    override fun getExchangeRate(currencyFrom: String, currencyTo: String): Single<ExchangeRateDto> {
        // True routes through the quick-view API and false through the channel API. Both branches
        // feed one val and one conversion, so they must return the same response type.
        val exchangeRates = if (isOAuthV3Enabled) {
            quickViewServicesAPI.getExchangeRates(currencyFrom, currencyTo)
        } else {
            channelServicesAPI.getExchangeRates(currencyFrom, currencyTo)
        }
        return exchangeRates.toDataOrThrowable()
            .snitchToAnalytics(REQUEST_GET_EXCHANGE_RATES)
    }

    /**
     * Copies status code, error type, URL and message into a new base-class instance, and passes
     * no cause to it.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
            httpStatusCode = macServiceThrowableOld.httpStatusCode,
            errorType = macServiceThrowableOld.errorType,
            url = macServiceThrowableOld.url,
            message = macServiceThrowableOld.message
        )
    }
}
