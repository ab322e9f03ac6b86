/*
 * Serializable value type holding a country's name, code and currency details, plus an optional
 * mutable greeting.
 */
package au.com.valrevan.repository.quickaction.model

import java.io.Serializable

data class Country(
    val countryName: String,
    val countryCode: String,
    val currencyCode: String,
    val currencySymbol: String,
    val currencyName: String,
    var countryGreeting: String? = null
) : Serializable {
    companion object {
        /**
         * HOME_SWEET_HOME leaves countryGreeting null, and since that field is a var, setting it
         * here changes this one shared instance.
         */
        val HOME_SWEET_HOME = Country(
            countryName = "Australia",
            countryCode = "au",
            currencyCode = "AUD",
            currencySymbol = "A$",
            currencyName = "Australian Dollar"
        )
    }
}
