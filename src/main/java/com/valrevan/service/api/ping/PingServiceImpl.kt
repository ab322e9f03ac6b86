/*
 * Answers the authenticator reachability check by calling the ChannelServicesAPI ping endpoint and
 * tagging the Single with REQUEST_AUTHENTICATOR_PING via snitchToAnalytics. Its error hook builds
 * a new MacServiceThrowable and passes only the old one's status code, error type, URL and
 * message. That hook matches the one in the permission and preference services.
 */
package com.valrevan.service.api.ping

import analytics2.Analytics
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.ping.PingService.Companion.REQUEST_AUTHENTICATOR_PING
import com.valrevan.service.api.ping.model.AuthenticatorPingDto
import io.reactivex.Single

class PingServiceImpl(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics)
    : BaseChannelService(channelServicesAPI, analytics),
        PingService {

    override fun getAuthenticatorPing(): Single<AuthenticatorPingDto> =
            channelServicesAPI.getAuthenticatorPing().snitchToAnalytics(REQUEST_AUTHENTICATOR_PING)

    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
                macServiceThrowableOld.httpStatusCode,
                macServiceThrowableOld.errorType,
                macServiceThrowableOld.url,
                macServiceThrowableOld.message
        )
    }
}
