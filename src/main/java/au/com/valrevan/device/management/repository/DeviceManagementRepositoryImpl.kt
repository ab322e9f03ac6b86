/*
 * Implements the device-management repository on top of DeviceManagementService. It lists devices,
 * triggers and checks device verification, deletes installs and keys, and runs signed key flows
 * for PIN change, key registration, credential registration and OAuth v3 migration. Each signed
 * flow builds a payload DTO from a fresh nonce, the install id and a timestamp from the time
 * provider, serializes it and signs it with an OAuthKeyStore key. It then sends the Base64
 * signature together with the exact serialized string. Local key or signing failures return a
 * ready Left without calling the service, while service errors are mapped into the sealed error
 * types declared here.
 */
package au.com.valrevan.device.management.repository

import analytics2.Analytics
import android.util.Base64
import au.com.valrevan.device.management.repository.model.Device
import au.com.valrevan.device.management.repository.model.DeviceKeyRegistration
import au.com.valrevan.encryption.OAuthKeyStore
import au.com.valrevan.encryption.OAuthKeyStoreImpl
import app.auth.toKeyName
import app.clock.TimeProvider
import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.OAuthAPI.Companion.MigrateOAuthErrorEnum
import com.valrevan.service.api.OAuthAPI.Companion.OAuthErrorCode
import com.valrevan.service.api.OAuthAPI.Companion.OAuthServiceError
import com.valrevan.service.api.OAuthAPI.Companion.OAuthServiceError.OAuthServiceResponseError
import com.valrevan.service.api.OAuthAPI.Companion.RegisterDeviceCredentialsOAuthErrorEnum
import com.valrevan.service.api.OAuthAPI.Companion.TriggerDeviceVerificationOAuthErrorCode
import com.valrevan.service.api.OAuthAPI.Companion.mapResponseError
import com.valrevan.service.api.TamAPI.Companion.TamErrorEnum
import com.valrevan.service.api.authentication.model.ChangeDevicePinDto
import com.valrevan.service.api.authentication.model.ChangeDevicePinRequestWrapperDto
import com.valrevan.service.api.authentication.model.ChangeDevicePinSignaturePayloadDto
import com.valrevan.service.api.devicemanagement.DeviceManagementService
import com.valrevan.service.api.devicemanagement.model.DeviceVerificationRequestDto
import com.valrevan.service.api.devicemanagement.model.MigrateOAuthBiometricSignaturePayloadDto
import com.valrevan.service.api.devicemanagement.model.MigrateOAuthDataDto
import com.valrevan.service.api.devicemanagement.model.MigrateOAuthItemDto
import com.valrevan.service.api.devicemanagement.model.MigrateOAuthPinSignaturePayloadDto
import com.valrevan.service.api.devicemanagement.model.MigrateOAuthRequestDto
import com.valrevan.service.api.devicemanagement.model.MigrateOAuthRequestWrapperDto
import com.valrevan.service.api.devicemanagement.model.RegisterDeviceCredentialsSignaturePayloadDto
import com.valrevan.service.api.devicemanagement.model.RegisterKeyCurrentPinSignaturePayloadDto
import com.valrevan.service.api.devicemanagement.model.RegisterKeyDataDto
import com.valrevan.service.api.devicemanagement.model.RegisterKeyItemDto
import com.valrevan.service.api.devicemanagement.model.RegisterKeyNewBiometricSignaturePayloadDto
import com.valrevan.service.api.devicemanagement.model.RegisterKeyRequestDto
import com.valrevan.service.api.devicemanagement.model.RegisterKeyRequestWrapperDto
import com.valrevan.service.api.exception.MacServiceThrowable
import device.DeviceFilter
import app.devicemanagement.DeviceCredentialsRequestMapper
import app.devicemanagement.DeviceMapper
import arrow.core.Either
import w3.EitherFactory
import java.security.SecureRandom
import app.logging.ErrorLogger
import app.mfa.attachMfaAction
import app.rx.mapErrorToLeft
import app.rx.mapLeft
import app.core.SchedulerProvider
import serialization2.Serializer
import app.session.SessionManager
import io.reactivex.Completable
import io.reactivex.Single

/**
 * deviceId is the install id in every signed payload and the id deleted by unregisterDevice,
 * deviceName and deviceType go into verification requests, and kronosRepository supplies every
 * payload timestamp.
 */
