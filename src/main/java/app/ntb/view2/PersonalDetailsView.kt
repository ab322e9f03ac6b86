/*
 * Declares the contract for a personal details screen, which redraws from one
 * PersonalDetailsUiState per showState call holding the editable name and address fields, the page
 * error state, and the progress and Next button flags.
 */
package app.ntb.view2

import app.ntb.flow.AccountSelector
import app.ntb.presenter.ErrorPagePresenter
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.utils.StringEditItem

interface PersonalDetailsView : MvpView, AccountSelector {

    fun showState(uiState: PersonalDetailsUiState)

    data class PersonalDetailsUiState(
        val firstName: StringEditItem?,
        val middleName: StringEditItem?,
        val lastName: StringEditItem?,
        val otherNames: StringEditItem?,
        val residentialAddress: StringEditItem?,
        val errorState: ErrorPagePresenter.PageErrorState,
        val isProgressBarVisible: Boolean,
        val enableNextButton: Boolean
    )
}
