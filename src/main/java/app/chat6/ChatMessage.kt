package app.chat6

import au.com.valrevan.miawrepository.aichat.MiawRepository.MessageStatus
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawContext
import au.com.valrevan.miawrepository.aichat.MiawRepository
import java.time.LocalDate
import java.util.UUID

/**
 * Every entry of a chat thread: the user's requests, Q's replies, account and action prompts, the
 * Miaw (live agent) events and the hidden configuration and session markers the list carries.
 * The marker interfaces below group the kinds that the list helpers in ChatMessageExt look for.
 */
sealed class ChatMessage {
    /** When the message was made, in epoch milliseconds; the list is ordered by it. */
    var timestamp: Long = System.currentTimeMillis()
    var messageId: String? = null
    /** Developer log text carried with the message. */
    var label: String? = null
    /** Short name of the message kind, extended by the code that builds it. */
    var tag: String = this::class.simpleName.orEmpty()
    /** Kept in the list but never drawn. */
    var isHidden: Boolean = false

    open val command: String get() = ""
    open val content: String get() = ""

    /** Called with the thread's messages once this message is added to a chat thread. */
    open val tracker: ((List<ChatMessage>) -> Unit)? get() = null

    /** What the chat does when an equal message is added again. */
    open val duplicatePolicy: DuplicatePolicy get() = DuplicatePolicy.ALLOW

    /** Same kind with the same command and content. */
    open fun matches(other: ChatMessage): Boolean =
        this::class == other::class && command == other.command && content == other.content

    /** Debug text of the fields that set this message apart. */
    open fun describe(): String = "tag=$tag, messageId=$messageId, hidden=$isHidden"

    /** The name a tap on this message is tracked under. */
    open val analyticsLabel: String get() = this::class.simpleName.orEmpty()

    enum class DuplicatePolicy { ALLOW, DISCARD, REPLACE }

    enum class OverrideStatus { SHUTDOWN }

    enum class HandoverStatus { HO_PENDING, HO_RETRYING, HO_FAILED, HO_SUCCESS }

    // ---- marker interfaces ----

    /** Not drawn: configuration, session holders and other bookkeeping entries. */
    interface Actionable
    /** A request sent to Q and answered asynchronously. */
    interface Asyncable
    /** A reply of Q drawn as segments. */
    interface Segmentable
    /** Something the user taps to act. */
    interface Tappable
    /** A Miaw-side entry (agent events, the Miaw session holder). */
    interface Marker
    /** A placeholder saying that no account is eligible for the action. */
    interface EligibilityMarker
    /** A prompt that offers to retry. */
    interface RetryableStatus
    /** A spinner line shown on the chat screen. */
    interface ChatScreenSpinner
    /** Kept across sessions and replaced by a newer one, not tied to a session. */
    interface Replaceable
    /** A link that expires once the chat has ended. */
    interface ExpiredLinkPlaceholder
    /** An account selector of a function call that waits for the user's choice. */
    interface Segmented

    // ---- kinds the chat screen sets its spacing by ----

    /** An answer of Q. */
    interface QAnswer
    /** Something the user said. */
    interface UserMessage
    /** A line the system adds to the thread. */
    interface SystemNotification
    /** Said when the conversation ends. */
    interface ConversationEndNotification
    /** Said when the user turns notifications down. */
    interface DenyNotification
    /** One of several messages drawn tight together; [groupId] names the group. */
    interface GroupedMessage {
        val groupId: String?
    }
    interface Greeting
    interface TypingIndicator
    interface LinkCard
    interface AgentJoined
    interface Feedback
    interface QuickReplies

    /** A request sent to Q by the user. */
    interface RequestMessage
    /** An error of the chat shown in the thread. */
    interface ChatErrorMessage
    /** A note about the chat shown in the thread. */
    interface ChatInfoMessage
    /** An item of a message list handed to the chat at once. */
    interface MessageItem

