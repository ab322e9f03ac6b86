/*
 * Derives a biometric state from whether the device can authenticate with biometrics and from one
 * stored string preference, and exposes that state through boolean checks and Rx operations.
 * getBiometricStatus is the single decision point, and the query methods compare its result
 * against sets of BiometricState values. Writes go through three property getters that store one
 * of three strings under the same key, run on the injected scheduler when the returned Completable
 * is subscribed.
 */
package au.com.valrevan.repository.biometric

import android.content.Context
import android.security.keystore.KeyPermanentlyInvalidatedException
import biometric.BiometricAuthStatus
import biometric.BiometricState
import app.util3.BiometricHelper
import fu.u_2
import logging.Logger2
import app.core.TypedPreferences as PreferencesRepository
import io.reactivex.Completable
import io.reactivex.Observable

class BiometricManagerV2Impl(
    private val context: Context,
    private val appRepository: PreferencesRepository,
    private val mIoScheduler: u_2
) : BiometricAuthStatus {

    /**
     * The preference key and its three stored values; any other stored string counts as neither
     * enabled nor disabled and yields AVAILABLE.
     */
    companion object {
        private const val KEY_IS_BIOMETRIC_ENABLED = "KEY_IS_BIOMETRIC_ENABLED"
        private const val DISABLED = "DISABLED"
        private const val ENABLED = "ENABLED"
        private const val NOT_SET = "NOT_SET"
    }

    override fun isMigrationRequired(): Boolean =
        getBiometricStatus() == BiometricState.MIGRATION_REQUIRED

    override fun isCompromised(): Boolean {
        val status = getBiometricStatus()
        return status == BiometricState.COMPROMISED
    }

    override fun isEnrolled(): Boolean {
        val status = getBiometricStatus()
        return listOf(
            BiometricState.ENABLED,
            BiometricState.DISABLED,
            BiometricState.AVAILABLE
        ).contains(status)
    }

    /**
     * Capability is checked once per call, so an unsupported device emits NOT_SET a single time
     * whatever is stored.
     */
    override fun observeSetting(): Observable<String> =
        if (!BiometricHelper.canAuthenticateWithBiometrics(context)) {
            Observable.just(NOT_SET)
        } else {
            appRepository.observeStringOrDefault(
                KEY_IS_BIOMETRIC_ENABLED,
                NOT_SET
            ).subscribeOn(mIoScheduler)
        }

    /**
     * Nothing is written until subscription, because the putString runs when fromCallable
     * evaluates the getter.
     */
    override fun disable(): Completable = Completable.fromCallable {
        disabledSetting
    }.subscribeOn(mIoScheduler)

    override fun canLoginWithBiometric(): Boolean {
        val status = getBiometricStatus()
        return listOf(
            BiometricState.ENABLED,
            BiometricState.MIGRATION_REQUIRED
        ).contains(status)
    }

    override fun canEnable(): Boolean {
        val status = getBiometricStatus()
        return listOf(
            BiometricState.AVAILABLE,
            BiometricState.MIGRATION_REQUIRED
        ).contains(status)
    }

    /**
     * On an unsupported device this logs a locally declared exception and completes without
     * storing anything, so subscribers see success while the setting stays as it was.
     */
    override fun enable(): Completable {
        class BiometricNotSupportedException : Exception()

        return if (!BiometricHelper.canAuthenticateWithBiometrics(context)) {
            Logger2.e(BiometricNotSupportedException())
            Completable.complete()
        } else
            Completable.fromCallable {
                enabledSetting
            }.subscribeOn(mIoScheduler)
    }

    override fun reset(): Completable = Completable.fromCallable {
        notSetSetting
    }.subscribeOn(mIoScheduler)

    /**
     * Device capability wins over any stored value, and ENABLED is tested before DISABLED; a
     * KeyPermanentlyInvalidatedException during these reads maps to COMPROMISED. Example: a stored
     * ENABLED gives ENABLED on a capable device but NOT_AVAILABLE on an unsupported one.
     */
    private fun getBiometricStatus(): BiometricState {
        return if (!BiometricHelper.canAuthenticateWithBiometrics(context))
            BiometricState.NOT_AVAILABLE
        else {
            try {
                when {
                    isEnabled() -> BiometricState.ENABLED
                    isDisabled() -> BiometricState.DISABLED
                    else -> BiometricState.AVAILABLE
                }
            } catch (e: KeyPermanentlyInvalidatedException) {
                BiometricState.COMPROMISED
            }
        }
    }

    private fun isDisabled() =
        appRepository.getString(KEY_IS_BIOMETRIC_ENABLED, NOT_SET) == DISABLED

    private fun isEnabled() =
        appRepository.getString(KEY_IS_BIOMETRIC_ENABLED, NOT_SET) == ENABLED

    /**
     * Each access of these getters writes the value again, so they are read only inside
     * fromCallable.
     */
    private val disabledSetting get() = appRepository.putString(KEY_IS_BIOMETRIC_ENABLED, DISABLED)

    private val enabledSetting get() = appRepository.putString(KEY_IS_BIOMETRIC_ENABLED, ENABLED)

    private val notSetSetting get() = appRepository.putString(KEY_IS_BIOMETRIC_ENABLED, NOT_SET)
}
