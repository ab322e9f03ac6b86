/*
 * Groups transactions with two savings totals; timeReceived defaults to TimedResponse.now() at
 * construction and stays reassignable.
 */
package au.com.valrevan.repository.marketplace.model

import app.core.TimedResponse

data class MarketplaceTransactionList(
        val transactions: List<MarketplaceTransaction> = ArrayList(),
        val totalPurchaseSavings: Double,
        val totalRedeemedPointSavings: Double,
        override var timeReceived: Long = TimedResponse.now()
) : TimedResponse()