    /** A function call answered by the user; with no [resourceId] chosen it is abandoned. */
    interface QbFunding {
        val resourceId: String?
    }

    /** Text typed before a request; becomes a request when unpacked. */
    interface Unpackable {
        val content: String
        var timestamp: Long
        var messageId: String?
        var label: String?
        var unpacked: Boolean
        val isUnpackPending: Boolean
    }

    /** Something sent to Q whose delivery and reply are polled. */
    interface Pollable {
        var deliveredStatus: Status
        var repliedStatus: Status
        var retryStartTime: Long?
        /** The poll attempts, oldest first. */
        val polls2: MutableList<ChatMessage>?

        sealed class Status {
            /** A final status: delivered or replied, one way or another. */
            open fun isDone(): Boolean = true
            open fun isFailed(): Boolean = false

            object PendingSuccess : Status() {
                override fun isDone() = false
            }
            object PendingFcHolder : Status() {
                override fun isDone() = false
            }
            object RepliedSuccess : Status()
            object RetrySuccess : Status()
            object StayInChatSuccess : Status()
            object CompletedSuccess : Status()
            object NoReply : Status() {
                override fun isFailed() = true
            }
            data class RepliedConvertedFailure(val original: Status) : Status() {
                override fun isFailed() = true
            }
        }
    }

    // ---- requests ----

    /** A request the user sent to Q. */
    class AsyncMessage(
        override val content: String,
        val createdBy: String,
    ) : ChatMessage(), Asyncable, Pollable, Unpackable, UserMessage, RequestMessage {
        override var deliveredStatus: Pollable.Status = Pollable.Status.PendingSuccess
        override var repliedStatus: Pollable.Status = Pollable.Status.PendingSuccess
        override var retryStartTime: Long? = null
        override val polls2: MutableList<ChatMessage> = mutableListOf()
        var handedOver: Boolean = false
        var retryable: Boolean = false
        var isPackStart: Boolean = false
        var unpackable: Boolean = false
        var unpackedBy: String? = null
        override var unpacked: Boolean = false
        val isUnpacked: Boolean get() = unpacked
        override val isUnpackPending: Boolean get() = unpackable && !unpacked
        val isReplied: Boolean get() = repliedStatus.isDone()

        override fun describe(): String =
            "createdBy=$createdBy, delivered=$deliveredStatus, replied=$repliedStatus, " +
                "retryStartTime=$retryStartTime, handedOver=$handedOver, retryable=$retryable, " +
                "packStart=$isPackStart, unpackable=$unpackable, unpacked=$unpacked by $unpackedBy"
    }

    /** Text typed but not sent yet. */
    class PlainMessage(override val content: String) : ChatMessage(), Actionable {
        override val duplicatePolicy get() = DuplicatePolicy.REPLACE
        override fun matches(other: ChatMessage) = other is PlainMessage
    }

    /** Holder of a function call of Q that waits for the user's answer. */
    abstract class FundingChatMessage : ChatMessage(), Actionable, Pollable {
        override var deliveredStatus: Pollable.Status = Pollable.Status.PendingSuccess
        override var repliedStatus: Pollable.Status = Pollable.Status.PendingSuccess
        override var retryStartTime: Long? = null
        override val polls2: MutableList<ChatMessage> = mutableListOf()
        abstract val isAbandoned: Boolean
    }

    /** A function call; with no [account] chosen it is abandoned. */
    class FunctionCallMessage(val fcLog: String?, val account: ChatAccount?) : FundingChatMessage(), QbFunding {
        override val isAbandoned: Boolean get() = account == null
        override val resourceId: String? get() = account?.accountId
        override val content: String get() = fcLog.orEmpty()
        override fun describe() = "fcLog=$fcLog, abandoned=$isAbandoned, tag=$tag"
    }

    // ---- replies ----

