package savings.application.ui

import analytics.trackAction
import android.view.View
import androidx.compose.runtime.Composable
import au.com.valrevan.banking.ntb.view.PendingApprovalView
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.view.BaseActivity
import app.chat4.ChatLauncher
import app.savings.ui.SavingsAccountIneligibleError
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
        SavingsAccountIneligibleError(
            onPrimaryButtonClick = { startLiveChat(savingsSubmitApplicationFragment) },
            onLinkClick = { dismissError(savingsSubmitApplicationFragment) },
            formattedTime = savingsSubmitApplicationFragment.presenter.currentTime
        )
    }

    private fun startLiveChat(savingsSubmitApplicationFragment: SavingsSubmitApplicationFragment) {
        with(savingsSubmitApplicationFragment) {
            // The tap is tracked before choosing a chat route, so it is recorded whichever way the
            // flag goes.
            analytics.trackAction(
                action = "Start Live Chat",
                screenName = ScreenName.SAVINGS_OPEN_TFN.label
            )
            // This matches the pre-chat setup in LoadStepFragment, so both ineligibility screens
            // open chat with the same skill, topic and help option.
            val dorveNoProperties = DorveNoProperties(
                skill = SupportRequestType.SAVINGS_OPEN_TFN.value,
                "",
                topic = ChatTopics.OPEN_ACCOUNT,
                helpOption = DorveNoHelpOption.TRANSACTION_AND_SAVINGS_ACCOUNTS
            )
            // With Q_CHAT on, chat opens through an intent whose name is "Q_CONTEXTUAL_" plus the
            // entry point's string form. Otherwise chatLauncher gets the same entry point and
            // properties.
            if (features.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName)) {
                activityLauncher.startActivity(
                    requireActivity() as BaseActivity,
                    appNav.createChatIntent(
                        name = "Q_CONTEXTUAL_${ChatLauncher.ChatEntryPoint.OPEN_TRANSACTION_AND_SAVINGS_ACCOUNTS_INELIGIBLE_ERROR}",
                        dorveNoProperties = dorveNoProperties
                    )
                )
            } else {
                chatLauncher.startContextualChat(
                    dorveNoProperties = dorveNoProperties,
                    entryPoint = ChatLauncher.ChatEntryPoint.OPEN_TRANSACTION_AND_SAVINGS_ACCOUNTS_INELIGIBLE_ERROR
                )
            }
        }
    }

    private fun dismissError(savingsSubmitApplicationFragment: SavingsSubmitApplicationFragment) =
        savingsSubmitApplicationFragment.presenter.dismissError()

    /**
     * Only these two error codes swap the status view for the Compose error. Every other code
     * falls back to the superclass handling.
     */
    override fun showErrorState(uiState: PendingApprovalView.UiState) {
        when (uiState.errorCode) {
            "ineligiblePrimaryApplicant", "approverIneligible" -> {
                binding.statusView.visibility = View.GONE
                binding.liveChatError.apply {
                    visibility = View.VISIBLE
                    // setContent replaces any earlier composition, so repeated error states don't
                    // stack.
                    setContent {
                        showErrorMessageContent(this@SavingsSubmitApplicationFragment)
                    }
                }
            }
            else -> super.showErrorState(uiState)
        }
    }
}
