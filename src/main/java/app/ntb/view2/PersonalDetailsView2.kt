package app.ntb.view2

import app.ntb.presenter.PersonalDetailsPresenter3.PersonalDetailsErrorState
import au.com.valrevan.banking.ntb.model.StringEditItem
import au.com.valrevan.banking.ntb.navigator.NtbApplicationPageManager
import au.com.valrevan.mvp.MvpView

/**
 * Screen contract for entering an applicant's personal details (names, mobile, email, birth date);
 * the screen is redrawn from one state object.
 */
interface PersonalDetailsView2 : MvpView, NtbApplicationPageManager {

    fun renderUiState(uiState: JointApplicantUiState)

    /**
     * Complete screen state for one renderUiState call; a null edit item means that field has no
     * value to show.
     */
    data class JointApplicantUiState(
        val firstName: StringEditItem?,
        val lastName: StringEditItem?,
        val mobileNumber: StringEditItem?,
        val email: StringEditItem?,
        val birthDate: StringEditItem?,
        val prepopulateNames: Boolean,
        val errorState: PersonalDetailsErrorState,
        val isProgressBarVisible: Boolean,
        val enableNextButton: Boolean,
        val showHelpDialog: Boolean,
        val btnCta: String,
        val isCheckingEmail: Boolean
    )
}