    /** A reply of Q; its content is markdown split into segments when drawn. */
    abstract class SegmentedMessage : ChatMessage(), Segmentable, QAnswer {
        var isAnimated: Boolean = false
        var isHandedOver: Boolean = false
        var linksEnabled: Boolean = true
        /** When the reply's animation starts, in epoch milliseconds. */
        var animStart: Long = 0L
        /** Null until judged; false once seen covered, true once shown whole (then it stays true). */
        var wasFullyShown: Boolean? = null
        /** The answer has finished drawing. */
        val isComplete: Boolean get() = isAnimated
        override fun describe() =
            "animated=$isAnimated, handedOver=$isHandedOver, linksEnabled=$linksEnabled, animStart=$animStart"
    }

    class SegmentedCommandMessage(
        override val content: String,
        override val command: String = "",
    ) : SegmentedMessage()

    /** The reply that tells the user a team member is being connected. */
    class QConnected(override val content: String) : SegmentedMessage()

    /** A reply drawn as one deep link with an icon. */
    class ShowIconMessage(override val content: String, override val command: String = "") : SegmentedMessage()

    /** The product and topics a reply is about. */
    open class TopicMessage(
        val product: String,
        val topic1: String,
        val topic2: String,
    ) : ChatMessage(), Actionable {
        var isCollapsed: Boolean = false
        override val content: String get() = "$product/$topic1/$topic2"
    }

    class QReplyTopic(product: String, topic1: String, topic2: String) : TopicMessage(product, topic1, topic2) {
        var isHandedOver: Boolean = false
    }

    class UnknownTopic : TopicMessage("UNKNOWN", "OTHER", "OTHER")

    class FallbackMessage(override val command: String) : ChatMessage()

    class UnknownMessage(val message: String, val subject: String?) : ChatMessage() {
        override val content: String get() = message
        override fun describe() = "message=$message, subject=$subject"
    }

    // ---- actions ----

    /** A deep link into the app offered by Q. */
    abstract class ActionMessage : ChatMessage(), Tappable, ExpiredLinkPlaceholder {
        override val command: String get() = this::class.simpleName.orEmpty()
    }

    class InsightsAction : ActionMessage()
    class TransactionSearchAction(val searchString: String) : ActionMessage() {
        override val content: String get() = searchString
    }
    class ViewMacIdAction : ActionMessage()
    class ManageScheduledPaymentsAction : ActionMessage()
    class ManagePayIdAction : ActionMessage()
    class ManagePayeesAction : ActionMessage()
    class UpdateAddressOfficialTitleAction : ActionMessage()
    class DownloadAuthenticatorAction : ActionMessage()
    class UpdatePasswordAction : ActionMessage()
    class ViewChatHistoryAction : ActionMessage()
    class OpenSavingsAccountAction : ActionMessage()
    class OpenTransactionAccountAction : ActionMessage()
    class CompanyTermDepositAction : ActionMessage()
    class IndividualTermDepositAction : ActionMessage()
    class MakePaymentAction : ActionMessage()
    class TransferAction : ActionMessage()
    class UpdateHomeAddressAction : ActionMessage()
    class UpdateEmailAddressAction : ActionMessage()
    class UpdateMobileNumberAction : ActionMessage()
    class UpdateHomeNumberAction : ActionMessage()
    class UpdateWorkNumberAction : ActionMessage()
    class TravelNotesAction : ActionMessage()

    class AllowNotificationsAction : ActionMessage() {
        override val duplicatePolicy get() = DuplicatePolicy.DISCARD
    }

    class CardsAction : ActionMessage()
    class ManageBillersAction : ActionMessage()
    class PayAction : ActionMessage()
    class TransferMoneyAction : ActionMessage()
    class BpayAction : ActionMessage()
    class ProfileSettingsAction : ActionMessage()
    class ProfileSettingsLink : ActionMessage()
    class ProfileSettingsButton : ActionMessage()
    class ProfileSettingsMessage : ActionMessage()
    /** A link to the help on updating contact details. */
    class ExternalLinkMessage : ActionMessage()

    /** Opens the app's page of a [product]. */
    class ProductOpenMessage(val product: String) : ActionMessage() {
        override val content: String get() = product
    }

