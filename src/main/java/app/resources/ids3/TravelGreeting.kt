package app.resources.ids3

import au.com.valrevan.repository.trip.model.Trip
import au.com.valrevan.repository.user.model.CountryPhoneExtension

/**
 * Builds the greeting for a trip.
 *
 * - With at most one selected country, the first one that has a non-blank greeting is shown
 *   as its flag emoji followed by the greeting.
 * - With more than one selected country, or when no greeting is set, the default greeting is shown.
 * - Default greeting format:  "Travel safe, userName!" or "Travel safe!" if there is no user name.
 */
fun Trip.travelGreeting(userName: String?): String {
    // extensions of the countries selected for the trip
    val countries = selectedCountries
    // An empty list or no non-blank greeting gives null, which falls back to the default greeting.
    val greeting = when {
        // With two or more countries no country greeting is shown, even when one of them has a
        // greeting set.
        countries.size > 1 -> {
            // More than one country - drop country greeting
            null
        }

        else -> {
            // Try to find valid greeting
            countries.firstOrNull { !it.greeting.isNullOrBlank() }
                ?.let { "${it.flagEmoji} ${it.greeting}" }
        }
    }
    // No country greeting, fall back to the default one
    return greeting ?: if (userName.isNullOrEmpty()) "Travel safe!" else "Travel safe, $userName!"
}
