/*
 * Decides where the Next button on the nominate accounts step leads, based on the selected items.
 * run checks the selection size first, then eligibility through isSelectable. In each navigating
 * branch it pushes the current NominateAccountsState, with buttonLoading cleared, onto the screen
 * stack before applying the next state, so going back returns to a usable nominate screen.
 * Contact-us branches build chat options, topic, tag and context text from view model helpers,
 * while an eligible single item is handed to the view model's offer loading. Any failure other
 * than cancellation is logged and turns into the error state.
 */
package au.com.valrevan.banking.quabeza.viewmodel

import app.analytics4.ScreenName
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import logging.Logger
import resources.R
import app.analytics5.Screen
import java.util.concurrent.CancellationException

/**
 * Handles the "Next" action on the nominate accounts step.
 *
 * Branches on how many items are selected:
 *  - **Multiple selected** → [ContactUsState] with a multi-account pre-chat option and contact message.
 *  - **Single ineligible item** → [ContactUsState] with reason-specific messaging (FA_IN_PLACE / FA_PENDING / generic).
 *  - **Single eligible item** → stores the selection and delegates to [LoadOffersAndNext].
 *  - **No selection** → clears the button-loading flag without navigating.
 *
 * Multi-account pre-chat picks the single surviving option if all items agree,
 * otherwise applies a priority order: SAP > LINX > CREDIT_CARDS > CAR_LOAN > SAP (default).
 */
