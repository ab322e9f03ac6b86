/*
 * Declares a screen contract driven by whole UiState snapshots passed to renderState. Each
 * snapshot holds a list of countries, each with a tin entry or exemption choice, plus flags for
 * the add and delete dialogs, progress, and a TaxResidencyPresenter2 error state.
 */
package app.ntb.view

import app.ntb.flow.ApplicationFlowView
import app.ntb.presenter.TaxResidencyPresenter2
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.mvp.MvpView

interface CountryView : MvpView, ApplicationFlowView {
    fun renderState(uiState: UiState)

    data class UiState(
        val nextEnabled: Boolean,
        val countries: List<UiCountry>,
        val exemptionOptions: List<UiExemptionOption>,
        val showDeleteDialog: Boolean,
        val deleteDialogCountryName: String?,
        val showAddCountryButton: Boolean,
        val showAddCountryDialog: Boolean,
        val showProgress: Boolean,
        val errorState: TaxResidencyPresenter2.TaxResidencyErrorState,
        val stepResources: ApplicationResourceProvider.StepResources?
    )

    /**
     * exemptionRes, tin and tinError are all nullable, so a country can carry no exemption text,
     * no tin and no error at the same time.
     */
    data class UiCountry(
        val id: String,
        val name: String,
        val flagEmoji: String,
        val userWillEnterTin: Boolean,
        val tin: String?,
        val tinError: String?,
        val exemptionRes: Int?,
        val showTinExemption: Boolean,
        val exemptionEnabled: Boolean
    )

    data class UiExemptionOption(val id: String, val textRes: Int)
}
