/*
 * Answers authenticator-app questions from injected configuration: which package to target,
 * whether that package is installed, and whether a feature flag allows promoting the app.
 */
package app.authenticator

import android.content.Context
import app.core.FeatureFlags
import app.util3.ContextUtils

class AuthenticatorAppProviderImpl(
    private val context: Context,
    private val featureFlagManager: FeatureFlags,
    private val showPromoteAuthenticator: String,
    private val authAppPackage: String,
) : AuthenticatorAppProvider {
    override fun isAuthenticatorAppInstalled(): Boolean {
        // Calls the method with no argument, so the interface default isProd = false applies and
        // the check uses authAppPackage, not the production constant.
        return ContextUtils.isAppInstalled2(context, getAuthenticatorAppPackage())
    }

    override fun getAuthenticatorAppPackage(isProd: Boolean): String {
        return when (isProd) {
            true -> AUTHENTICATOR_PACKAGE_PROD
            false -> authAppPackage
        }
    }

    override fun shouldShowPromote(): Boolean {
        return featureFlagManager.isFeatureEnabled(showPromoteAuthenticator)
    }

    companion object {
        const val AUTHENTICATOR_PACKAGE_PROD = "au.com.valrevan.authenticator"
    }
}
