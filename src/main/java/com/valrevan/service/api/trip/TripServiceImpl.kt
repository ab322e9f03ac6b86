/*
 * Sends trips through the shared channel API and supplies the error mapping that
 * BaseChannelService declares.
 */
package com.valrevan.service.api.trip

import analytics2.Analytics
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.trip.model.TripDto
import io.reactivex.Completable

class TripServiceImpl(channelServicesAPI: ChannelServicesAPI, analytics: Analytics) : BaseChannelService(channelServicesAPI, analytics), TripService {
    /**
     * Builds a new throwable from the old one's status code, error type, URL and message.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        // Only these four values carry over; the old throwable is not attached as the cause.
        return MacServiceThrowable(macServiceThrowableOld.httpStatusCode, macServiceThrowableOld.errorType, macServiceThrowableOld.url, macServiceThrowableOld.message)
    }

    /**
     * The API's Completable is returned with no added operators.
     */
    override fun createTrip(tripDto: TripDto): Completable = channelServicesAPI.createTrip(tripDto)
}
