/*
 * Turns assistant response messages into the ChatMessage items the chat screen shows. The public
 * extension toChatItems switches on the response type: link responses go to linkItems, function
 * calls go to functionCallItems, and a conversation that has ended is routed to endedLinkItems.
 * Many link names need the user's accounts. Those branches ask qChannel for account items, narrow
 * them with a filter, and give onSize one builder per size bucket, so no accounts, a few or many
 * produce a placeholder, plain actions, or one AccountSelectionMessage wrapper. After a live link
 * is mapped, linkItems logs it and reports it to analytics through qChannel.
 */
package aichat.viewmodel2

import android.annotation.SuppressLint

import app.chat.log.trackChatLink
import app.chat.log.trackNoAccount
import app.chat.log.QbResponseTrace
import app.chat.log.toLogString

import app.chat6.ChatAccount
import app.chat6.ChatMessage
import app.chat6.hasNoSelectables
import app.chat6.pairMessages
import app.chat6.prependMessage
import app.chat6.toMessageList

import com.valrevan.service.api.aichat.model.QbResponseLoMeta
import com.valrevan.service.api.aichat.model.QbResponseMessage

import app.core.orEmpty

/**
 * Holds only qChannel, which supplies the account list, the account filters and the analytics used
 * for tracking. Each branch calls buildAccountItems again through it, so the result follows what
 * the channel returns at that moment.
 */
