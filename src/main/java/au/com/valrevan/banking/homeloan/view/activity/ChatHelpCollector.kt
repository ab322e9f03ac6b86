/*
 * Turns navigation events from the not-eligible rate review view model into activity actions. A
 * live-chat event builds chat properties and opens chat, a dismiss event closes the screen through
 * finishIfNoBackStack, and null does nothing. ChatHelpCollectorJob feeds it from snapshotFlow, and
 * every value ends with the view model's clearNavigation call.
 */
package au.com.valrevan.banking.homeloan.view.activity

import androidx.navigation.NavHostController
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import app.chat4.ChatLauncher
import kotlinx.coroutines.flow.FlowCollector
import ratereview.RateReviewNotEligibleViewModel
import app.support.request.SupportRequestType
import app.util3.finishIfNoBackStack

internal class ChatHelpCollector(
    private val activity: ManageHomeLoanActivity,
    private val navController: NavHostController,
    private val productCode: String,
    private val viewModel: RateReviewNotEligibleViewModel
) : FlowCollector<RateReviewNotEligibleViewModel.NavigationEvent?> {
    override suspend fun emit(value: RateReviewNotEligibleViewModel.NavigationEvent?) {
        when (value) {
            is RateReviewNotEligibleViewModel.NavigationEvent.LiveChat -> {
                val dorveNoProperties = DorveNoProperties(
                    SupportRequestType.REVIEW_MY_RATE_NOT_ELIGIBLE.label,
                    activity.resourceId,
                    ChatTopics.VARIABLE_RATE_REVIEW,
                    when (productCode) {
                        "sap" -> DorveNoHelpOption.HOME_LOANS_SAP
                        else -> DorveNoHelpOption.HOME_LOANS_LINX
                    }
                )
                activity.launchChatFor(
                    dorveNoProperties,
                    ChatLauncher.ChatEntryPoint.HOME_LOAN_VARIABLE_RATE_REVIEW
                )
            }

            RateReviewNotEligibleViewModel.NavigationEvent.Dismiss -> activity.finishIfNoBackStack(
                navController
            )

            null -> Unit
        }
        // Runs after every value, null included, so each emission ends with a reset request to the
        // view model.
        viewModel.clearNavigation()
    }
}