class DeviceManagementRepositoryImpl(
    private val deviceManagementService: DeviceManagementService,
    private val requestScheduler: SchedulerProvider,
    private val analytics: Analytics,
    private val serializer: Serializer,
    private val deviceId: String,
    private val deviceName: String,
    private val deviceType: String,
    private val kronosRepository: TimeProvider,
    private val sessionManager: SessionManager,
    private val oAuthKeyStore: OAuthKeyStore
) : DeviceManagementRepository {

    /**
     * Outcome of triggerDeviceVerification: GenericError wraps a failure, while
     * ActivityVerification means even a successful response reaches the caller as a Left because
     * it carried an activity id.
     */
    sealed interface TriggerDeviceVerificationError {
        class GenericError(
            cause: Throwable?
        ) : Exception(cause), TriggerDeviceVerificationError

        /**
         * Holds the activity id from the service response; triggerDeviceVerification sets
         * mfaAction to DEVICE_VERIFICATION_V3.
         */
        class ActivityVerification(
            val activityId: String,
            private val mfaAction: String
        ) : TriggerDeviceVerificationError
    }

    /**
     * Failures of migrateOAuthV3; apart from SigningError and Generic, each subclass is chosen in
     * migrateOAuthFlow from one or more MigrateOAuthErrorEnum codes in the service response.
     */
    sealed class OAuthV3MigrationError(cause: Throwable?) : Exception(cause) {
        /**
         * Raised when signing the PIN or biometric migration payload fails; the signature error
         * also becomes the exception cause.
         */
        class SigningError(
            private val error: OAuthKeyStoreImpl.SignatureError
        ) : OAuthV3MigrationError(error)

        class KeyVerificationError(cause: Throwable?) : OAuthV3MigrationError(cause)
        class MissingRefreshToken(cause: Throwable?) : OAuthV3MigrationError(cause)
        /**
         * Chosen when any of INVALID_INSTALL_ID, INVALID_USER_GROUPS or INVALID_CLIENT_ID is
         * present.
         */
        class InvalidUserError(cause: Throwable?) : OAuthV3MigrationError(cause)
        class InvalidPin(cause: Throwable?) : OAuthV3MigrationError(cause)
        class InvalidTimestamp(cause: Throwable?) : OAuthV3MigrationError(cause)
        class KeyAlreadyRegistered(cause: Throwable?) : OAuthV3MigrationError(cause)
        class Generic(cause: Throwable?) : OAuthV3MigrationError(cause)
        class TooManyRequests(cause: Throwable?) : OAuthV3MigrationError(cause)
        /**
         * Chosen for the ACCESS_DENIED code.
         */
        class DecommissionedWhiteLabels(cause: Throwable?) : OAuthV3MigrationError(cause)
        class DeviceNotMfaVerified(cause: Throwable?) : OAuthV3MigrationError(cause)
        class MacLocked(cause: Throwable?) : OAuthV3MigrationError(cause)
    }

    /**
     * Failures of connectDevice and authenticateWithPin; SigningError covers local signing and key
     * lookup failures, Generic covers key creation, unmapped service errors and stream errors, and
     * the code-specific subclasses come only from authenticateWithPin's response mapping.
     */
    sealed class SigningDeviceManagementError(
        cause: Throwable?
    ) : Exception(cause) {
        /**
         * Carries the key store's signature error both as a public field and as the exception
         * cause.
         */
        class SigningError(
            val error: OAuthKeyStoreImpl.SignatureError
        ) : SigningDeviceManagementError(error)

        class KeyVerificationError(cause: Throwable?) : SigningDeviceManagementError(cause)
        class Generic(cause: Throwable?) : SigningDeviceManagementError(cause)
        class TooManyRequests(cause: Throwable?) : SigningDeviceManagementError(cause)
        class InvalidTimestamp(cause: Throwable?) : SigningDeviceManagementError(cause)
        class DeviceNotMfaVerified(cause: Throwable?) : SigningDeviceManagementError(cause)
    }

    /**
     * Retrieves the device and verification status from the repository
     * @param onlyVerified a boolean value to indicated if the we want to query for verified devices
     * @return a Single that will resolve to the list of devices
     */
    override fun getDevices(
        onlyVerified: Boolean,
        onlyAuthApp: Boolean
    ): Single<List<Device>> {
        // A new mapper is built per call; DeviceFilter runs after mapping and only when
        // onlyVerified is true, even though the flag is also sent to the service.
        val deviceMapper = DeviceMapper()
        return deviceManagementService.getDevices(onlyVerified, onlyAuthApp)
            .map { devices -> devices.map { deviceMapper.toDevice(it) } }
            .map { if (onlyVerified) DeviceFilter.filterDevices(it) else it }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Checks if any verified device has an authenticator installed
     * @return a Single that will resolve to true if one does, or if the check failed
     */
    override fun isDeviceVerified(): Single<Boolean> =
        getDevices(onlyVerified = true, onlyAuthApp = true)
            .map { devices -> devices.any { it.hasAuthenticator() } }
            .onErrorReturn {
                // The failure is logged with analytics instead of being propagated to the
                // subscriber.
                ErrorLogger.logThrowable(
                    it,
                    "DeviceManagementRepositoryImpl",
                    "Error checking if authenticator is installed",
                    analytics
                )
                // A failed check resolves to true, so the caller cannot tell an error apart from a
                // positive result.
                true
            }

    /**
     * Triggers the device verification
     * @param rsaToken the mfa token to be used to authorize the call
     * @param appName the app name sent with the request
     * @return a Single with any errors mapped
     */
    override fun triggerDeviceVerification(
        rsaToken: String?,
        appName: String
    ): Single<Either<TriggerDeviceVerificationError, Unit>> =
        deviceManagementService.triggerDeviceVerification(
            rsaToken,
            DeviceVerificationRequestDto(deviceName, deviceType, appName)
        )
            .map map@{
                // Example: a Right whose activityId is "abc" becomes
                // Left(ActivityVerification("abc")), a Right with a null activityId becomes
                // Right(Unit), and a Left keeps only its cause inside GenericError.
                return@map when (it) {
                    is Either.Right -> {
                        return@map it.value.activityId?.let { activityId ->
                            return@let EitherFactory.failure(
                                TriggerDeviceVerificationError.ActivityVerification(
                                    activityId = activityId,
                                    mfaAction = "DEVICE_VERIFICATION_V3"
                                )
                            )
                        } ?: EitherFactory.success(Unit)
                    }
                    is Either.Left -> {
                        // Only the cause of the service error is kept; any error codes it carried
                        // are not inspected here.
                        return@map EitherFactory.failure(
                            TriggerDeviceVerificationError.GenericError(
                                cause = it.value.cause
                            )
                        )
                    }
                }
            }
            .mapErrorToLeft { TriggerDeviceVerificationError.GenericError(cause = it) }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Deletes the install of this device
     * @return a Completable
     */
    override fun unregisterDevice(): Completable =
        deviceManagementService.deleteDevice(deviceId)
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Deletes the given installs with an optional MFA token, passes the response through
     * attachMfaAction with DEVICE_DEREGISTER and drops the value, so only completion or error
     * reaches the caller.
     */
    override fun deregisterInstalls(installIds: List<String>, rsaToken: String?): Completable =
        deviceManagementService.deleteDevice(installIds, rsaToken)
            .attachMfaAction("DEVICE_DEREGISTER")
            .ignoreElement()
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Checks the device verification status.
     * @param rsaToken the mfa token to be used to authorize the verification status check
     * @param appName the app name sent with the request
     * @return a Single with the result of the check
     */
    override fun checkVerificationStatus(
        rsaToken: String?,
        appName: String
    ): Single<Either<OAuthServiceError<TriggerDeviceVerificationOAuthErrorCode>, Boolean>> =
        deviceManagementService.checkDeviceVerification(
            rsaToken,
            DeviceVerificationRequestDto(deviceName, deviceType, appName)
        )
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Registers a new biometric key, authorized by the current pin
     * @param mac the mac included in the signed pin payload
     * @param pin the current pin
     * @return a Single with any errors mapped
     */
    override fun connectDevice(
        mac: String,
        pin: String
    ): Single<Either<SigningDeviceManagementError, Unit>> =
        Single.defer { registerKeyFlow(mac, pin) }
            .mapErrorToLeft { SigningDeviceManagementError.Generic(cause = it) }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Registers PIN credentials, plus biometric ones when includeBiometric is true; because of
     * defer, nonce, timestamp and signatures are produced on each subscription rather than when
     * this method is called.
     */
    override fun authenticateWithPin(
        pin: String,
        includeBiometric: Boolean
    ): Single<Either<SigningDeviceManagementError, Unit>> =
        Single.defer { registerDeviceCredentialsAsync(pin, includeBiometric) }
            .mapErrorToLeft { SigningDeviceManagementError.Generic(cause = it) }
            .subscribeOn(requestScheduler.mainScheduler)


    /**
     * The Right value is the mac from the migration response, or null when the service reports an
     * invalid or expired refresh token.
     */
    override fun migrateOAuthV3(
        biometricEnabled: Boolean,
        pin: String
    ): Single<Either<OAuthV3MigrationError, String?>> =
        Single.defer { migrateOAuthFlow(pin, biometricEnabled) }
            .mapErrorToLeft {
                // Stream errors raised while building or sending the migration are given Generic
                // as their Left.
                OAuthV3MigrationError.Generic(cause = it)
            }
            .subscribeOn(requestScheduler.mainScheduler)


    override fun changeDevicePin(
        pin: String
    ): Single<Either<ChangeDevicePinError, Unit>> =
        Single.defer {
            // The block is deferred, so every subscription gets its own nonce and timestamp.
            val secureRandom = SecureRandom()
            val nonce = generateNonce(secureRandom)
            val installId = deviceId
            val timeStamp = kronosRepository.now()

            // Create and Sign Pin Change Payload
            val changePinSerialized = serializer.serialize(
                ChangeDevicePinSignaturePayloadDto(
                    currentNonce = nonce,
                    installId = installId,
                    timestamp = timeStamp,
                    newPin = pin
                )
            )

            // The new pin is signed with the PIN key, and the same serialized string is sent as
            // changePayload, so the payload must not be re-serialized between signing and sending.
            val changePinSignResult = signPayload(
                type = OAuthKeyStore.KeyType.PIN,
                payload = changePinSerialized
            )
            // A local signing failure ends the flow with a Left before any network call.
            return@defer when (changePinSignResult) {
                is Either.Left -> Single.just(
                    EitherFactory.failure(
                        ChangeDevicePinError.SigningError(changePinSignResult.value)
                    )
                )
                is Either.Right -> {
                    val changePinDto = ChangeDevicePinDto(
                        change = changePinSignResult.value,
                        changePayload = changePinSerialized
                    )

                    // mapResponseError gets Generic with the service cause as its default and a
                    // lambda that prefers the first TAM code in the response.
                    deviceManagementService.changeDevicePin(
                        ChangeDevicePinRequestWrapperDto(data = changePinDto)
                    ).mapLeft { oauthError ->
                        oauthError.mapResponseError(ChangeDevicePinError.Generic(oauthError.cause)) {
                            findTamError(it) ?: ChangeDevicePinError.Generic(it.cause)
                        }
                    }
                }
            }
        }
            .mapErrorToLeft { it.toChangePinGenericError() }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * The local key is deleted immediately when this method is called, before subscription, and
     * that result does not affect the returned Completable; service deregistration then runs under
     * the key's name and completes even when it fails.
     */
    override fun removeKey(type: OAuthKeyStore.KeyType): Completable {
        // Delete Key Locally
        oAuthKeyStore.deleteKey(type).isRight()

        // Delete Key From Service
        return deviceManagementService.deregisterKey(type.toKeyName())
            .flatMapCompletable { result ->
                when (result) {
                    is Either.Left -> {
                        // A Left from the service is reported and then treated as completion, so
                        // callers never see a deregistration failure.
                        Xx.a_2.a.e(MacServiceThrowable("deregisteKey failed with error ${result.value}"))
                        Completable.complete()
                    }

                    is Either.Right -> Completable.complete()
                }
            }
            .doOnError { Xx.a_2.a.e(MacServiceThrowable("deregisteKey failed with error $it")) }
            .onErrorComplete()
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Generates a new BIOMETRIC key pair and keeps only success or the key error; registerKeyFlow
     * calls this to create the biometric key before reading its public key.
     */
    override fun getKeyPair(): Either<OAuthKeyStoreImpl.KeyError, Unit> =
        when (
            val key = oAuthKeyStore.generateNewKeyPair(OAuthKeyStore.KeyType.BIOMETRIC)
        ) {
            is Either.Right -> Either.Right(Unit)
            is Either.Left -> key
        }

    /**
     * Generates a new PIN key pair, returning Unit on success or the key error unchanged.
     */
    override fun clearKeyPair(): Either<OAuthKeyStoreImpl.KeyError, Unit> =
        when (
            val key = oAuthKeyStore.generateNewKeyPair(OAuthKeyStore.KeyType.PIN)
        ) {
            is Either.Right -> Either.Right(Unit)
            is Either.Left -> key
        }

    /**
     * Deletes the BIOMETRIC key and returns the key store's result directly.
     */
    override fun generateKeyPair(): Either<OAuthKeyStoreImpl.KeyError, Unit> =
        oAuthKeyStore.deleteKey(OAuthKeyStore.KeyType.BIOMETRIC)

    /**
     * Builds one signed item for the PIN key and, when biometricEnabled, a second for the
     * BIOMETRIC key, both sharing one nonce and timestamp. The returns inside the inline let
     * blocks leave this function with a failed Single, so no request is sent once any key or
     * signing step fails.
     */
    private fun migrateOAuthFlow(pin: String, biometricEnabled: Boolean): Single<Either<OAuthV3MigrationError, String?>> {
        val secureRandom = SecureRandom()
        val items = mutableListOf<MigrateOAuthItemDto>()
        val nonce = generateNonce(secureRandom)
        val timeStamp = kronosRepository.now()

        // Create Migration Items
        val keyPair = oAuthKeyStore.getOrCreateKeyPair(OAuthKeyStore.KeyType.PIN)
            .let {
                when (it) {
                    is Either.Right -> return@let it.value
                    is Either.Left -> return Single.just(
                        EitherFactory.failure(
                            OAuthV3MigrationError.Generic(it.value)
                        )
                    )
                }
            }
        // The public key's encoded bytes go into keyData as unwrapped Base64, the same encoding
        // used for signatures.
        val keyString = Base64.encodeToString(keyPair.encoded, Base64.NO_WRAP)
        // This exact string is both signed and sent as serializedPayload, and it is the only
        // payload in the migration that carries the pin.
        val serializedPinPayload = serializer.serialize(
            MigrateOAuthPinSignaturePayloadDto(
                currentNonce = nonce,
                currentPin = pin,
                installId = deviceId,
                timestamp = timeStamp
            )
        )
        // The PIN item is always added first, so the list order is PIN then biometric.
        items.add(
            MigrateOAuthItemDto(
                keyName = "pin",
                keyData = MigrateOAuthDataDto(
                    algType = "ECDSA",
                    publicKey = keyString
                ),
                pinSignature = signPayload(
                    type = OAuthKeyStore.KeyType.PIN,
                    payload = serializedPinPayload
                ).let {
                    when (it) {
                        is Either.Right -> return@let it.value
                        is Either.Left -> return Single.just(
                            EitherFactory.failure(
                                OAuthV3MigrationError.SigningError(it.value)
                            )
                        )
                    }
                },
                serializedPayload = serializedPinPayload
            )
        )

        // The biometric item is built only when biometricEnabled is true; otherwise the request
        // holds just the PIN item.
        if (biometricEnabled) {
            val biometricKeyPair = oAuthKeyStore.getOrCreateKeyPair(OAuthKeyStore.KeyType.BIOMETRIC)
                .let {
                    when (it) {
                        is Either.Right -> return@let it.value
                        is Either.Left -> return Single.just(
                            EitherFactory.failure(OAuthV3MigrationError.Generic(it.value))
                        )
                    }
                }
            val biometricKeyString = Base64.encodeToString(
                biometricKeyPair.encoded,
                Base64.NO_WRAP
            )
            // Uses the same nonce and timestamp as the PIN payload, and has no pin field.
            val biometricPayload = serializer.serialize(
                MigrateOAuthBiometricSignaturePayloadDto(
                    currentNonce = nonce,
                    installId = deviceId,
                    timestamp = timeStamp
                )
            )
            // The biometric signature travels in the field named pinSignature; the item is told
            // apart by keyName biometric.
            items.add(
                MigrateOAuthItemDto(
                    keyName = "biometric",
                    keyData = MigrateOAuthDataDto(
                        algType = "ECDSA",
                        publicKey = biometricKeyString
                    ),
                    pinSignature = signPayload(
                        type = OAuthKeyStore.KeyType.BIOMETRIC,
                        payload = biometricPayload
                    ).let {
                        when (it) {
                            is Either.Right -> return@let it.value
                            is Either.Left -> return Single.just(
                                EitherFactory.failure(
                                    OAuthV3MigrationError.SigningError(it.value)
                                )
                            )
                        }
                    },
                    serializedPayload = biometricPayload
                )
            )
        }

        // clientId comes from the session manager's device id, not from the deviceId constructor
        // value used as installId.
        val dto = MigrateOAuthRequestDto(
            clientId = sessionManager.getDeviceId(),
            data = items.toList()
        )

        // This stream has no subscribeOn of its own; migrateOAuthV3 adds it along with the error
        // mapping.
        return deviceManagementService.migrateOAuth(MigrateOAuthRequestWrapperDto(dto))
            .map map@{
                // Left values that are not OAuthServiceResponseError become Generic with their
                // cause, since they carry no error codes to inspect.
                return@map when (it) {
                    is Either.Left -> {
                        // Check for valid service errors
                        val throwable =
                            it.value as? OAuthServiceResponseError<*> ?: return@map EitherFactory.failure(
                                OAuthV3MigrationError.Generic(
                                    cause = it.value.cause
                                )
                            )
                        // Checked before every other code, so Right(null) is returned whenever
                        // this code is present, even alongside codes that would otherwise fail.
                        if (
                            throwable.errorCodes.containsKey(MigrateOAuthErrorEnum.INVALID_OR_EXPIRED_REFRESH_TOKEN)
                        ) {
                            // This response error is treated as a success without a mac
                            // Any other response error should be treated as a failure
                            return@map EitherFactory.success(null)
                        }
                        // When several codes are present, the first matching branch in this order
                        // wins; for example a response with both TOO_MANY_REQUEST and MAC_LOCKED
                        // yields TooManyRequests.
                        return@map EitherFactory.failure(
                            when {
                                throwable.errorCodes.containsKey(MigrateOAuthErrorEnum.INVALID_TIMESTAMP) -> {
                                    OAuthV3MigrationError.InvalidTimestamp(throwable.cause)
                                }

                                throwable.errorCodes.containsKey(MigrateOAuthErrorEnum.TOO_MANY_REQUEST) -> {
                                    OAuthV3MigrationError.TooManyRequests(throwable.cause)
                                }

                                throwable.errorCodes.containsKey(MigrateOAuthErrorEnum.EXISTING_PIN_VERIFICATION_FAILED) -> {
                                    OAuthV3MigrationError.InvalidPin(throwable.cause)
                                }

                                throwable.errorCodes.containsKey(MigrateOAuthErrorEnum.MISSING_REFRESH_TOKEN) -> {
                                    OAuthV3MigrationError.MissingRefreshToken(throwable.cause)
                                }

                                throwable.errorCodes.containsKey(MigrateOAuthErrorEnum.KEY_VERIFICATION_ERR) -> {
                                    OAuthV3MigrationError.KeyVerificationError(throwable.cause)
                                }

                                throwable.errorCodes.containsKey(MigrateOAuthErrorEnum.KEY_ALREADY_REGISTERED) -> {
                                    OAuthV3MigrationError.KeyAlreadyRegistered(throwable.cause)
                                }

                                throwable.errorCodes.containsKey(MigrateOAuthErrorEnum.ACCESS_DENIED) -> {
                                    OAuthV3MigrationError.DecommissionedWhiteLabels(throwable.cause)
                                }
                                throwable.errorCodes.containsKey(MigrateOAuthErrorEnum.DEVICE_IS_NOT_MFA_VERIFIED_ERR) -> {
                                    OAuthV3MigrationError.DeviceNotMfaVerified(throwable.cause)
                                }
                                throwable.errorCodes.containsKey(MigrateOAuthErrorEnum.INVALID_INSTALL_ID) ||
                                    throwable.errorCodes.containsKey(MigrateOAuthErrorEnum.INVALID_USER_GROUPS) ||
                                    throwable.errorCodes.containsKey(MigrateOAuthErrorEnum.INVALID_CLIENT_ID) -> {
                                    OAuthV3MigrationError.InvalidUserError(throwable.cause)
                                }
                                throwable.errorCodes.containsKey(MigrateOAuthErrorEnum.MAC_LOCKED) -> {
                                    OAuthV3MigrationError.MacLocked(throwable.cause)
                                }

                                else -> {
                                    OAuthV3MigrationError.Generic(throwable.cause)
                                }
                            }
                        )
                    }

                    is Either.Right -> EitherFactory.success(it.value.mac)
                }
            }
    }

    /**
     * Creates a fresh biometric key pair through getKeyPair, then sends its public key with two
     * signatures: the current-pin payload signed by the PIN key and the biometric payload signed
     * by the new key. Any local failure returns a failed Single before the request, and any
     * service Left becomes Generic with no error-code mapping.
     */
    private fun registerKeyFlow(mac: String, pin: String): Single<Either<SigningDeviceManagementError, Unit>> {
        // Generate a new biometric key pair
        when (val keyPair = getKeyPair()) {
            is Either.Left -> return Single.just(
                EitherFactory.failure(SigningDeviceManagementError.Generic(keyPair.value))
            )
            is Either.Right -> Unit
        }

        val secureRandom = SecureRandom()

        // Create Request And Template For Serialization
        val nonce = generateNonce(secureRandom)
        val installId = deviceId
        val timeStamp = kronosRepository.now()

        // Create the current pin payload
        val currentPinPayload = serializer.serialize(
            RegisterKeyCurrentPinSignaturePayloadDto(
                nonce = nonce,
                mac = mac,
                pin = pin,
                installId = installId,
                timestamp = timeStamp
            )
        )

        // The biometric payload gets its own nonce and timestamp
        val biometricNonce = generateNonce(secureRandom)
        // A second now() call, so the biometric timestamp may differ from the pin payload's
        // timestamp.
        val biometricTimeStamp = kronosRepository.now()
        val biometricSerialized = serializer.serialize(
            RegisterKeyNewBiometricSignaturePayloadDto(
                nonce = biometricNonce,
                installId = installId,
                timestamp = biometricTimeStamp
            )
        )

        // Get Public Key
        val biometricKeyString = when (
            val key = oAuthKeyStore.getPublicKey(OAuthKeyStore.KeyType.BIOMETRIC)
        ) {
            is Either.Right -> Base64.encodeToString(
                key.value.encoded,
                Base64.NO_WRAP
            )
            is Either.Left -> return Single.just(
                EitherFactory.failure(SigningDeviceManagementError.Generic(key.value))
            )
        }

        // The pin payload is signed before the biometric one, and either signing failure becomes
        // SigningError.
        val currentPinSignature = when (val result = signPayload(OAuthKeyStore.KeyType.PIN, currentPinPayload)) {
            is Either.Right -> result.value
            is Either.Left -> return Single.just(
                EitherFactory.failure(
                    SigningDeviceManagementError.SigningError(result.value)
                )
            )
        }

        val biometricSignature = when (val result = signPayload(OAuthKeyStore.KeyType.BIOMETRIC, biometricSerialized)) {
            is Either.Right -> result.value
            is Either.Left -> return Single.just(
                EitherFactory.failure(
                    SigningDeviceManagementError.SigningError(result.value)
                )
            )
        }

        // The top-level signature and payload are the PIN ones; the biometric signature and
        // payload travel inside the single key item.
        return deviceManagementService.registerKey(
            RegisterKeyRequestWrapperDto(
                data = RegisterKeyRequestDto(
                    keys = listOf(
                        RegisterKeyItemDto(
                            type = "biometric",
                            key = RegisterKeyDataDto(
                                algorithm = "ECDSA",
                                publicKey = biometricKeyString
                            ),
                            signature = biometricSignature,
                            signaturePayload = biometricSerialized
                        )
                    ),
                    signature = currentPinSignature,
                    signaturePayload = currentPinPayload
                )
            )
        )
            .mapLeft { SigningDeviceManagementError.Generic(cause = it.cause) }
    }

    /**
     * Unlike registerKeyFlow, this creates no keys and reads existing public keys through
     * registrationFor, so a missing key surfaces as SigningError. The PIN and biometric
     * registrations share one nonce and timestamp.
     */
    private fun registerDeviceCredentialsAsync(
        pin: String,
        includeBiometric: Boolean
    ): Single<Either<SigningDeviceManagementError, Unit>> {
        val secureRandom = SecureRandom()
        val registrations = mutableListOf<DeviceKeyRegistration>()
        val nonce = generateNonce(secureRandom)
        val timeStamp = kronosRepository.now()

        // The PIN registration is required and comes first, and its failure stops the flow before
        // the biometric key is touched.
        when (val pinRegistration = registrationFor(OAuthKeyStore.KeyType.PIN, nonce, timeStamp, pin)) {
            is Either.Left -> return Single.just(
                EitherFactory.failure(SigningDeviceManagementError.SigningError(pinRegistration.value))
            )
            is Either.Right -> registrations.add(pinRegistration.value)
        }

        if (includeBiometric) {
            // No pin is passed here, and registrationFor would drop one anyway for any non-PIN
            // type.
            when (val biometricRegistration = registrationFor(OAuthKeyStore.KeyType.BIOMETRIC, nonce, timeStamp)) {
                is Either.Left -> return Single.just(
                    EitherFactory.failure(SigningDeviceManagementError.SigningError(biometricRegistration.value))
                )
                is Either.Right -> registrations.add(biometricRegistration.value)
            }
        }

        // The mapper receives the registrations in insertion order, PIN first.
        return deviceManagementService.registerDeviceCredentials(
            DeviceCredentialsRequestMapper().toRequestWrapper(registrations.toList())
        ).mapLeft { error ->
            error.mapResponseError(SigningDeviceManagementError.Generic(error.cause)) {
                val errorCodes = it.errorCodes
                // The first matching branch wins in this order; for example a response with both
                // TOO_MANY_REQUEST and KEY_VERIFICATION_ERR yields TooManyRequests.
                when {
                    errorCodes.containsKey(RegisterDeviceCredentialsOAuthErrorEnum.INVALID_TIMESTAMP) ->
                        SigningDeviceManagementError.InvalidTimestamp(it.cause)

                    errorCodes.containsKey(RegisterDeviceCredentialsOAuthErrorEnum.TOO_MANY_REQUEST) ->
                        SigningDeviceManagementError.TooManyRequests(it.cause)

                    errorCodes.containsKey(RegisterDeviceCredentialsOAuthErrorEnum.KEY_VERIFICATION_ERR) ->
                        SigningDeviceManagementError.KeyVerificationError(it.cause)

                    errorCodes.containsKey(RegisterDeviceCredentialsOAuthErrorEnum.DEVICE_IS_NOT_MFA_VERIFIED_ERR) ->
                        SigningDeviceManagementError.DeviceNotMfaVerified(it.cause)

                    else -> SigningDeviceManagementError.Generic(it.cause)
                }
            }
        }
    }

    /**
     * Maps the first TAM error code of the response, if there is one
     */
    private fun findTamError(
        error: OAuthServiceResponseError<out OAuthErrorCode>
    ): ChangeDevicePinError? {
        // With several TAM codes, only the first in the map's key iteration order is reported, and
        // its detail is looked up by that same key.
        return if (error.errorCodes.keys.any { it is TamErrorEnum }) {
            // Only TamErrorEnum keys match the predicate, so the cast is safe
            val code = error.errorCodes.keys.first { it is TamErrorEnum } as TamErrorEnum

            ChangeDevicePinError.OtherTamError(
                code = code,
                details = error.errorCodes[code]?.detail,
                cause = error.cause
            )
        } else {
            // Returning null makes changeDevicePin fall back to Generic with the response's cause.
            null
        }
    }

    // Throwables
    private fun Throwable.toChangePinGenericError() = ChangeDevicePinError.Generic(this)


    /**
     * Failures of changeDevicePin: SigningError for local signing failures, OtherTamError when the
     * response holds a TAM code, and Generic for everything else including stream errors.
     */
    sealed class ChangeDevicePinError(cause: Throwable?) : Exception(cause) {
        class Generic(cause: Throwable?) : ChangeDevicePinError(cause)
        // code is the first TAM key found in the response's error codes, and details is that
        // entry's detail, which may be null.
        class OtherTamError(
            val code: TamErrorEnum,
            val details: String?,
            cause: Throwable?
        ) : ChangeDevicePinError(cause)

        class SigningError(private val error: OAuthKeyStoreImpl.SignatureError) : ChangeDevicePinError(error)
    }

    /**
     *  Generates a random URL safe base64 nonce from 32 bytes
     */
    private fun generateNonce(secureRandom: SecureRandom) =
        ByteArray(32)
            .apply { secureRandom.nextBytes(this) }
            .let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }

    /**
     * Builds one signed credential registration for a key type from its existing public key. The
     * pin is placed in the payload only for PIN, so a pin passed with BIOMETRIC is dropped.
     */
    private fun registrationFor(
        type: OAuthKeyStore.KeyType,
        nonce: String,
        timeStamp: Long,
        pin: String? = null
    ): Either<OAuthKeyStoreImpl.SignatureError, DeviceKeyRegistration> {
        val key = oAuthKeyStore.getPublicKey(type).let {
            when (it) {
                is Either.Right -> return@let it.value
                is Either.Left -> {
                    // Public-key lookup errors are converted so the function has a single error
                    // type: KeyMissing stays KeyMissing and Generic is wrapped in
                    // GenericSignatureError.
                    return EitherFactory.failure(
                        when (val error = it.value) {
                            is OAuthKeyStoreImpl.GetKeyError.KeyMissing -> OAuthKeyStoreImpl.SignatureError.KeyMissing()

                            is OAuthKeyStoreImpl.GetKeyError.Generic -> OAuthKeyStoreImpl.SignatureError.GenericSignatureError(
                                error
                            )
                        }
                    )
                }
            }
        }

        // The public key travels as unwrapped Base64 of its encoded bytes, matching the encoding
        // used in the other flows.
        val keyData = Base64.encodeToString(key.encoded, Base64.NO_WRAP)
        val pinForRequest = if (type == OAuthKeyStore.KeyType.PIN) pin else null
        val payload = serializer.serialize(
            RegisterDeviceCredentialsSignaturePayloadDto(
                nonce = nonce,
                pin = pinForRequest,
                installId = deviceId,
                type = type.toKeyName(),
                timestamp = timeStamp
            )
        )
        // The signature covers exactly the serialized string returned next to it in the
        // registration, so the two must stay paired.
        return signPayload(type, payload)
            .let {
                when (it) {
                    is Either.Right -> {
                        return Either.Right(
                            DeviceKeyRegistration(
                                type = type,
                                publicKey = keyData,
                                signature = it.value,
                                signaturePayload = payload
                            )
                        )
                    }

                    is Either.Left -> return it
                }
            }
    }

    /**
     * Signs the payload's bytes (Kotlin's toByteArray defaults to UTF-8) with the key of the given
     * type and returns the signature as unwrapped Base64, passing key-store errors through
     * unchanged.
     */
    private fun signPayload(
        type: OAuthKeyStore.KeyType,
        payload: String
    ): Either<OAuthKeyStoreImpl.SignatureError, String> =
        when (val result = oAuthKeyStore.sign(type, payload.toByteArray())) {
            is Either.Right -> Either.Right(
                Base64.encodeToString(result.value, Base64.NO_WRAP)
            )
            is Either.Left -> result
        }

    companion object
}
