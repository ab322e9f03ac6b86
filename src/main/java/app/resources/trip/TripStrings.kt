package app.resources.trip

/** The travel plan screens' strings that these files name; each is the app's string of that name. */
object TripStrings {
    @JvmField val callUsMessage: Int = au.com.valrevan.R.string.trip_call_us_message
    @JvmField val extremeRiskCountriesMessage: Int = au.com.valrevan.R.string.trip_extreme_risk_countries_message
    @JvmField val extremeRiskInfoUrl: Int = au.com.valrevan.R.string.trip_extreme_risk_info_url
}
