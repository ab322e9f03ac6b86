package app.ntb.view

import app.ntb.flow.ApplicationFlowView
import au.com.valrevan.mvp.MvpView

/**
 * The tax file number step: a TFN typed in, or an exemption picked from a list. The presenter
 * sends the whole screen as one UiState through renderUiState.
 */
interface TfnExemptionView : MvpView, ApplicationFlowView {

    fun renderUiState(uiState: UiState)

    data class UiState(
        val selectedOption: Int?,
        val isFormValid: Boolean,
        val isTfnFormVisible: Boolean,
        val tfn: String?,
        val tfnErrorMessage: String?,
        val exemptionText: String?,
        val optionsList: List<UiExemptionOption>,
        val showLoadingError: Boolean,
        val showLoading: Boolean
    )

    /** One exemption the user may pick: its code and the text shown for it. */
    data class UiExemptionOption(val id: String, val text: String)
}
