package com.valrevan.service.api.trip

import com.valrevan.service.api.trip.model.TripDto
import io.reactivex.Completable

interface TripService {
    /**
     * Sends a trip the user planned; completes once the service has stored it.
     */
    fun createTrip(tripDto: TripDto): Completable
}
