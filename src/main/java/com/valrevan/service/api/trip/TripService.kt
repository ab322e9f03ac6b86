package com.valrevan.service.api.trip

import com.valrevan.service.api.trip.model.TripDto
import fu.b_2

interface TripService {
    /**
     * Sends a trip the user planned; completes once the service has stored it.
     */
    fun createTrip(tripDto: TripDto): b_2
}
