package app.resources.trip

/** The travel plan screens' layouts that these files name. */
object TripLayouts {
    @JvmField val fragmentTripAcknowledgement: Int = au.com.valrevan.R.layout.fragment_trip_acknowledgement
    @JvmField val fragmentTripCallUs: Int = au.com.valrevan.R.layout.fragment_trip_call_us
    @JvmField val fragmentTripCards: Int = au.com.valrevan.R.layout.fragment_trip_cards
    @JvmField val fragmentTripProgress: Int = au.com.valrevan.R.layout.fragment_trip_progress
}
