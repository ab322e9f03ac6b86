/*
 * Reports biometrics as never available: every check returns false, and the setting stream emits
 * NOT_SET once. Calling enable, disable or reset throws right away, before any Completable exists,
 * so the exception reaches the caller directly rather than through onError.
 */
package biometric

import io.reactivex.Completable
import io.reactivex.Observable

class NoOpBiometricAuthStatus : BiometricAuthStatus {
    override fun isMigrationRequired(): Boolean = false
    override fun isCompromised(): Boolean = false
    override fun isEnrolled(): Boolean = false
    override fun observeSetting(): Observable<String> = Observable.just("NOT_SET")
    override fun disable(): Completable = throw RuntimeException("Not supported")
    override fun canLoginWithBiometric(): Boolean = false
    override fun canEnable(): Boolean = false
    override fun enable(): Completable = throw RuntimeException("Not supported")
    override fun reset(): Completable = throw RuntimeException("Not supported")
}
