/*
 * Declares the data a travel tile needs, each item fetched as an RxJava Single: whether the user
 * is abroad, tile items, currency exchange, footer text, quick actions and a country.
 * hasBackgroundImage alone answers synchronously.
 */
package app.travel

import app.option.Option
import au.com.valrevan.repository.quickaction.model.Country
import au.com.valrevan.repository.quickaction.model.QuickAction
import au.com.valrevan.repository.quickaction.model.TravelTileUiData
import io.reactivex.rxjava3.core.Single

interface TravelTileDataSource {
    fun isUserAbroad(): Single<Boolean>
    fun getTravelTileItems(): Single<Option<TravelTileUiData>>
    fun getTravelCurrencyExchange(): Single<TravelCurrencyDetail>
    fun getTravelModeFooter(): Single<MutableList<String>>
    fun getQuickActionItems(): Single<ArrayList<QuickAction>>
    fun getCountry(): Single<Country>
    fun hasBackgroundImage(country: Country): Boolean

    /**
     * Gives a concrete, non-generic named type for a list of strings.
     */
    class StringList : ArrayList<String>()
}
