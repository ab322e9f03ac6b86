/*
 * Fetches the exchange rate between two currencies as a single-value Rx stream.
 */
package com.valrevan.service.api.exchangerate

import com.valrevan.service.api.exchangerate.model.ExchangeRateDto

import io.reactivex.Single

interface ExchangeRateService {

    fun getExchangeRate(currencyFrom: String, currencyTo: String): Single<ExchangeRateDto>

    companion object {
        // Request name reported to analytics.
        const val REQUEST_GET_EXCHANGE_RATES = "getExchangeRates"
    }
}
