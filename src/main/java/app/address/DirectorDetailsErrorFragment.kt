/*
 * Handles the "DIRECTOR_DETAILS_INVALID" error code on the pending-application screen. It picks a
 * single call to action depending on whether the applicant is an existing customer, and passes
 * every other code to the parent's showErrorState.
 */
package app.address

import app.ntb.flow.CloseType
import app.ntb.view2.NtbPendingApplicationFragment
import app.resourceids3.ValueTable
import app.resources5.TypeEightIds
import au.com.valrevan.banking.ntb.view.PendingApprovalView
import au.com.valrevan.widget.ErrorStatusView

class DirectorDetailsErrorFragment : NtbPendingApplicationFragment() {
  override fun showErrorState(uiState: PendingApprovalView.UiState) {
    if (uiState.errorCode == "DIRECTOR_DETAILS_INVALID") {
      // Existing customers get a dismiss action that goes to the presenter. Everyone else gets an
      // action that closes the flow with CLOSE_AND_OPEN_NEW_APPLICATION.
      val statusActions: ErrorStatusView.CallToAction = if (uiState.isExistingCustomer) {
        ErrorStatusView.CallToAction(
          getString(ValueTable.dismissActionLabel),
        ) {
          dismissAndReturn()
        }
      } else {
        ErrorStatusView.CallToAction(
          getString(ValueTable.newApplicationActionLabel),
        ) {
          closeAndOpenNewApplication()
        }
      }
      // Only a primary call to action is supplied, so the status view gets a single button.
      binding.errorStatusView.populate(
        TypeEightIds.errorStatusIcon,
        title = getString(ValueTable.errorPrimaryButtonText),
        content = getString(ValueTable.errorSecondaryButtonText),
        primaryCta = statusActions,
      )
    } else {
      // Any other code falls back to the parent's error display unchanged.
      super.showErrorState(uiState)
    }
  }

  private fun dismissAndReturn() {
    presenter.onExistingCustomerCtaClicked()
  }

  private fun closeAndOpenNewApplication() {
    closeFlow(CloseType.CLOSE_AND_OPEN_NEW_APPLICATION)
  }

}
