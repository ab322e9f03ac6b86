package trip.geofence

/**
 * A travel plan the bank refused for its data; TripPlannerPresenter shows its message as it stands,
 * where other failures go through the error handler.
 */
class TripDataException(message: String?) : RuntimeException(message)