internal class OnNominatedAccountsNext(
    private val selectedItems: Set<FaNominatedItem>,
    private val viewModel: QuabeZaViewModel,
) {
    /**
     * Used by every navigating branch and by the error path. It casts uiState, so it must run
     * while the nominate screen is still the current state, before applyUiState replaces it.
     */
    private fun pushNominateAccounts() {
        val state = viewModel.uiState as FaScreenState.NominateAccountsState
        viewModel.screenStack.push(state.copy(buttonLoading = false))
    }

    suspend fun run() {
        // An empty selection only clears buttonLoading; nothing is pushed, so the back stack is
        // unchanged.
        if (selectedItems.isEmpty()) {
            val state = viewModel.uiState as FaScreenState.NominateAccountsState
            viewModel.applyUiState(state.copy(buttonLoading = false))
            return
        }
        try {
            if (selectedItems.size > 1) {
                pushNominateAccounts()
                // Each item maps to one option and the set drops repeats, so its size shows
                // whether all items agree.
                val allDorveNoOptions = selectedItems.map { viewModel.getDorveNoOption(it) }.toSet()
                val multiDorveNo =
                    if (allDorveNoOptions.size == 1) {
                        allDorveNoOptions.first()
                    } else {
                        when {
                            allDorveNoOptions.contains(DorveNoHelpOption.HOME_LOANS_SAP) -> DorveNoHelpOption.HOME_LOANS_SAP
                            allDorveNoOptions.contains(DorveNoHelpOption.HOME_LOANS_LINX) -> DorveNoHelpOption.HOME_LOANS_LINX
                            allDorveNoOptions.contains(DorveNoHelpOption.CREDIT_CARDS) -> DorveNoHelpOption.CREDIT_CARDS
                            allDorveNoOptions.contains(DorveNoHelpOption.CAR_LOAN) -> DorveNoHelpOption.CAR_LOAN
                            else -> DorveNoHelpOption.HOME_LOANS_SAP
                        }
                    }
                val screenName = ScreenName.FINANCIAL_ASSISTANCE_MULTIPLE_ACCOUNTS_CONTACT_US
                // Without a selected reason the chat topic falls back to OTHER; the single-item
                // branches use the same fallback.
                val multiAccountTopic = viewModel.selectedReason?.toChatTopic() ?: ChatTopics.OTHER
                val multiTag = "MULTIPLE_ACCOUNTS_SELECTED"
                // The whole selection is summarized into the contact message together with the
                // screen label and tag, giving the chat its context.
                val multiAccountsList = viewModel.summarizeSelection(selectedItems.toList())
                val multiMassage = viewModel.buildContactMessage(
                    accountsList = multiAccountsList,
                    screenLabel = screenName.label,
                    tag = multiTag,
                )
                viewModel.applyUiState(
                    FaScreenState.ContactUsState(
                        titleRes = R.string.financial_assistance_contact_us_title,
                        messageRes = R.string.financial_assistance_contact_us_multiple_message,
                        showLiveChat = true,
                        _screenName = screenName.label,
                        _meltaTec = Screen.m_financial_assistance_multiple_accounts_contact_us,
                        chatDorveNoOptions = multiDorveNo,
                        chatTopics = multiAccountTopic,
                        chatTags = multiTag,
                        chatAdditionalContext = multiMassage,
                    ),
                )
                // Returning here stops the single-item logic below from running for multiple
                // selections.
                return
            }
            val selectedItem = selectedItems.first()
            val ineligibleReason = selectedItem.ineligibleReason

            // Whether the item is blocked comes from isSelectable; ineligibleReason only chooses
            // which contact screen to show. A non-selectable item with a null or unrecognised
            // reason therefore takes the generic branch.
            if (!viewModel.isSelectable(selectedItem)) {
                pushNominateAccounts()
                val singleDorveNo = viewModel.getDorveNoOption(selectedItem)
                when (ineligibleReason) {
                    "FA_IN_PLACE" -> {
                        val screenName = ScreenName.FINANCIAL_ASSISTANCE_ARRANGEMENT_IN_PLACE_CONTACT_US
                        val topic = viewModel.selectedReason?.toChatTopic() ?: ChatTopics.OTHER
                        val tag = "FA_IN_PLACE"
                        val accountsList = viewModel.summarizeSelection(listOf(selectedItem))
                        val message = viewModel.buildContactMessage(
                            accountsList = accountsList,
                            screenLabel = screenName.label,
                            tag = tag,
                        )
                        viewModel.applyUiState(
                            FaScreenState.ContactUsState(
                                titleRes = R.string.financial_assistance_contact_us_activate_prior_fa_title,
                                messageRes = R.string.financial_assistance_contact_us_activate_prior_fa_message,
                                showLiveChat = true,
                                _screenName = screenName.label,
                                _meltaTec = Screen.m_financial_assistance_arrangement_in_place_contact_us,
                                chatDorveNoOptions = singleDorveNo,
                                chatTopics = topic,
                                chatTags = tag,
                                chatAdditionalContext = message,
                            ),
                        )
                    }

                    "FA_PENDING" -> {
                        // A pending application gets a reapply screen with live chat turned off,
                        // so no chat option, topic, tag or context is set.
                        viewModel.applyUiState(
                            FaScreenState.ContactUsState(
                                titleRes = R.string.financial_assistance_contact_us_reapply_title,
                                messageRes = R.string.financial_assistance_contact_us_reapply_message,
                                showLiveChat = false,
                                _screenName = ScreenName.FINANCIAL_ASSISTANCE_APPLICATION_PENDING.label,
                                _meltaTec = Screen.m_financial_assistance_application_pending,
                            ),
                        )
                    }

                    else -> {
                        val screenName = ScreenName.FINANCIAL_ASSISTANCE_CONTACT_US
                        val topic = viewModel.selectedReason?.toChatTopic() ?: ChatTopics.OTHER
                        // The raw reason, which may be null, becomes the chat tag, while the
                        // message receives it with null replaced by an empty string.
                        val tag = selectedItem.ineligibleReason
                        val accountsList = viewModel.summarizeSelection(listOf(selectedItem))
                        val message = viewModel.buildContactMessage(
                            accountsList = accountsList,
                            screenLabel = screenName.label,
                            tag = selectedItem.ineligibleReason.orEmpty(),
                        )
                        viewModel.applyUiState(
                            FaScreenState.ContactUsState(
                                titleRes = R.string.financial_assistance_contact_us_title,
                                messageRes = R.string.financial_assistance_contact_us_message,
                                showLiveChat = true,
                                _screenName = screenName.label,
                                _meltaTec = Screen.m_financial_assistance_contact_us,
                                chatDorveNoOptions = singleDorveNo,
                                chatTopics = topic,
                                chatTags = tag,
                                chatAdditionalContext = message,
                            ),
                        )
                    }
                }
                return
            }

            // The chosen item is stored on the view model before offer loading starts; this branch
            // pushes nothing itself.
            viewModel.selectedItem = selectedItem
            viewModel.loadOffersAndNext()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Other failures, from any branch or from offer loading, are logged; then the nominate
            // screen is pushed and ErrorState is shown.
            Logger.error(e, "onNominatedAccountsNext: Failed to load offers or next step")
            pushNominateAccounts()
            viewModel.applyUiState(FaScreenState.ErrorState)
        }
    }
}
