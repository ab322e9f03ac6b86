/*
 * Extends the pending-application screen so that the two ineligibility error codes show a Compose
 * panel offering live chat or exit instead of the inherited error view, while all other codes keep
 * the base behaviour. The panel's chat button logs an analytics click and then opens chat
 * according to the Q_CHAT flag. Its other button hands control to the presenter. Presenter,
 * binding, flags and launchers all come from the base class.
 */
package savings.application.ui

import analytics2.trackScreenClick
import android.view.View
import androidx.compose.runtime.Composable
import au.com.valrevan.banking.ntb.view.PendingApprovalView
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.view.BaseActivity
import app.chat4.ChatLauncher
import savings.SavingsAccountIneligibleErrorUi
import app.dashboard.feature.FeatureFlag
import app.ntb.view2.NtbPendingApplicationFragment
import app.analytics4.ScreenName
import app.support.request.SupportRequestType
import app.ui.theme.Scaffold

class SavingsSubmitApplicationFragment : NtbPendingApplicationFragment() {

    @Composable
    private fun showErrorMessageContent(savingsSubmitApplicationFragment: SavingsSubmitApplicationFragment) {
        Scaffold {
            showErrorMessageBody(savingsSubmitApplicationFragment)
        }
    }

    @Composable
    private fun showErrorMessageBody(savingsSubmitApplicationFragment: SavingsSubmitApplicationFragment) {
        SavingsAccountIneligibleErrorUi(
            onClickStartLiveChat = { startLiveChat(savingsSubmitApplicationFragment) },
            onClickGoToAccounts = { dismissError(savingsSubmitApplicationFragment) },
            timeZone = savingsSubmitApplicationFragment.presenter.getScreenName()
        )
    }

    private fun startLiveChat(savingsSubmitApplicationFragment: SavingsSubmitApplicationFragment) {
        with(savingsSubmitApplicationFragment) {
            analytics.trackScreenClick(
                "Start Live Chat",
                ScreenName.SAVINGS_OPEN_TFN.label
            )
            val dorveNoProperties = DorveNoProperties(
                SupportRequestType.SAVINGS_OPEN_TFN.label,
                "",
                ChatTopics.OPEN_ACCOUNT,
                DorveNoHelpOption.TRANSACTION_AND_SAVINGS_ACCOUNTS
            )
            // Same routing as the loading screen: with Q_CHAT on, an activity opens with the entry
            // point prefixed by Q_CONTEXTUAL_, which needs a BaseActivity host; otherwise the base
            // class's chat launcher opens a contextual chat.
            if (features.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
                activityLauncher.startActivity(
                    requireActivity() as BaseActivity,
                    appNav.openChat(
                        by = "Q_CONTEXTUAL_${ChatLauncher.ChatEntryPoint.OPEN_TRANSACTION_AND_SAVINGS_ACCOUNTS_INELIGIBLE_ERROR}",
                        dorveNoProperties = dorveNoProperties
                    )
                )
            } else {
                chatLauncher.startContextualChat(
                    dorveNoProperties = dorveNoProperties,
                    by = ChatLauncher.ChatEntryPoint.OPEN_TRANSACTION_AND_SAVINGS_ACCOUNTS_INELIGIBLE_ERROR
                )
            }
        }
    }

    /**
     * Go to accounts leaves through the presenter's exit handler rather than through navigation in
     * this fragment.
     */
    private fun dismissError(savingsSubmitApplicationFragment: SavingsSubmitApplicationFragment) =
        savingsSubmitApplicationFragment.presenter.onPegaExitClicked()

    override fun showErrorState(uiState: PendingApprovalView.UiState) {
        // For example, "approverIneligible" or "ineligiblePrimaryApplicant" hide the status view
        // and show the panel, while any other code goes to the base implementation.
        when (uiState.errorCode) {
            "ineligiblePrimaryApplicant", "approverIneligible" -> {
                binding.errorStatusView.visibility = View.GONE
                binding.composeView.apply {
                    visibility = View.VISIBLE
                    setContent {
                        showErrorMessageContent(this@SavingsSubmitApplicationFragment)
                    }
                }
            }
            else -> super.showErrorState(uiState)
        }
    }
}
