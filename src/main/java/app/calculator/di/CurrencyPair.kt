/*
 * Holds a fixed source country, target country and exchange rate, and turns them into an
 * ExchangePresenter backed by CurrencyConverterPresenter.
 */
package app.calculator.di

import au.com.valrevan.repository.quickaction.model.Country
import fu.u_2
import analytics2.Analytics
import app.travel.TravelTileDataSource
import java.math.BigDecimal
import travel.currency.CurrencyConverterPresenter
import travel.currency.ExchangePresenter

class CurrencyPair(
    private val countryFrom: Country,
    private val countryTo: Country,
    private val exchangeRate: BigDecimal
) {
    /**
     * Each call builds a new presenter. The pair's three stored values come first, followed by the
     * caller's UI and IO schedulers, travel-mode data source and analytics.
     */
    fun createPresenter(
        schedulerUi: u_2,
        schedulerIo: u_2,
        travelModeRepository: TravelTileDataSource,
        analytics: Analytics
    ): ExchangePresenter =
        CurrencyConverterPresenter(
            countryFrom,
            countryTo,
            exchangeRate,
            schedulerUi,
            schedulerIo,
            travelModeRepository,
            analytics
        )
}
