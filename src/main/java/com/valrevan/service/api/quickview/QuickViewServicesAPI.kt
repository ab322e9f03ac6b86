/*
 * Declares Retrofit GET endpoints that each return an RxJava Single: one reads account positions
 * for a list of resource IDs, the other reads the exchange rate from one currency to another.
 */
package com.valrevan.service.api.quickview

import com.valrevan.service.api.account.model.AccountPositionDtoWrapper
import com.valrevan.service.api.exchangerate.model.ExchangeRateWrapperDto
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Defines all the api request for the following service
 * Account, Exchange Rates
 */
interface QuickViewServicesAPI {

    /**
     * Retrofit sends each list entry as its own query parameter, so [a, b] becomes
     * ?resource_id=a&resource_id=b.
     */
    @GET(ACCOUNT_POSITIONS_V1)
    fun getAccountBalance(@Query("resource_id") resourceIdList: List<String>): Single<AccountPositionDtoWrapper>

    @GET("api/forex/v1/exchange/rate")
    fun getExchangeRates(
        @Query("from") fromCurrency: String,
        @Query("to") toCurrency: String
    ): Single<ExchangeRateWrapperDto>

    companion object {
        // Kept as a compile-time constant because annotation arguments such as @GET must be
        // constants.
        const val ACCOUNT_POSITIONS_V1 = "api/account-management/v1/positions"
    }
}
