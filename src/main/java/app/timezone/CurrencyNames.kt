/*
 * Holds a fixed table from three-letter currency codes to English display names. findNameByCode
 * scans the keys in turn and returns the value of the first key equal to the given code, ignoring
 * case by default, or null if none matches. So "gbp" gives "British Pound", while
 * findNameByCode("gbp", false) gives null.
 */
package app.timezone

/**
 * As a mutable HashMap singleton, any entry added or removed here is seen by every later lookup.
 */
object CurrencyNames : HashMap<String, String>(mapOf(
    "EUR" to "Euro",
    "AUD" to "Australian Dollar",
    "BGN" to "Bulgarian Lev",
    "BRL" to "Brazilian Real",
    "CAD" to "Canadian Dollar",
    "CHF" to "Swiss franc",
    "CNY" to "Chinese Yuan",
    "CZK" to "Czech Koruna",
    "DKK" to "Danish Krone",
    "GBP" to "British Pound",
    "HKD" to "Hong Kong Dollar",
    "HUF" to "Hungarian Forint",
    "IDR" to "Indonesian Rupiah",
    "ILS" to "Israeli New Shekel",
    "INR" to "Indian Rupee",
    "ISK" to "Icelandic Króna",
    "HRK" to "Croatian Kuna",
    "JPY" to "Japanese Yen",
    "KRW" to "South Korean Won",
    "MXN" to "Mexican Peso",
    "MYR" to "Malaysian Ringgit",
    "NOK" to "Norweigian Krone",
    "NZD" to "New Zealand Dollar",
    "PHP" to "Phillipines Piso",
    "PLN" to "Polish Zloty",
    "RON" to "Romanian Leu",
    "RUB" to "Russian Ruble",
    "SEK" to "Swedish Krona",
    "SGD" to "Singapore Dollar",
    "THB" to "Thai Baht",
    "TRY" to "Turkish Lira",
    "USD" to "US dollar",
    "ZAR" to "South African Rand"
)) {

    /**
     * Looks up the currency name for the given [currencyCode].
     * Matches case **in**sensitive unless [ignoreCase] is false
     */
    fun findNameByCode(currencyCode: String, ignoreCase: Boolean = true) =
        keys.firstOrNull { it.equals(currencyCode, ignoreCase) }?.let { CurrencyNames[it] }
}
