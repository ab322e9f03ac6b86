package app.timezone

import au.com.valrevan.repository.quickaction.model.Country

/**
 * A contract for looking up a [Country]
 */
interface CountryLookup {

    /**
     * Null when no country can be determined.
     */
    fun getCountry(): Country?

    data class Config(
        val useNetwork: Boolean,
        val useSim: Boolean,
        val useTimezone: Boolean
    )

    /**
     * A couple of default configurations with which to make a [CountryLookup] request
     */
    companion object {
        // All three lookup sources enabled.
        val defaultConfig: Config = Config(true, true, true)

        // Private, so usable only inside this interface.
        private val timezoneOnlyConfig = Config(false, false, true)
    }
}
