/*
 * Implements the TorriMex service by passing each call straight to the ChannelServicesAPI
 * inherited from BaseChannelService, with no caching or change to the returned Single. It also
 * overrides getValrevanThrowable, building a new MacServiceThrowable from the old one's status
 * code, error type, URL and message.
 */
package com.valrevan.service.api.torrimex

import analytics2.Analytics

import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.torrimex.model.TorriMexDataDto
import com.valrevan.service.api.torrimex.model.TorriMexOptInOutDto
import com.valrevan.service.api.torrimex.model.TorriMexOptInOutRequestBody

import io.reactivex.Single

class TorriMexServiceImpl(
    channelServicesAPI: ChannelServicesAPI,
    analytics: Analytics
) : BaseChannelService(channelServicesAPI, analytics), TorriMexService {
    /**
     * Returns the API's Single unchanged, so its errors and threading are whatever that Single
     * already has.
     */
    override fun getTorriMexData(): Single<TorriMexDataDto> = channelServicesAPI.getTorriMexData()

    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            macServiceThrowableOld.message
        )
    }

    override fun optInOutTorriMex(isOptIn: Boolean): Single<TorriMexOptInOutDto> {
        // The flag is sent wrapped in TorriMexOptInOutRequestBody, not as a bare Boolean.
        return channelServicesAPI.optInOutTorriMex(TorriMexOptInOutRequestBody(isOptIn))
    }
}
