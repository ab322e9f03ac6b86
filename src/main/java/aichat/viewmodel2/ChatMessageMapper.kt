package aichat.viewmodel2

import android.annotation.SuppressLint

import app.chat.log.ChatAnalytics
import app.chat.log.QbResponseTrace
import chatlog.lowercase
import chatlog.toLogString

import app.chat6.ChatAccount
import app.chat6.ChatMessage
import chatmodel.hasNoSelectables
import chatmodel.pairMessages
import chatmodel.prependMessage
import chatmodel.toMessageList

import com.valrevan.service.api.aichat.model.QbResponseLoMeta
import com.valrevan.service.api.aichat.model.QbResponseMessage

import app.core.orEmpty

/**
 * Maps server chat responses to ChatMessage lists. For many links the output depends on the user's
 * accounts, as returned by qChannel at mapping time.
 */
class ChatMessageMapper(
    private val qChannel: QChannel,
) {

    /**
     * ENDED turns links into expired or disabled messages. FETCH affects only function calls that
     * are not the last in their batch.
     */
    enum class MessageMode { NONE, CHAT, FETCH, ENDED }

    @SuppressLint("BinaryOperationInTimber")
    fun QbResponseMessage.toChatItems(
        mode: MessageMode,
        index: Int,
        size: Int
    ): List<ChatMessage> {
        return when (type) {
            "linkobject" -> {
                // linkObject may be absent, so both link and metadata can be null and flow on as
                // null.
                val lo = messageContent?.linkObject
                val linkLog = lo?.link
                val metadataLog = lo?.metadata

                if (mode == MessageMode.ENDED) {
                    endedLinkItems(linkLog)
                } else {
                    linkItems(linkLog, metadataLog)
                }
            }

            "link" -> {
                // This message type carries no metadata, so linkItems gets its default of null.
                val linkLog = messageContent?.link

                if (mode == MessageMode.ENDED) {
                    endedLinkItems(linkLog)
                } else {
                    linkItems(linkLog)
                }
            }

            "text" -> {
                val lead = messageContent?.text
                // Null text becomes an empty segment via orEmpty; the second segment is always
                // empty.
                toMessageList(ChatMessage.SegmentedCommandMessage(lead.orEmpty(), ""))
            }

            "functionCall" -> {
                if (mode == MessageMode.ENDED) {
                    toMessageList(ChatMessage.LinkExpiredMessage())
                } else if (mode == MessageMode.FETCH && index < size - 1) {
                    toMessageList(ChatMessage.DailyLimitMessage())
                } else {
                    functionCallItems(messageContent?.functionCall?.name)
                }
            }

            "human" -> {
                // A "human" type maps the same way in every mode.
                toMessageList(ChatMessage.FallbackMessage("human"))
            }

            else -> {
                // The raw type string is kept as the subject so unrecognised types stay visible
                // downstream.
                toMessageList(ChatMessage.UnknownMessage(message = "Unknown message type", subject = type))
            }
        }
    }

    private fun endedLinkItems(linkLog: String?): List<ChatMessage> {
        return when {
            // Only a "human" link survives an ended session, as a TopicMessage with product
            // "DISABLED" and empty topics. Any other link, including null, becomes
            // LinkExpiredMessage.
            linkLog?.lowercase() == "human".lowercase() -> {
                toMessageList(ChatMessage.TopicMessage(product = "DISABLED", topic1 = "", topic2 = ""))
            }
            else -> {
                toMessageList(ChatMessage.LinkExpiredMessage())
            }
        }
    }

    /**
     * Only "getDailyLimit" is mapped. Any other name, including null, becomes an UnknownMessage
     * whose subject is that name.
     */
    private fun functionCallItems(fcLog: String?): List<ChatMessage> {
        return when (fcLog) {
            "getDailyLimit" -> {
                dailyLimitItems(fcLog)
            }
            else -> {
                toMessageList(ChatMessage.UnknownMessage(message = "Unknown FC", subject = fcLog))
            }
        }
    }

    private fun linkItems(linkLog: String?, responseMetadata: QbResponseLoMeta? = null): List<ChatMessage> {
        // Each label passes through the same lowercase() as the link, so links that differ only in
        // letter case reach the same branch. A null link matches no label and falls to the else
        // branch.
        val list = when (linkLog?.lowercase()) {
            "human".lowercase() -> {
                // Without metadata, product falls back to "UNKNOWN" and both topics to "OTHER". A
                // plain "link" message never passes metadata, so it always takes these defaults.
                toMessageList(
                    ChatMessage.TopicMessage(
                        product = responseMetadata?.product ?: "UNKNOWN",
                        topic1 = responseMetadata?.topic_1 ?: "OTHER",
                        topic2 = responseMetadata?.topic_2 ?: "OTHER"
                    )
                )
            }
            "insights".lowercase() -> {
                toMessageList(ChatMessage.InsightsAction())
            }
            "travelNote".lowercase() -> {
                qChannel.run {
                    // An empty card list gives insightsPlaceholder. Any non-empty list, few or
                    // many, yields a single TravelNotesAction.
                    whichHasCard(buildAccountItems()).onSize(
                        ifZero = { insightsPlaceholder() },
                        ifFew = { travelNoteItems(this) },
                        ifMany = { travelNoteItemsWrapped(this) }
                    )
                }
            }
            "transactionSearch".lowercase() -> {
                toMessageList(ChatMessage.TransactionSearchAction(responseMetadata?.search_string.orEmpty()))
            }
            "viewMacid".lowercase() -> {
                toMessageList(ChatMessage.ViewMacIdAction())
            }
            "editAccountNickname".lowercase() -> {
                qChannel.run {
                    // No ifZero is given, so an empty account list is left to onSize's own
                    // handling.
                    buildAccountItems().onSize(
                        ifFew = { editNicknameItems(this) },
                        ifMany = { editNicknameItemsWrapped(this) }
                    )
                }
            }
            "replaceCard".lowercase() -> {
                qChannel.run {
                    whichHasCardForReplace(buildAccountItems()).onSize(
                        ifZero = { replaceCardPlaceholder() },
                        ifFew = { replaceCardItems(this) },
                        ifMany = { replaceCardItemsWrapped(this) }
                    )
                }
            }
            "activateCard".lowercase() -> {
                qChannel.run {
                    whichHasCardToActivate(buildAccountItems()).onSize(
                        ifZero = { activateCardPlaceholder() },
                        ifFew = { activateCardItems(this) },
                        ifMany = { activateCardItemsWrapped(this) }
                    )
                }
            }
            "lockCard".lowercase() -> {
                qChannel.run {
                    whichHasCard(buildAccountItems()).onSize(
                        ifZero = { lockCardPlaceholder() },
                        ifFew = { lockCardItems(this) },
                        ifMany = { lockCardItemsWrapped(this) }
                    )
                }
            }
            "changeCardPin".lowercase() -> {
                qChannel.run {
                    whichHasCard(buildAccountItems()).onSize(
                        ifZero = { changePinPlaceholder() },
                        ifFew = { changePinItems(this) },
                        ifMany = { changePinItemsWrapped(this) }
                    )
                }
            }
            "manageCard".lowercase() -> {
                when {
                    // Two separate filters apply here. No card at all gives NoCardMessage. Cards
                    // that are all inactive reach ifZero and give NoActivatedCardMessage instead.
                    qChannel.whichHasCard(qChannel.buildAccountItems()).isEmpty() -> {
                        toMessageList(ChatMessage.NoCardMessage())
                    }
                    else -> {
                        qChannel.run {
                            whichHasActiveCard(buildAccountItems()).onSize(
                                ifZero = { manageCardPlaceholder() },
                                ifFew = { manageCardItems(this) },
                                ifMany = { manageCardItemsWrapped(this) }
                            )
                        }
                    }
                }
            }
            "manageStatementsAndReports".lowercase() -> {
                when {
                    // An empty account list gives NoStatementsOrReportsMessage. Otherwise both
                    // selection lists are built from every account, unfiltered by statement or
                    // report eligibility, and buildAccountItems runs three times.
                    qChannel.buildAccountItems().isEmpty() -> {
                        toMessageList(ChatMessage.NoStatementsOrReportsMessage())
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
                    whichHasStatement(buildAccountItems()).onSize(
                        ifZero = { statementsPlaceholder() },
                        ifFew = { statementItems(this) },
                        ifMany = { statementItemsWrapped(this) }
                    )
                }
            }
            "manageReports".lowercase() -> {
                qChannel.run {
                    whichHasReports(buildAccountItems()).onSize(
                        ifZero = { reportsPlaceholder() },
                        ifFew = { reportItems(this) },
                        ifMany = { reportItemsWrapped(this) }
                    )
                }
            }
            "viewOpenAccountDetails".lowercase() -> {
                qChannel.run {
                    buildAccountItems().onSize(
                        ifZero = { openAccountPlaceholder() },
                        ifFew = { openAccountItems(this) },
                        ifMany = { openAccountItemsWrapped(this) }
                    )
                }
            }
            "manageScheduledPayments".lowercase() -> {
                when {
                    // The whole account list goes to a single yes/no check; no per-account choice
                    // is offered.
                    qChannel.hasScheduledPaymentAllowed(qChannel.buildAccountItems()) -> {
                        toMessageList(ChatMessage.ManageScheduledPaymentsAction())
                    }
                    else -> {
                        toMessageList(ChatMessage.NoScheduledPaymentsMessage())
                    }
                }
            }
            "managePayID".lowercase() -> {
                toMessageList(ChatMessage.ManagePayIdAction())
            }
            "managePayeesAndBillers".lowercase() -> {
                toMessageList(ChatMessage.ManagePayeesAction())
            }
            "updatePersonalInformation".lowercase() -> {
                toMessageList(ChatMessage.UpdateAddressOfficialTitleAction())
            }
            "downloadAuthenticator".lowercase() -> {
                toMessageList(ChatMessage.DownloadAuthenticatorAction())
            }
            "updatePassword".lowercase() -> {
                toMessageList(ChatMessage.UpdatePasswordAction())
            }
            "closeAccount".lowercase() -> {
                qChannel.run {
                    buildAccountItems().onSize(
                        ifZero = { closeAccountPlaceholder() },
                        ifFew = { closeAccountItems(this) },
                        ifMany = { closeAccountItemsWrapped(this) }
                    )
                }
            }
            "viewAccountBreakdown".lowercase() -> {
                qChannel.run {
                    whichCanViewBreakdown(buildAccountItems()).onSize(
                        ifZero = { accountBreakdownItems(qChannel) },
                        ifFew = { accountBreakdownItems(this) },
                        ifMany = { accountBreakdownItemsWrapped(this) }
                    )
                }
            }
            "viewHLDirectDebits".lowercase() -> {
                qChannel.run {
                    whichIsHomeLoan(buildAccountItems()).onSize(
                        ifZero = { directDebitsPlaceholder() },
                        ifFew = { directDebitItems(this) },
                        ifMany = { directDebitItemsWrapped(this) }
                    )
                }
            }
            "viewChatHistory".lowercase() -> {
                toMessageList(ChatMessage.ViewChatHistoryAction())
            }

            "openSavingsAccount".lowercase() -> {
                toMessageList(ChatMessage.OpenSavingsAccountAction())
            }

            "openTransactionAccount".lowercase() -> {
                toMessageList(ChatMessage.OpenTransactionAccountAction())
            }

            "openTermDepositAccount".lowercase() -> {
                // Both term deposit actions are always offered together, with no account lookup.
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
                    // No ifZero is given, so an empty account list is left to onSize's own
                    // handling.
                    buildAccountItems().onSize(
                        ifFew = { mailingAddressItems(this) },
                        ifMany = { mailingAddressItemsWrapped(this) }
                    )
                }
            }

            "updateHomeAddress".lowercase() -> {
                toMessageList(ChatMessage.UpdateHomeAddressAction())
            }

            "updateEmailAddress".lowercase() -> {
                toMessageList(ChatMessage.UpdateEmailAddressAction())
            }

            "updateMobileNumber".lowercase() -> {
                toMessageList(ChatMessage.UpdateMobileNumberAction())
            }

            "updateHomeNumber".lowercase() -> {
                toMessageList(ChatMessage.UpdateHomeNumberAction())
            }

            "updateWorkNumber".lowercase() -> {
                toMessageList(ChatMessage.UpdateWorkNumberAction())
            }

            else -> {
                // An unrecognised or null link is reported through logThrowable, with the trace
                // code followed by the link ("null" when absent). The user still gets three
                // messages: a fallback, a prompt to connect, and an UnknownTopic.
                val msg = "${QbResponseTrace.Q_VQ_UL.toLogString()} $linkLog"
                logger.logThrowable(message = msg)
                listOf(ChatMessage.FallbackMessage(linkLog.orEmpty()),
                    ChatMessage.SegmentedCommandMessage("Please select 'Connect me' below when you're ready."),
                    ChatMessage.UnknownTopic()
                )
            }
        }

        // The deep link is the raw, un-lowercased linkLog. When it is null, nothing is logged or
        // tracked, but the items from the else branch are still returned.
        val result = list to linkLog
        val (items, deepLink) = result
        // Deep links are logged and tracked, depending on whether anything selectable was produced
        if (deepLink != null) {
            // The no_eligible field holds the simple class name of the first NoEligibleMessage in
            // the items, or the text "null" when there is none.
            logger.log(
                QbResponseTrace.Q_VQ_LR,
                "deep_link=$deepLink no_eligible=${items.firstOrNull { it is ChatMessage.NoEligibleMessage }?.javaClass?.simpleName}"
            )
            // trackNoAccount is chosen when the produced items contain nothing selectable, as
            // hasNoSelectables judges it. Otherwise trackChatLink is used. Either way the
            // analytics provider is fetched from qChannel on each call.
            if (hasNoSelectables(items)) ChatAnalytics.trackNoAccount(qChannel.dependencies.analyticsProvider(), deepLink)
            else ChatAnalytics.trackChatLink(qChannel.dependencies.analyticsProvider(), deepLink)
        }
        return result.first
    }

    /**
     * Each action has the same pair of builders. The plain form returns one action per account as
     * separate messages; the Wrapped form puts the same actions inside a single
     * AccountSelectionMessage. onSize decides which one is used.
     */
    private fun mailingAddressItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.UpdateMailingAddressAction(it) }
    }

    private fun mailingAddressItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return toMessageList(
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.UpdateMailingAddressAction(it) }
            )
        )
    }

    private fun replaceCardPlaceholder(): List<ChatMessage> =
        toMessageList(ChatMessage.NoDebitCreditMessage())

    private fun replaceCardItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ReplaceCardAction(it) }
    }

    private fun replaceCardItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return toMessageList(
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ReplaceCardAction(it) }
            )
        )
    }

    private fun directDebitsPlaceholder(): List<ChatMessage> =
        toMessageList(ChatMessage.NoHomeLoanDirectDebitMessage())

    private fun directDebitItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ManageHomeLoanAction(it) }
    }

    private fun directDebitItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return toMessageList(
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ManageHomeLoanAction(it) }
            )
        )
    }

    /**
     * Any Linx account gives NoHomeLoanBreakdownMessage; otherwise NoHomeLoanMessage is used.
     */
    private fun accountBreakdownItems(channel: QChannel): List<ChatMessage> {
        return toMessageList(if (channel.isAnyLinxAccount(channel.buildAccountItems()))
            ChatMessage.NoHomeLoanBreakdownMessage() else ChatMessage.NoHomeLoanMessage())
    }

    private fun accountBreakdownItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ViewAccountBreakdownAction(it) }
    }

    private fun accountBreakdownItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return toMessageList(
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ViewAccountBreakdownAction(it) }
            )
        )
    }

    private fun closeAccountPlaceholder(): List<ChatMessage> =
        toMessageList(ChatMessage.NoAccountsToCloseMessage())

    private fun closeAccountItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.CloseAccountAction(it) }
    }

    private fun closeAccountItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return toMessageList(
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.CloseAccountAction(it) }
            )
        )
    }

    private fun activateCardPlaceholder(): List<ChatMessage> =
        toMessageList(ChatMessage.NoCardToActivateMessage())

    private fun activateCardItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ActivateCardAction(it) }
    }

    private fun activateCardItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return toMessageList(
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ActivateCardAction(it) }
            )
        )
    }

    private fun lockCardPlaceholder(): List<ChatMessage> =
        toMessageList(ChatMessage.NoCardToLockMessage())

    private fun lockCardItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.LockCardAction(it) }
    }

    private fun lockCardItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return toMessageList(
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.LockCardAction(it) }
            )
        )
    }

    private fun changePinPlaceholder(): List<ChatMessage> =
        toMessageList(ChatMessage.NoCardToActivateMessage())

    private fun changePinItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ChangeCardPinAction(it) }
    }

    private fun changePinItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return toMessageList(
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ChangeCardPinAction(it) }
            )
        )
    }

    private fun manageCardPlaceholder(): List<ChatMessage> =
        toMessageList(ChatMessage.NoActivatedCardMessage())

    private fun manageCardItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ManageCardAction(it) }
    }

    private fun manageCardItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return toMessageList(
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ManageCardAction(it) }
            )
        )
    }

    private fun reportsPlaceholder(): List<ChatMessage> =
        toMessageList(ChatMessage.NoReportEligibilityMessage())

    private fun reportItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ManageReportsAction(it) }
    }

    private fun reportItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return toMessageList(
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ManageReportsAction(it) }
            )
        )
    }

    private fun statementsPlaceholder(): List<ChatMessage> =
        toMessageList(ChatMessage.NoStatementsMessage())

    private fun statementItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ViewStatementAction(it) }
    }

    private fun statementItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return toMessageList(
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ViewStatementAction(it) }
            )
        )
    }

    private fun openAccountPlaceholder(): List<ChatMessage> =
        toMessageList(ChatMessage.NoOpenAccountMessage())

    private fun openAccountItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.ViewOpenAccountDetailsAction(it) }
    }

    private fun openAccountItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return toMessageList(
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.ViewOpenAccountDetailsAction(it) }
            )
        )
    }

    private fun travelNoteItems(items: List<ChatAccount>): List<ChatMessage> {
        return toMessageList(
            ChatMessage.TravelNotesAction()
        )
    }

    private fun travelNoteItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return toMessageList(
            ChatMessage.TravelNotesAction()
        )
    }

    private fun insightsPlaceholder(): List<ChatMessage> =
        toMessageList(ChatMessage.NoCardToActivateMessage())

    private fun editNicknameItems(items: List<ChatAccount>): List<ChatMessage> {
        return items.map { ChatMessage.EditNicknameAction(it) }
    }

    private fun editNicknameItemsWrapped(items: List<ChatAccount>): List<ChatMessage> {
        return toMessageList(
            ChatMessage.AccountSelectionMessage(
                items = items.map { ChatMessage.EditNicknameAction(it) }
            )
        )
    }

    /**
     * This overload takes only the function name and does the account lookup. It is the only
     * onSize use here with an ifOne branch. Zero accounts give the placeholder pair, one gives a
     * header plus a single selector, few give the header prepended to selectors, and many give the
     * header plus one AccountListMessage.
     */
    private fun dailyLimitItems(fcLog: String?): List<ChatMessage> {
        return qChannel.run {
            whichHasDailyLimit(buildAccountItems()).onSize(
                ifZero = { dailyLimitPlaceholder(fcLog) },
                ifOne = { dailyLimitItem(fcLog, this) },
                ifFew = { dailyLimitItems(fcLog, this) },
                ifMany = { dailyLimitItemsWrapped(fcLog, this) }
            )
        }
    }

    private fun dailyLimitPlaceholder(fcLog: String?): List<ChatMessage> {
        // The tag is read and reassigned, so " CURRENT_ABANDON" (with its leading space) is
        // appended to whatever tag the message was created with. Calling this twice on the same
        // message would append it twice.
        val abandonMessage: ChatMessage = ChatMessage.FunctionCallMessage(fcLog, null)
        abandonMessage.tag = abandonMessage.tag + " CURRENT_ABANDON"
        return pairMessages(ChatMessage.NoDailyLimitAccountMessage(), abandonMessage)
    }

    private fun dailyLimitItem(fcLog: String?, item: ChatAccount): List<ChatMessage> {
        return pairMessages(
            ChatMessage.DailyLimitMessage(),
            ChatMessage.AccountSelector(item, fcLog)
        )
    }

    /**
     * The header is placed before one AccountSelector per account, so the result has items.size +
     * 1 messages.
     */
    private fun dailyLimitItems(fcLog: String?, items: List<ChatAccount>): List<ChatMessage> {
        return prependMessage(
            ChatMessage.DailyLimitMessage(),
            items.map { ChatMessage.AccountSelector(it, fcLog) }
        )
    }

    private fun dailyLimitItemsWrapped(fcLog: String?, items: List<ChatAccount>): List<ChatMessage> {
        return pairMessages(
            ChatMessage.DailyLimitMessage(),
            ChatMessage.AccountListMessage(
                items.map { ChatMessage.AccountSelector(it, fcLog) }
            )
        )
    }

}
