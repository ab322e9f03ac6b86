/*
 * Gives the setup screen the authenticator app package string from the injected
 * AuthenticatorAppProvider, without caching or changing it.
 */
package auth.setup

import app.authenticator.AuthenticatorAppProvider
import app.util3.RxViewModel
import javax.inject.Inject

class AuthenticatorSetupViewModel @Inject constructor(
    private val authenticatorSetupRepository: AuthenticatorAppProvider
) : RxViewModel() {

    fun loadSetupCode(): String = authenticatorSetupRepository.getAuthenticatorAppPackage()
}
