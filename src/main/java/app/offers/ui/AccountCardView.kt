/*
 * Card view contract: render a serializable UiState of account name, type and expiry, or dismiss
 * itself.
 */
package app.offers.ui

import au.com.valrevan.mvp.MvpView
import java.io.Serializable

interface AccountCardView : MvpView {

    fun showCardState(uiState: UiState)
    fun dismiss()

    data class UiState(
        val accountName: String,
        val accountType: String,
        val expiry: String
    ) : Serializable
}
