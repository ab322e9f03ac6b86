package trip.geofence

/**
 * Where the user stands in a planned trip, as the geofence checks read it: not travelling, at home
 * before leaving, gone abroad, just come back, or abroad again after a return.
 */
enum class GeofenceTravelState {
    NotTravelling,
    InAustralia,
    LeftAustralia,
    ReturnedToAustralia,
    AbroadAfterReturn,
}
