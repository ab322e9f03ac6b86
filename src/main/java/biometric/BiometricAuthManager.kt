/*
 * Works out a biometric login state from device support, a keystore cipher and two stored
 * preference values, and exposes that state as yes/no checks and as Completable actions. Each
 * check calls getBiometricState again, so nothing is cached between calls. The enable, disable and
 * reset actions first run a key step on the injected IO scheduler. They write the preference only
 * after that step completes, so a failed key step leaves the stored setting unchanged.
 */
package biometric

import android.content.Context
import android.security.keystore.KeyPermanentlyInvalidatedException
import reactive.Scheduler
import app.core.ApiException2
import app.core.TypedPreferences
import app.crypto2.CryptographyManager
import app.util3.BiometricHelper
import io.reactivex.Completable
import io.reactivex.Observable

class BiometricAuthManager(
    private val context: Context,
    private val repository: TypedPreferences,
    private val mIoScheduler: io.reactivex.Scheduler,
    private val cryptographyManager: CryptographyManager
) : BiometricAuthStatus {

    companion object {
        private const val KEY_IS_BIOMETRIC_ENABLED = "KEY_IS_BIOMETRIC_ENABLED"
        private const val KEY_IS_FINGER_PRINT_ENABLED = "KEY_IS_FINGER_PRINT_ENABLED"
        private const val FINGERPRINT_ENABLED_KEY_NAME = "fingerprint_enabled"
    }

    /**
     * The string setting takes three values here: ENABLED, DISABLED, and NOT_SET, which is also
     * the default when the value is absent.
     */
    private fun isEnabledSetting(): Boolean =
        repository.getString(KEY_IS_BIOMETRIC_ENABLED, "NOT_SET") == "ENABLED"

    private fun isDisabledSetting(): Boolean =
        repository.getString(KEY_IS_BIOMETRIC_ENABLED, "NOT_SET") == "DISABLED"

    /**
     * This flag only matters when the string is neither ENABLED nor DISABLED; reset sets it back
     * to false.
     */
    private fun isFingerprintMigrationPending(): Boolean =
        repository.getBoolean(KEY_IS_FINGER_PRINT_ENABLED, false)

    private fun markEnabled() {
        repository.putString(KEY_IS_BIOMETRIC_ENABLED, "ENABLED")
    }

    private fun markDisabled() {
        repository.putString(KEY_IS_BIOMETRIC_ENABLED, "DISABLED")
    }

    private fun clearSettings() {
        repository.putString(KEY_IS_BIOMETRIC_ENABLED, "NOT_SET")
        repository.putBoolean(KEY_IS_FINGER_PRINT_ENABLED, false)
    }

    /**
     * Any existing key is deleted before getCipher is called under the same name. An exception
     * from either call becomes an error Completable wrapping ApiException2 instead of being
     * thrown.
     */
    private fun enrollFingerprintKey(): Completable =
        try {
            cryptographyManager.deleteKey(FINGERPRINT_ENABLED_KEY_NAME)
            cryptographyManager.getCipher(FINGERPRINT_ENABLED_KEY_NAME)
            Completable.complete()
        } catch (e: Exception) {
            Completable.error(ApiException2(e))
        }

    private fun removeFingerprintKey(): Completable =
        try {
            cryptographyManager.deleteKey(FINGERPRINT_ENABLED_KEY_NAME)
            Completable.complete()
        } catch (e: Exception) {
            Completable.error(ApiException2(e))
        }

    private fun clearFingerprintKey(): Completable =
        try {
            cryptographyManager.deleteKey(FINGERPRINT_ENABLED_KEY_NAME)
            Completable.complete()
        } catch (e: Exception) {
            Completable.error(ApiException2(e))
        }

    /**
     * The order of checks decides the result: missing device support, then a null cipher, then
     * ENABLED, then DISABLED, then the migration flag, and otherwise AVAILABLE. For example, a
     * supported device with a cipher, setting NOT_SET and flag true gives MIGRATION_REQUIRED. Only
     * KeyPermanentlyInvalidatedException is mapped, to COMPROMISED; any other exception from
     * getCipher reaches the caller.
     */
    private fun getBiometricState(): BiometricState {
        if (!BiometricHelper.canAuthenticateWithBiometrics(context)) return BiometricState.NOT_AVAILABLE
        return try {
            val cipher = cryptographyManager.getCipher(FINGERPRINT_ENABLED_KEY_NAME)
            when {
                cipher == null -> BiometricState.NOT_AVAILABLE
                isEnabledSetting() -> BiometricState.ENABLED
                isDisabledSetting() -> BiometricState.DISABLED
                isFingerprintMigrationPending() -> BiometricState.MIGRATION_REQUIRED
                else -> BiometricState.AVAILABLE
            }
        } catch (e: KeyPermanentlyInvalidatedException) {
            BiometricState.COMPROMISED
        }
    }

    override fun isMigrationRequired(): Boolean =
        getBiometricState() == BiometricState.MIGRATION_REQUIRED

    override fun isCompromised(): Boolean =
        getBiometricState() == BiometricState.COMPROMISED

    /**
     * Returns true for ENABLED, DISABLED and AVAILABLE, and false for NOT_AVAILABLE, COMPROMISED
     * and MIGRATION_REQUIRED.
     */
    override fun isEnrolled(): Boolean {
        return getBiometricState() in listOf(BiometricState.ENABLED, BiometricState.DISABLED, BiometricState.AVAILABLE)
    }

    /**
     * Emits the raw stored string, or NOT_SET when it is absent.
     */
    override fun observeSetting(): Observable<String> =
        repository.observeStringOrDefault(KEY_IS_BIOMETRIC_ENABLED, "NOT_SET").subscribeOn(mIoScheduler)

    /**
     * defer postpones the try block until subscription, so the key deletion runs on the IO
     * scheduler and runs again on every subscription. markDisabled runs only after the deletion
     * succeeds.
     */
    override fun disable(): Completable =
        Completable.defer { removeFingerprintKey() }
            .doOnComplete { markDisabled() }
            .subscribeOn(mIoScheduler)

    /**
     * MIGRATION_REQUIRED counts as able to log in, even though enable has not set ENABLED.
     */
    override fun canLoginWithBiometric(): Boolean {
        return getBiometricState() in listOf(BiometricState.ENABLED, BiometricState.MIGRATION_REQUIRED)
    }

    /**
     * Overlaps with canLoginWithBiometric on MIGRATION_REQUIRED; ENABLED and DISABLED both return
     * false.
     */
    override fun canEnable(): Boolean {
        return getBiometricState() in listOf(BiometricState.AVAILABLE, BiometricState.MIGRATION_REQUIRED)
    }

    /**
     * Once the key step succeeds, the setting becomes ENABLED, which getBiometricState checks
     * before the migration flag.
     */
    override fun enable(): Completable =
        Completable.defer { enrollFingerprintKey() }
            .doOnComplete { markEnabled() }
            .subscribeOn(mIoScheduler)

    /**
     * Deletes the key, then restores NOT_SET and a false flag, so the later state no longer
     * depends on either setting.
     */
    override fun reset(): Completable =
        Completable.defer { clearFingerprintKey() }.doOnComplete { clearSettings() }.subscribeOn(mIoScheduler)
}
