/*
 * Builds the two objects an auth screen needs from one set of flags. createScreenPresenter wraps
 * analytics in a CryptographyManagerImpl, and createAuthInteractor passes the stored flags and
 * titles, together with the caller's services, into a BiometricLoginPresenter.
 */
package app.auth2

import app.auth.UserService2
import app.crypto2.CryptographyManager
import app.crypto2.CryptographyManagerImpl
import app.login2.AbstractLoginPresenter
import app.login2.BiometricLoginPresenter
import analytics2.Analytics
import au.com.valrevan.encryption.OAuthKeyStore
import fu.u_2

class AuthScreenConfig(
    private val login: Boolean,
    private val useBiometricAuthV2: Boolean,
    private val showAnimation: Boolean,
    private val displayTitle: String?,
    private val displaySubtitle: String?
) {
    fun createScreenPresenter(analytics: Analytics): CryptographyManager = CryptographyManagerImpl(analytics)

    /**
     * The login flag reaches the presenter as isLogin, and both titles may be null and are
     * forwarded unchanged.
     */
    fun createAuthInteractor(
        uiScheduler: u_2,
        analytics: Analytics,
        userModel: UserService2,
        oAuthKeyStore: OAuthKeyStore
    ): AbstractLoginPresenter = BiometricLoginPresenter(
        userModel = userModel,
        oAuthKeyStore = oAuthKeyStore,
        analytics = analytics,
        uiScheduler = uiScheduler,
        useBiometricAuthV2 = useBiometricAuthV2,
        isLogin = login,
        showAnimation = showAnimation,
        displayTitle = displayTitle,
        displaySubtitle = displaySubtitle
    )
}
