/*
 * Declares the contract for a screen where a joint account is picked. Each showState call passes
 * one immutable JointAccountSelectionUiState holding the options, selection, progress, error,
 * warning and button flags.
 */
package app.ntb.view2

import app.ntb.flow.AccountSelector
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.StepResources
import au.com.valrevan.banking.savings.model.JointAccountDetail
import au.com.valrevan.mvp.MvpView

interface JointAccountSelectionView : MvpView, AccountSelector {

    fun showState(uiState: JointAccountSelectionUiState)

    data class JointAccountSelectionUiState(
        val title: String?,
        val selectedOptionIndex: Int?,
        val options: List<JointAccountDetail>,
        val showLoadingError: Boolean,
        val showProgress: Boolean,
        val showDuplicateMacsWarning: Boolean,
        val duplicateMacsName: String?,
        val enableNextButton: Boolean,
        val stepResources: StepResources?
    )
}
