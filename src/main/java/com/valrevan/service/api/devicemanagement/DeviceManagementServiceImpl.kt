/*
 * Provides device management operations by forwarding each request to ChannelServicesAPI or
 * OAuthAPI and tagging the resulting Single with an analytics label through snitchToAnalytics. The
 * two channel calls, deleting and listing devices, reshape the response body themselves. Every
 * OAuth call is instead passed to OAuthAPI.transformToEither, together with a lambda that turns
 * the server's error list into a map keyed by error enum constants, checking the endpoint's own
 * enum before TamErrorEnum. Calls that need a session id read it from SessionIdProvider when the
 * method is invoked, not when the Single is subscribed.
 */
package com.valrevan.service.api.devicemanagement

import analytics2.Analytics
import app.analytics5.MeltaTecSdk as SessionIdProvider
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.TamAPI
import com.valrevan.service.api.authentication.model.ChangeDevicePinRequestWrapperDto
import com.valrevan.service.api.authentication.model.OAuthDto
import com.valrevan.service.api.devicemanagement.model.DeactivateDevicesRequestDto
import com.valrevan.service.api.devicemanagement.model.DeviceIdDto
import com.valrevan.service.api.devicemanagement.model.DeviceVerificationResponseDto
import com.valrevan.service.api.devicemanagement.model.MigrateOAuthResponseDto
import com.valrevan.service.api.devicemanagement.model.DeviceVerificationRequestDto
import com.valrevan.service.api.devicemanagement.model.MigrateOAuthRequestWrapperDto
import com.valrevan.service.api.devicemanagement.model.RegisterDeviceCredentialsRequestWrapperDto
import com.valrevan.service.api.devicemanagement.model.RegisterKeyRequestWrapperDto
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.mfa.model.MfaChallengeRequiredDto
import com.valrevan.service.api.model.toDataOrThrowable
import io.reactivex.Single

/**
 * oAuthAPI is kept as a private field for the OAuth calls. channelServicesAPI and analytics go to
 * BaseChannelService, and the channel methods below use that base class's channelServicesAPI
 * member.
 */
