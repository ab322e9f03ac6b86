package au.com.valrevan.banking.homeloan.view.activity

import androidx.compose.runtime.MutableState
import homeloan.ui.HomeLoanUiState
import ratereview.ManageHomeLoanViewModel

// Runs the manage action only once, as soon as the loaded content is available.
internal fun stateCheckCoroutine(viewModel: ManageHomeLoanViewModel, flag: MutableState<Boolean>) {
    // The flag is set before the call, so a re-entry while the content state stays unchanged does
    // not trigger the action twice.
    if (!ManageHomeLoanActivity.getFlagValue(flag) && viewModel.loadState is HomeLoanUiState.Content) {
        ManageHomeLoanActivity.setFlagValue(flag, true)
        viewModel.onManageAccountClicked()
    }
}
