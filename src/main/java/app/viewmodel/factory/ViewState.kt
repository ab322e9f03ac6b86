/*
 * Screen state: Loading, or Content holding the AuthenticatorMandatoryResult to display.
 */
package app.viewmodel.factory

import app.factory2.AuthenticatorMandatoryResult

sealed class ViewState {
    object Loading : ViewState()
    data class Content(
        val status: AuthenticatorMandatoryResult
    ) : ViewState()
}