    /** Searches the app for [searchText]. */
    class SearchMessage(val searchText: String) : ActionMessage() {
        override val content: String get() = searchText
    }

    /** Shows [text] in a toast when tapped. */
    class ToastMessage(val text: String) : ChatMessage(), Tappable {
        override val content: String get() = text
    }

    // ---- accounts ----

    /** A prompt tied to one of the user's accounts. */
    abstract class AccountMessage(val account: ChatAccount) : CommandBaseMessage(), Tappable {
        var isAnimated: Boolean = false
        override val command: String get() = this::class.simpleName.orEmpty()
        override fun matches(other: ChatMessage) =
            super.matches(other) && (other as AccountMessage).account == account
    }

    /** An action on an account, expiring with the chat. */
    abstract class AccountActionMessage(account: ChatAccount) : AccountMessage(account), ExpiredLinkPlaceholder {
        /** The account's name and the lines under it, as its prompt and the account picker show them. */
        val accountName: String get() = account.displayName
        val accountSubtitles: List<String> get() = listOf(account.formattedBsbAccountNumber)
    }

    /** An action on a card. */
    abstract class CardActionMessage(account: ChatAccount) : AccountActionMessage(account) {
        /** The card's name and the line under it, as its prompt and the card picker show them. */
        val cardName: String get() = account.displayName
        val cardSubtitle: String get() = account.cardEndingLabel
    }

    class ViewStatementAction(account: ChatAccount) : AccountActionMessage(account)
    class ManageReportsAction(account: ChatAccount) : AccountActionMessage(account)
    class UpdateMailingAddressAction(account: ChatAccount) : AccountActionMessage(account)
    class ManageHomeLoanAction(account: ChatAccount) : AccountActionMessage(account)
    class ViewAccountBreakdownAction(account: ChatAccount) : AccountActionMessage(account)
    class CloseAccountAction(account: ChatAccount) : AccountActionMessage(account)
    class ViewOpenAccountDetailsAction(account: ChatAccount) : AccountActionMessage(account)
    class EditNicknameAction(account: ChatAccount) : AccountActionMessage(account)
    class ReplaceCardAction(account: ChatAccount) : CardActionMessage(account)
    class ActivateCardAction(account: ChatAccount) : CardActionMessage(account)
    class LockCardAction(account: ChatAccount) : CardActionMessage(account)
    class ChangeCardPinAction(account: ChatAccount) : CardActionMessage(account)
    class ManageCardAction(account: ChatAccount) : CardActionMessage(account)

    /** An account offered to answer a function call ([fcLog]). */
    class AccountSelector(account: ChatAccount, val fcLog: String?) : AccountMessage(account), Segmented

    /** Stands for the account the user picked, until the selection is sent. */
    class AccountSelectionStub(val selectedAccount: AccountMessage) : ChatMessage(), Tappable

    /** Several account actions drawn together as one selection. */
    class AccountSelectionMessage(val items: List<AccountMessage>, val headerText: String = "") : ChatMessage(), Tappable {
        val accounts: List<AccountMessage> get() = items
    }

    /** Several account selectors drawn as one list. */
    class AccountListMessage(val items: List<AccountSelector>) : ChatMessage(), Tappable

    /** Header before the accounts whose daily limit can change. */
    class DailyLimitMessage : ChatMessage()

    /** Said in place of expired links once the chat has ended. */
    class LinkExpiredMessage : ChatMessage()

    // ---- no eligible account ----

    abstract class NoEligibleMessage : ChatMessage(), EligibilityMarker

