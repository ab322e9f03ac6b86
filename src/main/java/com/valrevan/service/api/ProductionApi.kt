/*
 * Fetches a term deposit product by id from one GET endpoint, sending a caller-supplied value in
 * the header named by HEADER_KEY_TERM_DEPOSIT_PRODUCT; the companion also holds a fallback header
 * value as a constant.
 */
package com.valrevan.service.api

import com.valrevan.service.api.termdeposit.model.TermDepositProductResponseDto
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface ProductionApi {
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