class ChatMessageMapper(
    private val qChannel: QChannel,
) {

    /**
     * Only ENDED and FETCH are checked below; CHAT and NONE both take the default paths.
     */
    enum class MessageMode { NONE, CHAT, FETCH, ENDED }

    /**
     * Maps one response message to a fresh list of items. index and size give the message's
     * position in a fetched batch and matter only for functionCall in FETCH mode.
     */
    @SuppressLint("BinaryOperationInTimber")
    fun QbResponseMessage.toChatItems(
        mode: MessageMode,
        index: Int,
        size: Int
    ): List<ChatMessage> {
        return when (type) {
            "linkobject" -> {
                // linkobject carries a link name and metadata. The metadata fills the TopicMessage
                // fields and the search string in linkItems, while a plain link passes no metadata
                // and so gets the defaults.
                val lo = messageContent?.linkObject
                val linkLog = lo?.link
                val metadataLog = lo?.metadata

                // Once the chat has ended, no action is offered and the metadata is ignored.
                if (mode == MessageMode.ENDED) {
                    endedLinkItems(linkLog)
                } else {
                    linkItems(linkLog, metadataLog)
                }
            }

            "link" -> {
                val linkLog = messageContent?.link

                if (mode == MessageMode.ENDED) {
                    endedLinkItems(linkLog)
                } else {
                    linkItems(linkLog)
                }
            }

            "text" -> {
                // A missing text becomes an empty string, so the message is still shown rather
                // than skipped.
                val lead = messageContent?.text
                ChatMessage.SegmentedCommandMessage(lead.orEmpty(), "").toMessageList()
            }

            "functionCall" -> {
                // An ended chat shows an expired link. In FETCH mode only the last message of the
                // batch builds live account choices. For example, with size 3, indexes 0 and 1 get
                // a plain DailyLimitMessage and index 2 reaches functionCallItems. With size 1,
                // index 0 is already the last message.
                if (mode == MessageMode.ENDED) {
                    ChatMessage.LinkExpiredMessage().toMessageList()
                } else if (mode == MessageMode.FETCH && index < size - 1) {
                    ChatMessage.DailyLimitMessage().toMessageList()
                } else {
                    functionCallItems(messageContent?.functionCall?.name)
                }
            }

            "human" -> {
                ChatMessage.FallbackMessage("human").toMessageList()
            }

            else -> {
                // Unrecognised types are kept visible as an UnknownMessage with the raw type as
                // subject.
                ChatMessage.UnknownMessage(message = "Unknown message type", subject = type).toMessageList()
            }
        }
    }

    /**
     * Maps a link after the chat has ended, comparing without regard to case. A null link fails
     * the comparison and yields LinkExpiredMessage. human gives a TopicMessage with product
     * DISABLED and empty topics.
     */
    private fun endedLinkItems(linkLog: String?): List<ChatMessage> {
        return when {
            linkLog?.lowercase() == "human".lowercase() -> {
                ChatMessage.TopicMessage(product = "DISABLED", topic1 = "", topic2 = "").toMessageList()
            }
            else -> {
                ChatMessage.LinkExpiredMessage().toMessageList()
            }
        }
    }

    /**
     * Only getDailyLimit has a handler. Any other name, null included, becomes an UnknownMessage
     * that carries the name.
     */
    private fun functionCallItems(fcLog: String?): List<ChatMessage> {
        return when (fcLog) {
            "getDailyLimit" -> {
                dailyLimitItems(fcLog)
            }
            else -> {
                ChatMessage.UnknownMessage(message = "Unknown FC", subject = fcLog).toMessageList()
            }
        }
    }

    /**
     * Maps a live link name to actions, then logs and tracks it. The name is lowercased and so is
     * each literal, so matching ignores case: TravelNote and travelnote both reach the travelNote
     * branch. A null name matches no branch and falls to the fallback at the end.
     */
    private fun linkItems(linkLog: String?, responseMetadata: QbResponseLoMeta? = null): List<ChatMessage> {
        // For human, missing metadata falls back to product UNKNOWN and topics OTHER, unlike the
        // DISABLED topic used after the chat ends.
        val list = when (linkLog?.lowercase()) {
            "human".lowercase() -> {
                (
                    ChatMessage.TopicMessage(
                        product = responseMetadata?.product ?: "UNKNOWN",
                        topic1 = responseMetadata?.topic_1 ?: "OTHER",
                        topic2 = responseMetadata?.topic_2 ?: "OTHER"
                    )
                ).toMessageList()
            }
            "insights".lowercase() -> {
                ChatMessage.InsightsAction().toMessageList()
            }
            "travelNote".lowercase() -> {
                qChannel.run {
                    // whichHasCard filters the accounts, and onSize picks a builder by how many
                    // remain.
                    buildAccountItems().whichHasCard().onSize(
                        is0 = { insightsPlaceholder() },
                        is1to4 = { travelNoteItems(it) },
                        above4 = { travelNoteItemsWrapped(it) }
                    )
                }
            }
            "transactionSearch".lowercase() -> {
                // A missing search_string becomes empty. This is always the case for a plain link,
                // because linkItems then receives no metadata.
                ChatMessage.TransactionSearchAction(responseMetadata?.search_string.orEmpty()).toMessageList()
            }
            "viewMacid".lowercase() -> {
                ChatMessage.ViewMacIdAction().toMessageList()
            }
            "editAccountNickname".lowercase() -> {
                qChannel.run {
                    // No is0 builder is passed here, so what an empty list produces depends on
                    // onSize's own handling.
                    buildAccountItems().onSize(
                        is1to4 = { editNicknameItems(it) },
                        above4 = { editNicknameItemsWrapped(it) }
                    )
                }
            }
            "replaceCard".lowercase() -> {
                qChannel.run {
                    // whichHasCardForReplace is a filter separate from whichHasCard, so the
                    // accounts offered here can differ from those offered for lock or PIN changes.
                    buildAccountItems().whichHasCardForReplace().onSize(
                        is0 = { replaceCardPlaceholder() },
                        is1to4 = { replaceCardItems(it) },
                        above4 = { replaceCardItemsWrapped(it) }
                    )
                }
            }
            "activateCard".lowercase() -> {
                qChannel.run {
                    buildAccountItems().whichHasInactiveCard().onSize(
                        is0 = { activateCardPlaceholder() },
                        is1to4 = { activateCardItems(it) },
                        above4 = { activateCardItemsWrapped(it) }
                    )
                }
            }
            "lockCard".lowercase() -> {
                qChannel.run {
                    buildAccountItems().whichHasCard().onSize(
                        is0 = { lockCardPlaceholder() },
                        is1to4 = { lockCardItems(it) },
                        above4 = { lockCardItemsWrapped(it) }
                    )
                }
            }
            "changeCardPin".lowercase() -> {
                qChannel.run {
                    buildAccountItems().whichHasCard().onSize(
                        is0 = { changePinPlaceholder() },
                        is1to4 = { changePinItems(it) },
                        above4 = { changePinItemsWrapped(it) }
                    )
                }
            }
            "manageCard".lowercase() -> {
                when {
                    // With no card at all the result is NoCardMessage. Only when some card exists
                    // does the narrower whichHasActiveCard decide, so the placeholder in the else
                    // branch means cards exist but none passes that filter.
                    qChannel.run { buildAccountItems().whichHasCard() }.isEmpty() -> {
                        ChatMessage.NoCardMessage().toMessageList()
                    }
                    else -> {
                        qChannel.run {
                            buildAccountItems().whichHasActiveCard().onSize(
                                is0 = { manageCardPlaceholder() },
                                is1to4 = { manageCardItems(it) },
                                above4 = { manageCardItemsWrapped(it) }
                            )
                        }
                    }
                }
            }
            "manageStatementsAndReports".lowercase() -> {
                when {
                    // An empty account list gives a single message. Otherwise two selection groups
                    // are built from the accounts: one of statement actions and one of report
                    // actions. buildAccountItems is called once per use, three times in all when
                    // accounts exist.
                    qChannel.buildAccountItems().isEmpty() -> {
                        ChatMessage.NoStatementsOrReportsMessage().toMessageList()
                    }
                    else -> {
                        listOf(
                            ChatMessage.AccountSelectionMessage(
                                items = qChannel.buildAccountItems().map { ChatMessage.ViewStatementAction(it) },
                                headerText = "Manage statements"
                            ),
                            ChatMessage.AccountSelectionMessage(
                                items = qChannel.buildAccountItems().map { ChatMessage.ManageReportsAction(it) },
                                headerText = "Manage reports"
                            )
                        )
                    }
                }
            }
            "manageStatements".lowercase() -> {
                qChannel.run {
                    buildAccountItems().whichHasStatement().onSize(
                        is0 = { statementsPlaceholder() },
                        is1to4 = { statementItems(it) },
                        above4 = { statementItemsWrapped(it) }
                    )
                }
            }
            "manageReports".lowercase() -> {
                qChannel.run {
                    buildAccountItems().whichHasReports().onSize(
                        is0 = { reportsPlaceholder() },
                        is1to4 = { reportItems(it) },
                        above4 = { reportItemsWrapped(it) }
                    )
                }
            }
            "viewOpenAccountDetails".lowercase() -> {
                qChannel.run {
                    // Every account is offered here, with no filter applied.
                    buildAccountItems().onSize(
                        is0 = { openAccountPlaceholder() },
                        is1to4 = { openAccountItems(it) },
                        above4 = { openAccountItemsWrapped(it) }
                    )
                }
            }
            "manageScheduledPayments".lowercase() -> {
                when {
                    // A yes/no check is enough here, because the action returned is not tied to
                    // any one account.
                    qChannel.run { buildAccountItems().hasScheduledPaymentAllowed() } -> {
                        ChatMessage.ManageScheduledPaymentsAction().toMessageList()
                    }
                    else -> {
                        ChatMessage.NoScheduledPaymentsMessage().toMessageList()
                    }
                }
            }
            "managePayID".lowercase() -> {
                ChatMessage.ManagePayIdAction().toMessageList()
            }
            "managePayeesAndBillers".lowercase() -> {
                ChatMessage.ManagePayeesAction().toMessageList()
            }
            "updatePersonalInformation".lowercase() -> {
                ChatMessage.UpdateAddressOfficialTitleAction().toMessageList()
            }
            "downloadAuthenticator".lowercase() -> {
                ChatMessage.DownloadAuthenticatorAction().toMessageList()
            }
            "updatePassword".lowercase() -> {
                ChatMessage.UpdatePasswordAction().toMessageList()
            }
            "closeAccount".lowercase() -> {
                qChannel.run {
                    // Every account is offered for closing, with no filter applied.
                    buildAccountItems().onSize(
                        is0 = { closeAccountPlaceholder() },
                        is1to4 = { closeAccountItems(it) },
                        above4 = { closeAccountItemsWrapped(it) }
                    )
                }
            }
            "viewAccountBreakdown".lowercase() -> {
                qChannel.run {
                    // When no account can show a breakdown, the overload that takes a QChannel
                    // picks the message to show.
                    buildAccountItems().whichCanViewBreakdown().onSize(
                        is0 = { accountBreakdownItems(qChannel) },
                        is1to4 = { accountBreakdownItems(it) },
                        above4 = { accountBreakdownItemsWrapped(it) }
                    )
                }
            }
            "viewHLDirectDebits".lowercase() -> {
                qChannel.run {
                    // Only accounts that pass whichIsHomeLoan are offered direct-debit actions.
                    buildAccountItems().whichIsHomeLoan().onSize(
                        is0 = { directDebitsPlaceholder() },
                        is1to4 = { directDebitItems(it) },
                        above4 = { directDebitItemsWrapped(it) }
                    )
                }
            }
            "viewChatHistory".lowercase() -> {
                ChatMessage.ViewChatHistoryAction().toMessageList()
            }

            "openSavingsAccount".lowercase() -> {
                ChatMessage.OpenSavingsAccountAction().toMessageList()
            }

            "openTransactionAccount".lowercase() -> {
                ChatMessage.OpenTransactionAccountAction().toMessageList()
            }

            "openTermDepositAccount".lowercase() -> {
                // Term deposits, and payments below, offer two fixed actions each, with no account
                // lookup.
                listOf(
                    ChatMessage.CompanyTermDepositAction(),
                    ChatMessage.IndividualTermDepositAction()
                )
            }

            "makeAPaymentOrTransfer".lowercase() -> {
                listOf(
                    ChatMessage.MakePaymentAction(),
                    ChatMessage.TransferAction()
                )
            }

            "updateMailingAddress".lowercase() -> {
                qChannel.run {
                    // As with nicknames, no is0 builder is given, so an empty list is left to
                    // onSize's own handling.
                    buildAccountItems().onSize(
                        is1to4 = { mailingAddressItems(it) },
                        above4 = { mailingAddressItemsWrapped(it) }
                    )
                }
            }

            "updateHomeAddress".lowercase() -> {
                ChatMessage.UpdateHomeAddressAction().toMessageList()
            }

            "updateEmailAddress".lowercase() -> {
                ChatMessage.UpdateEmailAddressAction().toMessageList()
            }

            "updateMobileNumber".lowercase() -> {
                ChatMessage.UpdateMobileNumberAction().toMessageList()
            }

            "updateHomeNumber".lowercase() -> {
                ChatMessage.UpdateHomeNumberAction().toMessageList()
            }

            "updateWorkNumber".lowercase() -> {
                ChatMessage.UpdateWorkNumberAction().toMessageList()
            }

            else -> {
                // Unknown link names are logged with the Q_VQ_UL trace prefix. They are then shown
                // as a fallback, a prompt to select Connect me, and an UnknownTopic. A null name
                // appears as the text null in the log but gives an empty FallbackMessage.
                val msg = "${QbResponseTrace.Q_VQ_UL.toLogString()} $linkLog"
                logger.logThrowable(message = msg)
                listOf(ChatMessage.FallbackMessage(linkLog.orEmpty()),
                    ChatMessage.SegmentedCommandMessage("Please select 'Connect me' below when you're ready."),
                    ChatMessage.UnknownTopic()
                )
            }
        }

        // The list is paired with the raw link name and then destructured. The list alone is what
        // is returned.
        val result = list to linkLog
        val (items, deepLink) = result
        // Deep links are logged and tracked, depending on whether anything selectable was produced
        if (deepLink != null) {
            // A null link is neither logged nor tracked. The log line names the class of the first
            // NoEligibleMessage in the list, or null when the list has none.
            logger.log(
                QbResponseTrace.Q_VQ_LR,
                "deep_link=$deepLink no_eligible=${items.firstOrNull { it is ChatMessage.NoEligibleMessage }?.javaClass?.simpleName}"
            )
            // hasNoSelectables decides the analytics event. trackNoAccount is sent when the list
            // offers nothing to pick, and trackChatLink otherwise, so exactly one event goes out
            // per non-null link.
            if (items.hasNoSelectables()) qChannel.cb.analytics().trackNoAccount(deepLink)
            else qChannel.cb.analytics().trackChatLink(deepLink)
        }
        return result.first
    }

    /**
     * The builders below follow one pattern. A plain builder maps each account to its own action,
     * and the Wrapped builder puts the same actions inside one AccountSelectionMessage, which
     * onSize uses for the above4 bucket.
     */
    private fun mailingAddressItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.UpdateMailingAddressAction(it) }
    }

    private fun mailingAddressItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return (
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.UpdateMailingAddressAction(it) }
            )
        ).toMessageList()
    }

    /**
     * Placeholders take no accounts and return the message shown when the filter leaves none.
     */
    private fun replaceCardPlaceholder(): List<ChatMessage> =
        ChatMessage.NoDebitCreditMessage().toMessageList()

    private fun replaceCardItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ReplaceCardAction(it) }
    }

    private fun replaceCardItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return (
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ReplaceCardAction(it) }
            )
        ).toMessageList()
    }

    /**
     * Shown when whichIsHomeLoan leaves no account.
     */
    private fun directDebitsPlaceholder(): List<ChatMessage> =
        ChatMessage.NoHomeLoanDirectDebitMessage().toMessageList()

    private fun directDebitItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ManageHomeLoanAction(it) }
    }

    private fun directDebitItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return (
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ManageHomeLoanAction(it) }
            )
        ).toMessageList()
    }

    /**
     * Used when whichCanViewBreakdown leaves no account. It asks the channel for the full account
     * list again, giving NoHomeLoanBreakdownMessage if any account is a Linx account and
     * NoHomeLoanMessage otherwise.
     */
    private fun accountBreakdownItems(channel: QChannel): List<ChatMessage> {
        return (if (channel.run { buildAccountItems().isAnyLinxAccount() })
            ChatMessage.NoHomeLoanBreakdownMessage() else ChatMessage.NoHomeLoanMessage()).toMessageList()
    }

    /**
     * This overload is chosen by its List argument, so it does not clash with the QChannel
     * overload above.
     */
    private fun accountBreakdownItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ViewAccountBreakdownAction(it) }
    }

    private fun accountBreakdownItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return (
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ViewAccountBreakdownAction(it) }
            )
        ).toMessageList()
    }

    /**
     * Shown when the account list is empty, since closeAccount applies no filter.
     */
    private fun closeAccountPlaceholder(): List<ChatMessage> =
        ChatMessage.NoAccountsToCloseMessage().toMessageList()

    private fun closeAccountItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.CloseAccountAction(it) }
    }

    private fun closeAccountItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return (
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.CloseAccountAction(it) }
            )
        ).toMessageList()
    }

    private fun activateCardPlaceholder(): List<ChatMessage> =
        ChatMessage.NoCardToActivateMessage().toMessageList()

    private fun activateCardItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ActivateCardAction(it) }
    }

    private fun activateCardItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return (
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ActivateCardAction(it) }
            )
        ).toMessageList()
    }

    private fun lockCardPlaceholder(): List<ChatMessage> =
        ChatMessage.NoCardToLockMessage().toMessageList()

    private fun lockCardItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.LockCardAction(it) }
    }

    private fun lockCardItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return (
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.LockCardAction(it) }
            )
        ).toMessageList()
    }

    private fun changePinPlaceholder(): List<ChatMessage> =
        ChatMessage.NoCardToActivateMessage().toMessageList()

    private fun changePinItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ChangeCardPinAction(it) }
    }

    private fun changePinItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return (
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ChangeCardPinAction(it) }
            )
        ).toMessageList()
    }

    /**
     * Reached only when some card exists but whichHasActiveCard leaves none.
     */
    private fun manageCardPlaceholder(): List<ChatMessage> =
        ChatMessage.NoActivatedCardMessage().toMessageList()

    private fun manageCardItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ManageCardAction(it) }
    }

    private fun manageCardItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return (
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ManageCardAction(it) }
            )
        ).toMessageList()
    }

    private fun reportsPlaceholder(): List<ChatMessage> =
        ChatMessage.NoReportEligibilityMessage().toMessageList()

    private fun reportItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ManageReportsAction(it) }
    }

    private fun reportItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return (
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ManageReportsAction(it) }
            )
        ).toMessageList()
    }

    private fun statementsPlaceholder(): List<ChatMessage> =
        ChatMessage.NoStatementsMessage().toMessageList()

    private fun statementItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ViewStatementAction(it) }
    }

    private fun statementItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return (
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ViewStatementAction(it) }
            )
        ).toMessageList()
    }

    /**
     * Shown when the unfiltered account list is empty.
     */
    private fun openAccountPlaceholder(): List<ChatMessage> =
        ChatMessage.NoOpenAccountMessage().toMessageList()

    private fun openAccountItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ViewOpenAccountDetailsAction(it) }
    }

    private fun openAccountItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return (
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ViewOpenAccountDetailsAction(it) }
            )
        ).toMessageList()
    }

    /**
     * Builds one TravelNotesAction whatever the number of accounts passed in. The wrapped variant
     * below returns the same single action.
     */
    private fun travelNoteItems(items: List<ChatAccount>): List<ChatMessage> {
        return (
            ChatMessage.TravelNotesAction()
        ).toMessageList()
    }

    private fun travelNoteItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return (
            ChatMessage.TravelNotesAction()
        ).toMessageList()
    }

    private fun insightsPlaceholder(): List<ChatMessage> =
        ChatMessage.NoCardToActivateMessage().toMessageList()

    private fun editNicknameItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.EditNicknameAction(it) }
    }

    private fun editNicknameItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return (
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.EditNicknameAction(it) }
            )
        ).toMessageList()
    }

    /**
     * Builds the daily-limit choices from accounts that pass whichCanPayNpp. Besides is0, is1to4
     * and above4 it also supplies is1, and onSize decides which of is1 or is1to4 handles exactly
     * one account. fcLog is passed through so that each selector carries the function name.
     */
    private fun dailyLimitItems(fcLog: String?): List<ChatMessage> {
        return qChannel.run {
            buildAccountItems().whichCanPayNpp().onSize(
                is0 = { dailyLimitPlaceholder(fcLog) },
                is1 = { dailyLimitItem(fcLog, it) },
                is1to4 = { dailyLimitItems(fcLog, it) },
                above4 = { dailyLimitItemsWrapped(fcLog, it) }
            )
        }
    }

    /**
     * With no eligible account, a NoDailyLimitAccountMessage is paired with a FunctionCallMessage
     * that has no account. CURRENT_ABANDON is appended to that new message's tag before pairing.
     */
    private fun dailyLimitPlaceholder(fcLog: String?): List<ChatMessage> {
        val abandonMessage: ChatMessage = ChatMessage.FunctionCallMessage(fcLog, null)
        abandonMessage.tag = abandonMessage.tag + " CURRENT_ABANDON"
        return pairMessages(ChatMessage.NoDailyLimitAccountMessage(), abandonMessage)
    }

    /**
     * With one account, the limit message is paired with a single AccountSelector.
     */
    private fun dailyLimitItem(fcLog: String?, item: ChatAccount): List<ChatMessage> {
        return pairMessages(
            ChatMessage.DailyLimitMessage(),
            ChatMessage.AccountSelector(item, fcLog)
        )
    }

    /**
     * With a few accounts, each gets its own AccountSelector, and prependMessage joins them with
     * the DailyLimitMessage.
     */
    private fun dailyLimitItems(fcLog: String?, items: List<ChatAccount>): List<ChatMessage> {
        return ChatMessage.DailyLimitMessage().prependMessage(
            items.map { ChatMessage.AccountSelector(it, fcLog) }
        )
    }

    /**
     * With many accounts, the selectors are grouped into one AccountListMessage, which is then
     * paired with the DailyLimitMessage.
     */
    private fun dailyLimitItemsWrapped(fcLog: String?, items: List<ChatAccount>): List<ChatMessage> {
        return pairMessages(
            ChatMessage.DailyLimitMessage(),
            ChatMessage.AccountListMessage(
                items.map { ChatMessage.AccountSelector(it, fcLog) }
            )
        )
    }

}
