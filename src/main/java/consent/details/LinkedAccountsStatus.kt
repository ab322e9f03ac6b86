/*
 * Tracks loading of linked accounts as NotLoaded, Loading, Error or Success; Error carries display
 * text with a default Back button label, and Success carries an immutable list of items.
 */
package consent.details

import app.util3.ImmutableList
import au.com.valrevan.banking.tpa.ui.consent_details.LinkedAccountItem

sealed class LinkedAccountsStatus {
    object NotLoaded : LinkedAccountsStatus()

    object Loading : LinkedAccountsStatus()

    data class Error(
        val title: String,
        val subtitle: String? = null,
        val actionButtonText: String = "Back",
    ) : LinkedAccountsStatus()

    data class Success(
        val linkedAccounts: ImmutableList<LinkedAccountItem>,
    ) : LinkedAccountsStatus()
}
