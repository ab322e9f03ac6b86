/*
 * Resolves the device's country from its default time zone. getCountry maps the zone ID through
 * TimezoneCountryMap and keeps the code only when config.useTimezone is set. buildCountry then
 * turns it into a Country with English names and currency details, returning null for a null code
 * or on any exception, which it logs to analytics.
 */
package app.timezone

import android.content.Context
import analytics2.Analytics
import au.com.valrevan.repository.quickaction.model.Country
import java.util.Currency
import java.util.Locale
import java.util.TimeZone

class CountryLookupImpl internal constructor(
    private val context: Context,
    private val analytics: Analytics,
    private val config: CountryLookup.Config
) : CountryLookup {

    private fun buildCountry(countryCode: String?): Country? {
        if (countryCode == null) {
            return null
        }

        val locale = Locale(Locale.ENGLISH.language, countryCode)
        val name = locale.getDisplayCountry(Locale.ENGLISH)
        // For example, code "GB" yields "United Kingdom", which is in CountryNameList, so the
        // stored name becomes "the United Kingdom".
        val countryDisplayName = if (CountryNameList.contains(name)) "the $name" else name

        try {
            // Throws for codes that have no ISO 4217 mapping; the catch below logs the code and
            // returns null.
            val currency = Currency.getInstance(locale)
            if (name != null) {
                return Country(
                    countryName   = countryDisplayName,
                    countryCode   = countryCode,
                    currencyCode  = currency.currencyCode,
                    currencySymbol = currency.symbol,
                    currencyName = getCurrencyDisplayName(currency) ?: countryDisplayName
                )
            }
        } catch (e: Exception) {
            analytics.logText("country code: $countryCode")
            analytics.trackThrowable(e)
        }
        return null
    }

    private fun getTimezoneCountryCode(): String? {
        val tz = TimeZone.getDefault()

        return TimezoneCountryMap[tz.id]
    }

    private fun getCurrencyDisplayName(currency: Currency): String? {
        return currency.displayName
    }


    override fun getCountry(): Country? {
        val countryCode = getTimezoneCountryCode()?.takeIf { config.useTimezone }

        return buildCountry(countryCode)
    }

    companion object {
    }
}
