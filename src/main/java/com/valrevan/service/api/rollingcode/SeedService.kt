package com.valrevan.service.api.rollingcode

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.ping.model.AuthenticatorPingDto
import com.valrevan.service.api.rollingcode.model.RollingCodeDto
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Performs calls against rolling code services.
 */
interface SeedService : ValrevanService {

    /**
     * Deletes a device.
     *
     * @param deviceId
     *            the resource ID
     * @return the Completable (indicates if Exception is thrown, completes on success)
     */
    fun deleteSeed(deviceId: String): Completable

    /**
     * request seed to the service
     *
     * @return the seed object
     */
    fun getSeed(mac: String, deviceId: String): Single<RollingCodeDto>

    /**
     * Gets the authenticator ping dto.
     *
     * @return the [AuthenticatorPingDto] object
     */
    fun getAuthenticatorPing(): Single<AuthenticatorPingDto>

    /**
     * Analytics labels that SeedServiceImpl passes to snitchToAnalytics.
     */
    companion object {
        const val REQUEST_ROLLING_CODE = "getSeed"
        const val DELETE_ROLLING_CODE = "deleteSeed"
    }
}
