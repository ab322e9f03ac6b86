/*
 * Implements the seed service over the channel API, with each method making one channel request.
 * Every returned stream is passed through snitchToAnalytics with a tag from the SeedService
 * companion. Seed retrieval builds a request body from the MAC and device ID and unwraps the
 * response before tagging.
 */
package com.valrevan.service.api.rollingcode

import analytics2.Analytics
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.devicemanagement.model.DeactivateDevicesRequestDto
import com.valrevan.service.api.devicemanagement.model.DeviceIdDto
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.model.toDataOrThrowable
import com.valrevan.service.api.ping.model.AuthenticatorPingDto
import com.valrevan.service.api.rollingcode.model.RegisterRollingCodeDto
import com.valrevan.service.api.rollingcode.model.RollingCodeDto
import io.reactivex.Completable
import io.reactivex.Single

class SeedServiceImpl(channelServicesAPI: ChannelServicesAPI, analytics: Analytics)
    : BaseChannelService(channelServicesAPI, analytics), SeedService {

    override fun deleteSeed(deviceId: String): Completable {
        // Deletion is sent as a deactivation request whose list holds just this one device ID.
        return channelServicesAPI.deleteDevice(
            DeactivateDevicesRequestDto(
                listOf(deviceId).map { DeviceIdDto(it, true) })).snitchToAnalytics(SeedService.DELETE_ROLLING_CODE)
    }

    /**
     * Returns a new throwable that carries over only the status code, error type, URL and message
     * of the old one.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            macServiceThrowableOld.message
        )
    }

    override fun getAuthenticatorPing(): Single<AuthenticatorPingDto> {
        // Uses the same analytics tag as getSeed, so these two calls share one label.
        return channelServicesAPI.getAuthenticatorPing()
            .snitchToAnalytics(SeedService.REQUEST_ROLLING_CODE)
    }

    override fun getSeed(mac: String, deviceId: String): Single<RollingCodeDto> {
        val requestBody = RegisterRollingCodeDto()
        requestBody.mac = mac
        requestBody.deviceId = deviceId

        // toDataOrThrowable runs before tagging, so analytics sees either the unwrapped seed data
        // or the resulting error.
        return channelServicesAPI.getSeed(requestBody).toDataOrThrowable()
            .snitchToAnalytics(SeedService.REQUEST_ROLLING_CODE)
    }
}
