package com.valrevan.service.api.exchangerate

import com.valrevan.service.api.exchangerate.model.ExchangeRateDto

import fu.v_2

interface ExchangeRateService {

    fun getExchangeRate(currencyFrom: String, currencyTo: String): v_2<ExchangeRateDto>

    companion object {
        // Request name reported to analytics for each rate lookup.
        const val REQUEST_GET_EXCHANGE_RATES = "getExchangeRates"
    }
}
