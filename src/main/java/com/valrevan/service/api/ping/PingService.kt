package com.valrevan.service.api.ping

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.ping.model.AuthenticatorPingDto
import io.reactivex.Single

/**
 * Each request of this service has a matching name constant below.
 */
interface PingService : ValrevanService {
    companion object {
        /**
         * Name that PingServiceImpl passes to snitchToAnalytics for the ping.
         */
        const val REQUEST_AUTHENTICATOR_PING = "getAuthenticatorPing"
    }

    /**
     * This gives a quick indication about whether this client can communicate with the authenticators backend.
     */
    fun getAuthenticatorPing(): Single<AuthenticatorPingDto>

}
