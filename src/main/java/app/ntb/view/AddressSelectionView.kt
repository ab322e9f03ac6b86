/*
 * Defines how an address-choice screen is driven: each render passes one complete UiState snapshot
 * holding the options, an optional selected id, and progress and error flags.
 */
package app.ntb.view

import app.ntb.flow.ApplicationFlowView
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.user.model.Address
import java.io.Serializable

interface AddressSelectionView : MvpView, ApplicationFlowView {
    fun renderState(uiState: UiState)

    data class UiState(
        val selectedOption: Int?,
        val options: List<Option>,
        val showLoadingError: Boolean,
        val firstTimeLoaded: Boolean,
        val showProgress: Boolean,
        val stepResources: ApplicationResourceProvider.StepResources?
    )

    /**
     * Serializable, so writing one also writes its Address, which must itself be serializable or
     * writing fails.
     */
    data class Option(
        val id: Int,
        val text: String,
        val address: Address
    ) : Serializable
}
