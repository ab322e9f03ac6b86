/*
 * Contract for checking device verification, listing devices, managing the signing device and
 * handling OAuth keys. Asynchronous calls return RxJava Single or Completable. Expected failures
 * come back typed as the Left of an Arrow Either, with Unit or a value as the Right.
 */
package au.com.valrevan.device.management.repository

import au.com.valrevan.device.management.repository.model.Device
import au.com.valrevan.encryption.OAuthKeyStore
import au.com.valrevan.encryption.OAuthKeyStoreImpl
import com.valrevan.service.api.OAuthAPI
import arrow.core.Either
import io.reactivex.Completable
import io.reactivex.Single

interface DeviceManagementRepository {
    fun isDeviceVerified(): Single<Boolean>
    fun getDevices(onlyVerified: Boolean = true, onlyAuthApp: Boolean = false): Single<List<Device>>

    // Signing Device Management
    /**
     * Unregisters this device
     */
    fun unregisterDevice(): Completable

    /**
     * Changes the signing device pin
     */
    fun changeDevicePin(pin: String): Single<Either<DeviceManagementRepositoryImpl.ChangeDevicePinError, Unit>>

    /**
     * Connect device
     */
    fun connectDevice(mac: String, pin: String): Single<Either<DeviceManagementRepositoryImpl.SigningDeviceManagementError, Unit>>

    /**
     * Migrates the device to OAuth v3
     */
    fun migrateOAuthV3(biometricEnabled: Boolean, pin: String): Single<Either<DeviceManagementRepositoryImpl.OAuthV3MigrationError, String?>>

    /**
     * Checks the device verification status for the given [rsaToken]
     */
    fun checkVerificationStatus(rsaToken: String?, appName: String): Single<Either<OAuthAPI.Companion.OAuthServiceError<OAuthAPI.Companion.TriggerDeviceVerificationOAuthErrorCode>, Boolean>>

    /**
     * Its success value is only Unit, so a Boolean verification result is available only from
     * checkVerificationStatus.
     */
    fun triggerDeviceVerification(rsaToken: String?, appName: String): Single<Either<DeviceManagementRepositoryImpl.TriggerDeviceVerificationError, Unit>>

    /**
     * Uses the same SigningDeviceManagementError type as connectDevice, so callers can handle
     * failures from both calls the same way.
     */
    fun authenticateWithPin(pin: String, includeBiometric: Boolean): Single<Either<DeviceManagementRepositoryImpl.SigningDeviceManagementError, Unit>>

    /**
     * rsaToken is nullable here, as it is in the two verification calls.
     */
    fun deregisterInstalls(installIds: List<String>, rsaToken: String?): Completable

    // Signing Device Key Management
    fun getKeyPair(): Either<OAuthKeyStoreImpl.KeyError, Unit>
    /**
     * The key pair calls return an Either directly instead of an Rx type, so they run on the
     * caller's thread. removeKey is the exception and returns a Completable.
     */
    fun generateKeyPair(): Either<OAuthKeyStoreImpl.KeyError, Unit>
    fun clearKeyPair(): Either<OAuthKeyStoreImpl.KeyError, Unit>
    fun removeKey(type: OAuthKeyStore.KeyType): Completable
}
