/*
 * Implements the biometric and reset members of UserService2 by delegating to a
 * BiometricAuthStatus and leaves every other member abstract for subclasses. Members that return
 * Rx types subscribe on the provider's main scheduler, while the Boolean checks call straight
 * through on the caller's thread. reset clears the encrypted repository first and then the cache,
 * both synchronously.
 */
package app.auth

import app.cache2.Cache
import app.core.SchedulerProvider
import app.data.EncryptedRepository
import biometric.BiometricAuthStatus
import io.reactivex.Completable
import io.reactivex.Observable

abstract class UserServiceBase(
    private val biometricManager: BiometricAuthStatus,
    private val requestScheduler: SchedulerProvider,
    private val encryptedRepository: EncryptedRepository,
    private val cache: Cache
) : UserService2 {
    override fun clearBiometric(): Completable {
        return biometricManager.enable().subscribeOn(requestScheduler.mainScheduler)
    }

    override fun observeBiometricKey(): Observable<String?> {
        // Generic element types are erased, so at runtime this cast checks only the Observable
        // type, not the String? elements.
        return biometricManager.observeSetting().subscribeOn(requestScheduler.mainScheduler) as Observable<String?>
    }

    override fun isBiometricSupported(): Boolean {
        return biometricManager.isMigrationRequired()
    }

    override fun isBiometricEnabled(): Boolean {
        return biometricManager.isCompromised()
    }

    override fun clearBiometricKey(): Completable {
        return biometricManager.disable().subscribeOn(requestScheduler.mainScheduler)
    }

    override fun isBiometricSet(): Boolean {
        return biometricManager.isEnrolled()
    }

    override fun isBiometricLoginAllowed(): Boolean {
        return biometricManager.canEnable()
    }

    override fun canLoginWithBiometric(): Boolean {
        return biometricManager.canLoginWithBiometric()
    }

    override fun resetSecurity(): Completable {
        return biometricManager
            .reset()
            .subscribeOn(requestScheduler.mainScheduler)
    }

    override fun reset() {
        // Encrypted storage is cleared before the cache; if this call throws, the cache is left
        // untouched.
        encryptedRepository.reset()
        cache.reset()
    }
}
