/*
 * Joint holder contract: render a serializable UiState listing holders by mac and name, show one
 * holder, or show loading.
 */
package app.offers.ui

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.offers.model.JointAccountHolder
import java.io.Serializable

interface JointHolderView : MvpView {
    fun renderHolderState(uiState: UiState)
    fun showAccountHolder(account: JointAccountHolder)
    fun showLoadingIndicator()

    /**
     * Serializable like UiState, since UiState keeps a list of these.
     */
    data class JointHolder(val mac: String, val name: String) : Serializable

    data class UiState(
        val errorOccurred: Boolean,
        val jointHolders: List<JointHolder>,
        val selectedHolderMac: String?
    ) : Serializable
}