    class NoCardMessage : NoEligibleMessage()
    class NoStatementsOrReportsMessage : NoEligibleMessage()
    class NoScheduledPaymentsMessage : NoEligibleMessage()
    class NoDebitCreditMessage : NoEligibleMessage()
    class NoHomeLoanDirectDebitMessage : NoEligibleMessage()
    class NoHomeLoanBreakdownMessage : NoEligibleMessage()
    class NoHomeLoanMessage : NoEligibleMessage()
    class NoAccountsToCloseMessage : NoEligibleMessage()
    class NoCardToActivateMessage : NoEligibleMessage()
    class NoCardToLockMessage : NoEligibleMessage()
    class NoActivatedCardMessage : NoEligibleMessage()
    class NoReportEligibilityMessage : NoEligibleMessage()
    class NoStatementsMessage : NoEligibleMessage()
    class NoOpenAccountMessage : NoEligibleMessage()
    class NoDailyLimitAccountMessage : NoEligibleMessage()
    class NoAccountToSelectMessage : NoEligibleMessage()
    /** The user has no account at all. */
    class NoAccountsMessage : NoEligibleMessage()

    // ---- handover to a team member ----

    /** Q offers to connect the user; the user picks the product next. */
    class ConnectMeMessage(override val content: String = "") : ChatMessage()

    /** A handover request for a chosen product, with the state of each of its steps. */
    class HandoverMessage(val product: String, val topic1: String, val topic2: String) : ChatMessage(), Actionable {
        var status: HandoverStatus? = null
        var initStatus: HandoverStatus? = null
        /** The chat SDK's answer and its detail. */
        var sdkResult: Pair<HandoverStatus, String?>? = null
        override fun describe() =
            "product=$product/$topic1/$topic2, status=$status, initStatus=$initStatus, sdkResult=$sdkResult"
    }

    /** A handover check found a Miaw session already open. */
    class SessionFoundMessage(val sessionId: UUID) : ChatMessage(), Actionable {
        var isHandled: Boolean = false
    }

    /** The live chat is shut down; its bottom sheet was shown until dismissed. */
    class ShutdownMessage(override val content: String = "") : ChatMessage() {
        var isBsDismissed: Boolean = false
    }

    class StayInChatMessage : ChatMessage() {
        override val duplicatePolicy get() = DuplicatePolicy.DISCARD
    }

    class MinimiseChatMessage : ChatMessage() {
        override val duplicatePolicy get() = DuplicatePolicy.DISCARD
    }

    class MinimiseChatNotificationsMessage : ChatMessage() {
        override val duplicatePolicy get() = DuplicatePolicy.DISCARD
    }

    // ---- sessions ----

    class QSessionMessage(val sessionId: UUID, val initiatedBy: String) : ChatMessage(), Actionable {
        override fun describe() = "sessionId=$sessionId, initiatedBy=$initiatedBy"
    }

    class MiawSessionMessage(
        val initiatedBy: String,
        val sessionId: UUID,
        val context: MiawContext,
    ) : Item2(), Actionable {
        override fun describe() = "sessionId=$sessionId, initiatedBy=$initiatedBy, context=$context"
    }

    /** The Miaw side says the chat has ended. */
    class MiawChatEndedMessage : ChatMessage()

    // ---- Miaw events ----

    /** An entry of the live chat's side of the thread. */
    abstract class Item2 : ChatMessage(), Marker

    /** The badge of the agent's initial drawn after the last message while the chat is active. */
    class InitialAvatarMessage(val senderInitial: String) : Item2() {
        val nameInitial: String get() = senderInitial
        override val content: String get() = senderInitial
    }

    /** A live chat entry that draws nothing. */
    class Empty : Item2()

    /** An event of the live chat; [id] is the event's time. */
    abstract class BaseMessage(id: Long) : Item2() {
        init {
            timestamp = id
        }
    }

    class MiawTextMessage(
        id: Long,
        val sender: String,
        val message: String,
        val status: MessageStatus,
        val isLastOfGroup: Boolean,
        val showTimestamp: Boolean,
        messageId: String?,
    ) : BaseMessage(id) {
        var isHandedOver: Boolean = false
        override val content: String get() = message

        /** Sent by the customer (the chat's guest), not by a team member. */
        val isFromCustomer: Boolean get() = sender == MiawRepository.GUEST_SENDER

        init {
            this.messageId = messageId
        }
    }

