/*
 * Declares device-management calls as RxJava streams that extend ValrevanService. getDevices and
 * both deleteDevice overloads emit plain results. The key, PIN, migration, credential and
 * verification calls instead return a Single of Arrow Either: the Left is an OAuthServiceError
 * typed by that call's own error code, and the Right is the payload or Unit. Callers must unwrap
 * the Either to tell an expected OAuth failure from success. The companion object holds string
 * keys, and its REQUEST_ values repeat the method names.
 */
package com.valrevan.service.api.devicemanagement

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.OAuthAPI.Companion.ChangeDevicePinOAuthErrorCode
import com.valrevan.service.api.OAuthAPI.Companion.DeregisterKeyOAuthErrorCode
import com.valrevan.service.api.OAuthAPI.Companion.MigrateOAuthErrorCode
import com.valrevan.service.api.OAuthAPI.Companion.OAuthServiceError
import com.valrevan.service.api.OAuthAPI.Companion.RegisterDeviceCredentialsOAuthErrorCode
import com.valrevan.service.api.OAuthAPI.Companion.RegisterKeyOAuthErrorCode
import com.valrevan.service.api.OAuthAPI.Companion.TriggerDeviceVerificationOAuthErrorCode
import com.valrevan.service.api.authentication.model.ChangeDevicePinRequestWrapperDto
import com.valrevan.service.api.devicemanagement.model.DeviceDto
import com.valrevan.service.api.devicemanagement.model.DeviceVerificationRequestDto
import com.valrevan.service.api.devicemanagement.model.DeviceVerificationResponseDto
import com.valrevan.service.api.devicemanagement.model.MigrateOAuthRequestWrapperDto
import com.valrevan.service.api.devicemanagement.model.MigrateOAuthResponseDto
import com.valrevan.service.api.devicemanagement.model.RegisterDeviceCredentialsRequestWrapperDto
import com.valrevan.service.api.devicemanagement.model.RegisterKeyRequestWrapperDto
import com.valrevan.service.api.mfa.model.MfaChallengeRequiredDto
import arrow.core.Either
import io.reactivex.Completable
import io.reactivex.Single

interface DeviceManagementService : ValrevanService {

    /**
     * Both filters default to false, so callers may omit either one; the whole list arrives as a
     * single emission.
     */
    fun getDevices(onlyVerified: Boolean = false, onlyAuthApp: Boolean = false): Single<List<DeviceDto>>

    /**
     * Kotlin picks this overload for a single id. It only signals completion or error, unlike the
     * list form below, which returns an MFA result.
     */
    fun deleteDevice(
        deviceId: String
    ): Completable

    /**
     * A Left carries a MigrateOAuthErrorCode failure; a Right carries the MigrateOAuthResponseDto.
     */
    fun migrateOAuth(migrateOAuthRequestWrapperDto: MigrateOAuthRequestWrapperDto): Single<Either<OAuthServiceError<MigrateOAuthErrorCode>, MigrateOAuthResponseDto>>

    /**
     * A Unit on the Right means only that the call succeeded, with no body; type is passed through
     * as given.
     */
    fun deregisterKey(type: String): Single<Either<OAuthServiceError<DeregisterKeyOAuthErrorCode>, Unit>>

    fun registerKey(registerKeyRequestWrapperDto: RegisterKeyRequestWrapperDto): Single<Either<OAuthServiceError<RegisterKeyOAuthErrorCode>, Unit>>

    fun changeDevicePin(changeDevicePinRequestWrapperDto: ChangeDevicePinRequestWrapperDto): Single<Either<OAuthServiceError<ChangeDevicePinOAuthErrorCode>, Unit>>

    /**
     * Takes the same request and error-code type as triggerDeviceVerification but yields only a
     * Boolean; rsaToken may be null.
     */
    fun checkDeviceVerification(
        rsaToken: String?,
        request: DeviceVerificationRequestDto
    ): Single<Either<OAuthServiceError<TriggerDeviceVerificationOAuthErrorCode>, Boolean>>

    /**
     * The Right holds a DeviceVerificationResponseDto whose nullable activityId and
     * challengeRequired fields carry the MFA challenge state.
     */
    fun triggerDeviceVerification(
        rsaToken: String?,
        request: DeviceVerificationRequestDto
    ): Single<Either<OAuthServiceError<TriggerDeviceVerificationOAuthErrorCode>, DeviceVerificationResponseDto>>

    fun registerDeviceCredentials(body: RegisterDeviceCredentialsRequestWrapperDto): Single<Either<OAuthServiceError<RegisterDeviceCredentialsOAuthErrorCode>, Unit>>

    /**
     * Bulk overload keyed by installation ids. It emits an MfaChallengeRequiredDto rather than an
     * Either, and rsaToken may be null.
     */
    fun deleteDevice(installationIds: List<String>, rsaToken: String?): Single<MfaChallengeRequiredDto>

    companion object {
        const val REQUEST_GET_DEVICES = "getDevices"
        const val REQUEST_REGISTER_DEVICE_CREDENTIALS = "registerDeviceCredentials"
        const val REQUEST_MIGRATE_OAUTH = "migrateOAuth"
        const val REQUEST_DELETE_DEVICE = "deleteDevice"
        const val REQUEST_DEREGISTER_KEY = "deregisterKey"
        const val REQUEST_REGISTER_KEY = "registerKey"
        const val REQUEST_CHECK_DEVICE_VERIFICATION = "checkDeviceVerification"
        const val REQUEST_TRIGGER_DEVICE_VERIFICATION = "triggerDeviceVerification"

        // Unlike the REQUEST_ keys, these two are upper-case values equal to their own names.
        const val CHANGE_DEVICE_PIN = "CHANGE_DEVICE_PIN"
        const val DELETE_DEVICE = "DELETE_DEVICE"

        // The only PARAM_ constant here; its value is the lower-case word "verified".
        const val PARAM_DEVICE_STATE_VERIFIED = "verified"
    }
}
