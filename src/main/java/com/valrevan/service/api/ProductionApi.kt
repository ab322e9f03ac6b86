package com.valrevan.service.api

import http.GET
import http.Header
import http.Path

import com.valrevan.service.api.termdeposit.model.TermDepositProductResponseDto

import rx.Single

interface ProductionApi {
    /**
     * The caller supplies the "x-v" header value on each call;
     * HEADER_VALUE_TERM_DEPOSIT_PRODUCT_FALLBACK is a value to send when the caller has none.
     */
    @GET("cds-au/v1/banking/products/{id}")
    fun getTermDepositProduct(
        @Path("id") productId: String,
        @Header(HEADER_KEY_TERM_DEPOSIT_PRODUCT) customHeader: String
    ): Single<TermDepositProductResponseDto>

    companion object {
        const val HEADER_KEY_TERM_DEPOSIT_PRODUCT = "x-v"
        const val HEADER_VALUE_TERM_DEPOSIT_PRODUCT_FALLBACK = "4"
    }
}