    class AgentMessage(id: Long, val agentName: String) : BaseMessage(id) {
        override val content: String get() = agentName
    }

    class ChatEndedMessage(id: Long = System.currentTimeMillis()) : BaseMessage(id)

    class ChatInactiveMessage(id: Long) : BaseMessage(id)

    /**
     * Connecting to a queue of the live chat: [eta] the wait the queue gives, [icp] and [hidden]
     * as the connecting event carries them, [transfer] when a team member passed the chat on.
     * Once the business hours are worked out for it, a copy carries them ([bhStart] to [bhEnd] in
     * [timeZone]) and whether the connect fell outside them ([isObh], and why: [bhReason]).
     */
    class TimedMessage(
        id: Long,
        val eta: Long? = null,
        val icp: Boolean = false,
        val hidden: Boolean = false,
        val transfer: Boolean = false,
        val bhStart: String? = null,
        val bhEnd: String? = null,
        val timeZone: String? = null,
        val isObh: Boolean = false,
        val bhReason: String? = null,
    ) : BaseMessage(id) {
        /** The same values under the names the business hours copy reads them by. */
        val queueId: Long? get() = eta
        val queueName: Boolean get() = icp
        val isDisabled: Boolean get() = hidden
        val isTransfer: Boolean get() = transfer

        val openTime: String? get() = bhStart
        val closeTime: String? get() = bhEnd
        val isOutsideHours: Boolean get() = isObh
        /** The business hours were worked out for this connect, so their notice can be drawn. */
        val isHoursNoticeDue: Boolean get() = bhReason != null
        /** Set once the hours notice has been drawn for this connect. */
        var isHoursNoticeSent: Boolean = false

        override fun describe() =
            "eta=$eta, icp=$icp, hidden=$hidden, transfer=$transfer, " +
                "hours=$bhStart-$bhEnd $timeZone, outOfHours=$isObh ($bhReason)"
    }

    // ---- status and prompts ----

    /** A line drawn only to mark a state, named by [code]. */
    class StatusMessage(val code: String) : ChatMessage() {
        override val command: String get() = code
    }

    /** A line of the chat driven by its [command] alone. */
    abstract class CommandBaseMessage : ChatMessage()

    /** A Q-side spinner, named by [command]. */
    open class CommandOnlyMessage(override val command: String) : CommandBaseMessage() {
        override val duplicatePolicy get() = DuplicatePolicy.DISCARD
    }

    /** A failed step, named by [code], that the user can retry; [message] is what the prompt says. */
    class RetryableErrorMessage(
        val code: String,
        val message: String = "Something went wrong. Please try again.",
    ) : CommandBaseMessage(), RetryableStatus {
        override val command: String get() = code
        override val duplicatePolicy get() = DuplicatePolicy.DISCARD
    }

    class MessageRetryPrompt(val code: String) : ChatMessage(), RetryableStatus {
        override val command: String get() = code
        override val duplicatePolicy get() = DuplicatePolicy.DISCARD
    }

    /** A retry prompt; [isRetrying] while its retry runs. */
    class RetryingMessage(
        val prompt: String = "Something went wrong. Please try again.",
    ) : CommandBaseMessage(), RetryableStatus, ChatScreenSpinner {
        var isRetrying: Boolean = false

        /** The chat that the retry fetches again; null when there is none to fetch. */
        var retryMessage: ChatSession? = null
    }

    /** A handover that failed; [message] is what its retry prompt says. */
    class HandoverErrorMessage(val message: String) : CommandBaseMessage()

    /** A failure of a chat step, [message] describing it, posted to the thread. */
    class ErrorMessage(val message: String) : ChatMessage(), ChatErrorMessage {
        override val content: String get() = message
    }

    /** A prompt line drawn in the primary style. */
    class PrimaryPromptMessage(val text: String) : CommandBaseMessage() {
        override val content: String get() = text
    }