internal class DeviceManagementServiceImpl(
    channelServicesAPI: ChannelServicesAPI,
    private val oAuthAPI: OAuthAPI,
    analytics: Analytics,
) : BaseChannelService(channelServicesAPI, analytics), DeviceManagementService {

    /**
     * Deletes one device without MFA. The id becomes a one-element list of DeviceIdDto with the
     * flag true, while the list overload sends false. The API's Single is returned without the
     * toDataOrThrowable unwrapping that the other overload applies.
     */
    override fun deleteDevice(deviceId: String) =
        channelServicesAPI.deleteDevice(
            DeactivateDevicesRequestDto(
                listOf(deviceId).map {
                    DeviceIdDto(it, true)
                })
        ).snitchToAnalytics("DELETE_DEVICE")

    /**
     * Passes rsaToken through even when it is null, and an empty id list still sends a request
     * with an empty devices list. After toDataOrThrowable, the payload is returned only if it is
     * an MfaChallengeRequiredDto; any other value, null included, yields
     * NO_MFA_CHALLENGE_REQUIRED.
     */
    override fun deleteDevice(installationIds: List<String>, rsaToken: String?): Single<MfaChallengeRequiredDto> =
        channelServicesAPI.deleteDeviceWithMfa(
            rsaToken,
            SessionIdProvider.getSessionId(),
            DeactivateDevicesRequestDto(devices = installationIds.map { DeviceIdDto(it, false) })
        )
            .toDataOrThrowable()
            .map {
                (it.value as? MfaChallengeRequiredDto) ?: MfaChallengeRequiredDto.NO_MFA_CHALLENGE_REQUIRED
            }
            .snitchToAnalytics("deleteDevice")

    /**
     * Each flag becomes an optional filter value: (true, false) sends "verified" and null, while
     * (false, false) sends two nulls.
     */
    override fun getDevices(onlyVerified: Boolean, onlyAuthApp: Boolean) =
        channelServicesAPI.getDevices(
            if (onlyVerified) "verified" else null,
            if (onlyAuthApp) "authenticator" else null
        ).map {
            // A missing data block or missing device collection gives an empty list rather than an
            // error, so an absent payload reads the same as having no devices.
            it.data?.devices?.toList() ?: emptyList()
        }.snitchToAnalytics("getDevices")

    /**
     * Only the status code, error type, url and message are given to the new instance's
     * constructor.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable) =
        MacServiceThrowable(macServiceThrowableOld.httpStatusCode, macServiceThrowableOld.errorType, macServiceThrowableOld.url, macServiceThrowableOld.message)

    /**
     * The lambda pairs each server error with the enum constant whose code matches, ignoring case,
     * and drops errors that match nothing. If two errors match the same constant, toMap keeps the
     * later one. The endpoint map and the TAM map are keyed by different enum types, so adding
     * them overwrites nothing, and an error matching both enums appears under two keys.
     */
    override fun registerKey(registerKeyRequestWrapperDto: RegisterKeyRequestWrapperDto) =
        OAuthAPI.transformToEither<OAuthAPI.Companion.RegisterKeyOAuthErrorCode>(
            oAuthAPI.registerKey(registerKeyRequestWrapperDto)
                .snitchToAnalytics("registerKey")
        ) { errorResponse ->
            // Match the endpoint's specific error codes, then the TAM error codes.
            errorResponse.errors.mapNotNull { error ->
                OAuthAPI.Companion.RegisterKeyOAuthErrorEnum.values().find { it.code.equals(error.code, ignoreCase = true) }?.let { key ->
                    key to error
                }
            }.toMap() + errorResponse.errors.mapNotNull { error ->
                TamAPI.Companion.TamErrorEnum.values().find { it.code.equals(error.code, ignoreCase = true) }?.let { key ->
                    key to error
                }
            }.toMap()
        }

    /**
     * Uses the same error mapping as registerKey, with DeregisterKeyOAuthErrorEnum as the endpoint
     * enum; only the type string is sent.
     */
    override fun deregisterKey(type: String) =
        OAuthAPI.transformToEither<OAuthAPI.Companion.DeregisterKeyOAuthErrorCode>(
            oAuthAPI.deregisterKey(type)
                .snitchToAnalytics("deregisterKey")
        ) { errorResponse ->
            // Match the endpoint's specific error codes, then the TAM error codes.
            errorResponse.errors.mapNotNull { error ->
                OAuthAPI.Companion.DeregisterKeyOAuthErrorEnum.values().find { it.code.equals(error.code, ignoreCase = true) }?.let { key ->
                    key to error
                }
            }.toMap() + errorResponse.errors.mapNotNull { error ->
                TamAPI.Companion.TamErrorEnum.values().find { it.code.equals(error.code, ignoreCase = true) }?.let { key ->
                    key to error
                }
            }.toMap()
        }

    /**
     * Follows the registerKey pattern: the request wrapper is passed on unchanged and
     * RegisterDeviceCredentialsOAuthErrorEnum is matched first.
     */
    override fun registerDeviceCredentials(body: RegisterDeviceCredentialsRequestWrapperDto) =
        OAuthAPI.transformToEither<OAuthAPI.Companion.RegisterDeviceCredentialsOAuthErrorCode>(
            oAuthAPI.registerDeviceCredentials(body)
                .snitchToAnalytics("registerDeviceCredentials")
        ) { errorResponse ->
            // Match the endpoint's specific error codes, then the TAM error codes.
            errorResponse.errors.mapNotNull { error ->
                OAuthAPI.Companion.RegisterDeviceCredentialsOAuthErrorEnum.values().find { it.code.equals(error.code, ignoreCase = true) }?.let { key ->
                    key to error
                }
            }.toMap() + errorResponse.errors.mapNotNull { error ->
                TamAPI.Companion.TamErrorEnum.values().find { it.code.equals(error.code, ignoreCase = true) }?.let { key ->
                    key to error
                }
            }.toMap()
        }

    /**
     * This call names a success type, so the stream is first mapped to the response data. A null
     * data field throws MacServiceThrowable inside map, which ends the Single with that error. The
     * request is wrapped in OAuthDto before sending.
     */
    override fun triggerDeviceVerification(
        rsaToken: String?, request: DeviceVerificationRequestDto
    ) =
        OAuthAPI.transformToEither<DeviceVerificationResponseDto, OAuthAPI.Companion.TriggerDeviceVerificationOAuthErrorCode>(
            oAuthAPI.triggerDeviceVerification(
                rsaToken,
                bcSessionId = SessionIdProvider.getSessionId(),
                requestDto = OAuthDto(request)
            ).snitchToAnalytics("triggerDeviceVerification")
                .map { it.data ?: throw MacServiceThrowable("Null data") }
        ) { errorResponse ->
            // Match the endpoint's specific error codes, then the TAM error codes.
            errorResponse.errors.mapNotNull { error ->
                OAuthAPI.Companion.TriggerDeviceVerificationOAuthErrorEnum.values().find { it.code.equals(error.code, ignoreCase = true) }?.let { key ->
                    key to error
                }
            }.toMap() + errorResponse.errors.mapNotNull { error ->
                TamAPI.Companion.TamErrorEnum.values().find { it.code.equals(error.code, ignoreCase = true) }?.let { key ->
                    key to error
                }
            }.toMap()
        }

    /**
     * Reuses the trigger endpoint's error code type and TriggerDeviceVerificationOAuthErrorEnum to
     * build its error map.
     */
    override fun checkDeviceVerification(
        rsaToken: String?, request: DeviceVerificationRequestDto
    ) =
        OAuthAPI.transformToEither<Boolean, OAuthAPI.Companion.TriggerDeviceVerificationOAuthErrorCode>(
            oAuthAPI.checkDeviceVerification(
                rsaToken,
                bcSessionId = SessionIdProvider.getSessionId(),
                requestDto = OAuthDto(request)
            ).snitchToAnalytics("checkDeviceVerification")
                .map {
                    // Success depends only on the HTTP status: 200 gives true, and any other code
                    // reaching this map, such as 202 or 204, gives false.
                    when (it.code()) {
                        200 -> true
                        else -> {
                            it.code()
                            false
                        }
                    }
                }
        ) { errorResponse ->
            // Match the endpoint's specific error codes, then the TAM error codes.
            errorResponse.errors.mapNotNull { error ->
                OAuthAPI.Companion.TriggerDeviceVerificationOAuthErrorEnum.values().find { it.code.equals(error.code, ignoreCase = true) }?.let { key ->
                    key to error
                }
            }.toMap() + errorResponse.errors.mapNotNull { error ->
                TamAPI.Companion.TamErrorEnum.values().find { it.code.equals(error.code, ignoreCase = true) }?.let { key ->
                    key to error
                }
            }.toMap()
        }

    /**
     * Follows the registerKey pattern with ChangeDevicePinOAuthErrorEnum as the endpoint enum; its
     * analytics label is upper-case, like the single-device delete.
     */
    override fun changeDevicePin(changeDevicePinRequestWrapperDto: ChangeDevicePinRequestWrapperDto) =
        OAuthAPI.transformToEither<OAuthAPI.Companion.ChangeDevicePinOAuthErrorCode>(
            oAuthAPI.changeDevicePin(changeDevicePinRequestWrapperDto)
                .snitchToAnalytics("CHANGE_DEVICE_PIN")
        ) { errorResponse ->
            // Match the endpoint's specific error codes, then the TAM error codes.
            errorResponse.errors.mapNotNull { error ->
                OAuthAPI.Companion.ChangeDevicePinOAuthErrorEnum.values().find { it.code.equals(error.code, ignoreCase = true) }?.let { key ->
                    key to error
                }
            }.toMap() + errorResponse.errors.mapNotNull { error ->
                TamAPI.Companion.TamErrorEnum.values().find { it.code.equals(error.code, ignoreCase = true) }?.let { key ->
                    key to error
                }
            }.toMap()
        }

    override fun migrateOAuth(migrateOAuthRequestWrapperDto: MigrateOAuthRequestWrapperDto) =
        OAuthAPI.transformToEither<MigrateOAuthResponseDto, OAuthAPI.Companion.MigrateOAuthErrorCode>(
            oAuthAPI.migrate(migrateOAuthRequestWrapperDto)
                .snitchToAnalytics("migrateOAuth")
                .map {
                    // A null data field ends the Single with MacServiceThrowable("Null data")
                    // instead of emitting a null MigrateOAuthResponseDto.
                    it.data ?: throw MacServiceThrowable("Null data")
                }
        ) { errorResponse ->
            errorResponse.errors.mapNotNull { error ->
                OAuthAPI.Companion.MigrateOAuthErrorEnum.values().find {
                    // Codes are compared ignoring case, so a lower-case server code still matches
                    // its constant.
                    it.code.equals(error.code, ignoreCase = true)
                }?.let { key ->
                    key to error
                }
            }.toMap() + errorResponse.errors.mapNotNull { error ->
                TamAPI.Companion.TamErrorEnum.values().find { it.code.equals(error.code, ignoreCase = true) }?.let { key ->
                    key to error
                }
            }.toMap()
        }
}
