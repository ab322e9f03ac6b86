package app.resources.trip

/** The travel plan screens' plurals that these files name. */
object TripPlurals {
    @JvmField val countries: Int = au.com.valrevan.R.plurals.trip_countries
}