    /** A prompt line drawn in the tertiary style. */
    class TertiaryPromptMessage(val text: String) : CommandBaseMessage() {
        override val content: String get() = text
    }

    /** A status line drawn by the dev helper. */
    class StatusUpdateMessage(val text: String) : CommandBaseMessage() {
        override val content: String get() = text
    }

    /** A helper prompt drawn by the dev helper. */
    class HelperPromptMessage(val text: String) : CommandBaseMessage() {
        override val content: String get() = text
    }

    /** Shown when a reply takes longer than usual; [at] is when it shows. */
    class StillThinkingMessage(at: Long?) : CommandBaseMessage(), ChatScreenSpinner {
        /** When the "still thinking" line starts to show; null shows none. */
        val stillThinkingStartAt: Long? = at
        init {
            if (at != null) timestamp = at
        }
    }

    /** Space marking the end of one part of the thread. */
    class EmptyMessage : CommandBaseMessage()

    class DateSeparator(timestamp: Long, val date: LocalDate) : ChatMessage() {
        init {
            this.timestamp = timestamp
        }
        override val content: String get() = date.toString()
    }

    // ---- configuration carried in the list ----

    class NotificationPermissionMessage(val isNotiPermitted: Boolean) : ChatMessage(), Actionable, Replaceable {
        override val duplicatePolicy get() = DuplicatePolicy.REPLACE
    }

    class NetworkStatusMessage(
        val isConnectedToNetwork: Boolean? = null,
        val isClockAccurate: Boolean? = null,
        val error: String? = null,
    ) : ChatMessage(), Actionable, Replaceable {
        override val duplicatePolicy get() = DuplicatePolicy.REPLACE
        override fun describe() = "network=$isConnectedToNetwork, clock=$isClockAccurate, error=$error"
    }

    /** How often and how long the replies of Q are polled, in milliseconds. */
    class PollingConfig(
        val pollingInterval: Long,
        val initialPollingTimeout: Long,
        val retryPollingTimeout: Long,
    ) : ChatMessage(), Actionable, Replaceable {
        override val duplicatePolicy get() = DuplicatePolicy.REPLACE
        override fun describe() =
            "interval=$pollingInterval, initialTimeout=$initialPollingTimeout, retryTimeout=$retryPollingTimeout"
    }

    /** The hours of one queue of the live chat, as "HH:mm" times. */
    data class BhConfig(
        val product: String,
        val topic1: String,
        val topic2: String,
        val startTime: String,
        val endTime: String,
        val overrideStatus: OverrideStatus? = null,
    )

    /** The live chat's business hours and public holidays ("dd-MM-yyyy"). */
    class BusinessHoursMessage(
        val publicHolidays: List<String> = emptyList(),
        val businessHours: List<BhConfig> = emptyList(),
        val specialHoursInfo: String = "",
        /** The time the hours were worked out at. */
        val timeInfo: TimeInfo? = null,
    ) : ChatMessage(), Actionable, Replaceable {
        val holidays: List<String> get() = publicHolidays

        /** The start and end of the first queue that is not shut down; the default hours if none. */
        val appliedHours: Pair<String, String>
            get() = businessHours.firstOrNull { it.overrideStatus != OverrideStatus.SHUTDOWN }
                ?.let { it.startTime to it.endTime } ?: Default.value

        fun countShutdown(): Int = businessHours.count { it.overrideStatus == OverrideStatus.SHUTDOWN }
        fun countOverridden(): Int = businessHours.count { it.overrideStatus != null }

        override val duplicatePolicy get() = DuplicatePolicy.REPLACE
        override fun describe() =
            "holidays=${publicHolidays.size}, hours=${businessHours.size}, applied=$appliedHours, " +
                "special=$specialHoursInfo"

        object Default {
            val value: Pair<String, String> = "08:00" to "20:00"
        }

        /** A queue open around the clock. */
        object TwentyFourSeven {
            val value: Pair<String, String> = "00:00" to "23:59"
        }
    }
}
