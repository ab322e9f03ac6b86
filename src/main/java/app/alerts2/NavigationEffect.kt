/*
 * Enumerates one-off navigation and UI effects; object cases carry no data, while data classes
 * carry the intent, account, package name or snackbar message each needs.
 */
package app.alerts2

import android.content.Intent
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.widget.ToastHelper

/**
 * Sealed, so a when over it can be exhaustive without an else branch.
 */
sealed class NavigationEffect {
    object Back : NavigationEffect()
    object Close : NavigationEffect()

    data class StartActivity(val intent: Intent) :
        NavigationEffect()

    data class NavigateToProfile(
        val account: Account,
        val menuV2FeatureEnabled: Boolean,
    ) : NavigationEffect()

    object Dismiss : NavigationEffect()
    object Retry : NavigationEffect()

    data class NavigateToDownloadAuthenticator(val packageName: String) : NavigationEffect()
    data class ShowSnackBar(
        val message: String,
        val type: ToastHelper.ToastType,
    ) : NavigationEffect()
}
