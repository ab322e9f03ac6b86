/*
 * Decides which authenticator step is still needed. It first suspends on the device-verified Rx
 * result, then checks whether the authenticator app is installed, and maps the outcome to an
 * AuthenticatorMandatoryResult.
 */
package app.factory2

import app.authenticator.AuthenticatorAppProvider
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.await

class AuthenticatorMandatoryHelper @Inject constructor(
    private val deviceManagementRepository: DeviceManagementRepository,
    private val authenticatorSetupRepository: AuthenticatorAppProvider,
) {

    suspend fun checkAuthenticatorStatus(): AuthenticatorMandatoryResult {
        return when {
            // The branches are tried in order, so a verified device returns NO_ACTION without
            // checking installation. If the awaited call fails, its error propagates out of this
            // suspend function.
            deviceManagementRepository.isDeviceVerified().await() -> AuthenticatorMandatoryResult.NO_ACTION
            // An installed authenticator only needs activating
            authenticatorSetupRepository.isAuthenticatorAppInstalled() -> AuthenticatorMandatoryResult.ACTIVATION_REQUIRED
            else -> AuthenticatorMandatoryResult.DOWNLOAD_REQUIRED
        }
    }
}
