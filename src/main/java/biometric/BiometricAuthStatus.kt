/*
 * Declares the biometric checks and actions shared by BiometricAuthManager and
 * NoOpBiometricAuthStatus, so callers can hold either one.
 */
package biometric

import io.reactivex.Completable
import io.reactivex.Observable

interface BiometricAuthStatus {
    fun isMigrationRequired(): Boolean
    fun isCompromised(): Boolean
    fun isEnrolled(): Boolean
    fun observeSetting(): Observable<String>
    fun disable(): Completable
    fun canLoginWithBiometric(): Boolean
    fun canEnable(): Boolean
    fun enable(): Completable
    fun reset(): Completable
}
