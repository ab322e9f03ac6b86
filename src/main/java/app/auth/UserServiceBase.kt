package app.auth

import app.cache2.Cache
import app.core.SchedulerProvider
import app.data.EncryptedRepository
import biometric.BiometricAuthStatus
import fu.b_2
import fu.o_2
import fu.F
import fu.V0

/**
 * Biometric members delegate to biometricManager. Several of them pass the main scheduler from
 * requestScheduler with the call.
 */
abstract class UserServiceBase(
    private val biometricManager: BiometricAuthStatus,
    private val requestScheduler: SchedulerProvider,
    private val encryptedRepository: EncryptedRepository,
    private val cache: Cache
) : UserService2 {
    override fun clearBiometric(): b_2 {
        return biometricManager.enable().F(requestScheduler.mainScheduler)
    }

    override fun observeBiometricKey(): o_2<String?> {
        return biometricManager.observeSetting().V0(requestScheduler.mainScheduler) as o_2<String?>
    }

    override fun isBiometricSupported(): Boolean {
        return biometricManager.isMigrationRequired()
    }

    override fun isBiometricEnabled(): Boolean {
        return biometricManager.isCompromised()
    }

    override fun clearBiometricKey(): b_2 {
        return biometricManager.disable().F(requestScheduler.mainScheduler)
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

    override fun resetSecurity(): b_2 {
        return biometricManager
            .reset()
            .F(requestScheduler.mainScheduler)
    }

    /**
     * Encrypted storage is reset before the cache. If encryptedRepository.reset throws, the cache
     * is left untouched.
     */
    override fun reset() {
        encryptedRepository.reset()
        cache.reset()
    }
}
