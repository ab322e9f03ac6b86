/*
 * Extension functions over List<ChatMessage> that query a chat transcript (last or first message
 * of a type, its index, whether one exists) and rewrite it for display. normalizeChatMessages runs
 * the rewrite steps in a fixed chain, and fetchActiveQChat runs a shorter chain when a ChatSession
 * is fetched. Some steps return a new list. Others change fields on the message objects in place
 * (statuses, flags, timestamps) and return the same list, so the caller's messages change even
 * when the returned list is unchanged. getInputState turns the same queries into the typing and
 * send state of the input box.
 */
package app.chat6

import app.chat6.ChatMessage.*
import app.chat6.ChatMessage.Pollable.Status.*
import app.chat.log.ActiveChatFetchLog.*
import app.chat.log.AnimationLogTag.*
import app.chat.log.ChatHandoverStateLog.*
import app.chat.log.ChatLogger
import app.chat.log.ChatMessageStateLog.*
import app.chat.log.MiawSessionIdLog.*
import app.chat.log.SessionLogTag.*
import app.chat.log.epochMillisToLocalDate
import app.chat.log.formatBooleanFlag
import app.chat.log.parseDateTime
import app.res.ids.QDevHelperProvider
import app.util3.DateTimeUtils
import app.core.orEmpty
import java.time.DayOfWeek
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * One shared logger for this file. Each branch logs its own tag, so a trace shows which case a
 * step took.
 */
private val logger = ChatLogger("ChatMessageExt")

fun List<ChatMessage>.hasRequestOrReplyOrMiawMessage(): Boolean =
    any { it is AsyncMessage || it is SegmentedMessage || it is MiawTextMessage }

fun List<ChatMessage>.findLastAsyncFcHolder() = filterIsInstance<FundingChatMessage>().lastOrNull()
fun List<ChatMessage>.hasMessageRetryPrompt() = any { it is MessageRetryPrompt }
fun List<ChatMessage>.findLastHandoverRequestWithProduct() = filterIsInstance<HandoverMessage>().lastOrNull()
fun List<ChatMessage>.hasMiaw() = any { it is Marker }
fun List<ChatMessage>.findLastQReply() = filterIsInstance<SegmentedMessage>().lastOrNull()
fun List<ChatMessage>.hasMiawChatEnded() = any { it is MiawChatEndedMessage }
fun List<ChatMessage>.findLastQRequest() = filterIsInstance<AsyncMessage>().lastOrNull()
fun List<ChatMessage>.hasMiawConnect() = any { it is TimedMessage }
/**
 * Timestamp of the last AsyncMessage or SegmentedMessage, or null if the list has neither;
 * applyForHandedOverSession places its appended messages just after this value.
 */
fun List<ChatMessage>.getLastQTimestamp(): Long? = lastOrNull { it is AsyncMessage || it is SegmentedMessage }?.timestamp
/**
 * False both when there is no pack and when the pack has no Marker.
 */
fun List<ChatMessage>.hasMiawInPack(): Boolean = this.pack()?.hasMiaw() ?: false
fun List<ChatMessage>.findLastUnhandledHandoverCheckFoundExistingMiaw() = filterIsInstance<SessionFoundMessage>().lastOrNull { !it.isHandled }
fun List<ChatMessage>.hasMiawSessionIdHolder() = any { it is MiawSessionMessage }
fun List<ChatMessage>.findLastUnhandledHandoverShutdown() = filterIsInstance<ShutdownMessage>().lastOrNull { !it.isBsDismissed }
fun List<ChatMessage>.hasNoSelectables() = any { it is EligibilityMarker }
fun List<ChatMessage>.findLastVisible() = findLast { it.isVisible() }
/**
 * Content made only of whitespace does not count as unsent text.
 */
fun List<ChatMessage>.hasNonBlankUnsentMessage() = any { it is PlainMessage && !it.content.isBlank() }
fun List<ChatMessage>.getMessageRetryPrompts() = filterIsInstance<MessageRetryPrompt>()
fun List<ChatMessage>.hasPack() = any { it.isPack() }
/**
 * Takes the first MiawSessionMessage, not the last, so the earliest holder wins if there are
 * several.
 */
fun List<ChatMessage>.getMiawSessionId() = filterIsInstance<MiawSessionMessage>().firstOrNull()?.sessionId
fun List<ChatMessage>.hasPackWithNoQReply() = this.pack()?.hasQReply() == false
fun List<ChatMessage>.findMiawSessionIdHolder() = filterIsInstance<MiawSessionMessage>().firstOrNull()
/**
 * Both indexes are -1 when absent. With a FundingChatMessage and no AsyncMessage this gives 0 >
 * -1, which is true; with neither it gives -1 > -1, which is false.
 */
fun List<ChatMessage>.hasQPendingFcHolderAfterLastQRequest() = indexLastQAsyncFcHolder() > indexLastQRequest()
/**
 * The pack runs from the last pack-start AsyncMessage to the end, inclusive. subList returns a
 * view backed by this list, not a copy; the result is null when no message qualifies.
 */
fun List<ChatMessage>.pack(): List<ChatMessage>? = indexPack().takeIf { it >= 0 }?.let { subList(it, size) }
fun List<ChatMessage>.hasQReply() = any { it is SegmentedMessage }
/**
 * isPack can only hold for an AsyncMessage, so the cast succeeds whenever a message is found; the
 * result is null otherwise.
 */
fun List<ChatMessage>.findPackStart() = findLast { it.isPack() } as? AsyncMessage
fun List<ChatMessage>.hasQReplyAfterLastQPendingFcHolder() = indexLastQReply() > indexLastQAsyncFcHolder()
fun List<ChatMessage>.getQAccountViewHLDirectDebits() = filterIsInstance<ManageHomeLoanAction>()
fun List<ChatMessage>.hasQReplyAfterLastQRequest() = indexLastQReply() > indexLastQRequest()
fun List<ChatMessage>.getQReplies() = filterIsInstance<SegmentedMessage>()
/**
 * Here "animating" means the reply's isAnimated flag is still false.
 */
fun List<ChatMessage>.hasQReplyAnimating() = any { (it is AccountMessage && !it.isAnimated) || (it is SegmentedMessage && !it.isAnimated) }
fun List<ChatMessage>.getQRequests() = filterIsInstance<AsyncMessage>()
fun List<ChatMessage>.hasQRequest() = any { it is AsyncMessage }
fun List<ChatMessage>.getQSessionId() = filterIsInstance<QSessionMessage>().firstOrNull()?.sessionId
/**
 * True while the last AsyncMessage has no SegmentedMessage after it, for example [AsyncMessage,
 * SegmentedMessage, AsyncMessage].
 */
fun List<ChatMessage>.hasQRequestAnimating() = indexLastQRequest() >= 0 && !hasQReplyAfterLastQRequest()
/**
 * Keeps only the AccountSelectionMessages whose accounts include at least one
 * ManageHomeLoanAction.
 */
fun List<ChatMessage>.selectAccountForViewHLDirectDebits() = filter {
    it is AccountSelectionMessage && it.accounts.any { acc -> acc is ManageHomeLoanAction }
}

fun List<ChatMessage>.hasQRequestOrUnsentMessage(): Boolean = hasQRequest() || hasNonBlankUnsentMessage()
/**
 * Decided by the first element only; an empty list gives "Select account".
 */
fun List<AccountMessage>.getSelectPromptText(): String = if (shouldDisplayAsCards()) "Select card" else "Select account"
fun List<ChatMessage>.hasQSessionIdHolder() = any { it is QSessionMessage }
/**
 * The Miaw session id takes precedence; the Q session id is used only when no MiawSessionMessage
 * exists.
 */
fun List<ChatMessage>.getSessionId() = getMiawSessionId() ?: getQSessionId()
fun List<ChatMessage>.hasQSpinner() = any { it is CommandOnlyMessage }
/**
 * Drops every Replaceable message.
 */
fun List<ChatMessage>.getSessionSpecificMessages() = filter { it !is Replaceable }
fun List<ChatMessage>.hasRetryPrompt() = any { it is RetryableStatus }
fun List<AccountMessage>.shouldDisplayAsCards() = firstOrNull() is CardActionMessage
fun List<ChatMessage>.hasStayInChatPrompt() = any { it is StayInChatMessage }

/**
 * Falls back to 7 when the dev helper gives no timeout.
 */
fun getConfiguredTimeoutHours() = QDevHelperProvider.getInstance().timeoutHours ?: 7L

fun List<ChatMessage>.hasStayInChatPromptAfterLastQRequest() = indexLastStayInChatPrompt() > indexLastQRequest()
fun List<ChatMessage>.findUnsendMessage() = filterIsInstance<PlainMessage>().lastOrNull()
fun List<ChatMessage>.hasVisible() = any { it.isVisible() }
/**
 * Includes the pack-start message itself and returns a view, not a copy. Without a pack it returns
 * the whole list.
 */
fun List<ChatMessage>.subListUntilPack() = if (indexPack() >= 0) subList(0, indexPack() + 1) else this
/**
 * When no BusinessHoursMessage is in the list, a default-constructed one is returned, so callers
 * never get null.
 */
fun List<ChatMessage>.findChatBusinessHours() = filterIsInstance<BusinessHoursMessage>().lastOrNull() ?: BusinessHoursMessage()
/**
 * Counts only non-Actionable messages. isVisible also excludes disabled TimedMessages and
 * collapsed TopicMessages, so this count can exceed getVisibles().size.
 */
fun List<ChatMessage>.countVisible() = count { it !is Actionable }
fun List<ChatMessage>.getChatScreenSpinners() = filterIsInstance<ChatScreenSpinner>()
fun List<ChatMessage>.getVisibles() = filter { it.isVisible() }
fun List<AccountMessage>.getCommandText() = firstOrNull()?.command.orEmpty()

/**
 * All four conditions must hold. The idle threshold is the dev helper's lastUpdateTime or 420000
 * ms by default: a last AsyncMessage sent 480000 ms ago counts as idle. With no AsyncMessage the
 * let yields null and the result is false, even when an unsent message exists.
 */
fun List<ChatMessage>.isIdleQChat(): Boolean {
    return !hasMiawSessionIdHolder()
            && !hasChatEndedPrompt()
            && hasQRequestOrUnsentMessage()
            && findLastQRequest()?.let { System.currentTimeMillis() - it.timestamp > (QDevHelperProvider.getInstance().lastUpdateTime ?: 7 * 60 * 1000L) } == true
}

/**
 * Removes existing DateSeparators first, so running this again does not stack them. BaseMessages
 * go to the front without grouping. Every other message is grouped by the date from
 * epochMillisToLocalDate, with days in ascending order. Input order is kept within each day.
 */
fun List<ChatMessage>.withDaySeparators(forceAdd: Boolean = false): List<ChatMessage> {
    // Exclude DateSeparators and split markers from the other messages
    val nonSeparatorMessages = filterNot { it is DateSeparator }
    // partition puts the matching elements (BaseMessages) first in the pair, so "markers" holds
    // the BaseMessages.
    val (markers, messages) = nonSeparatorMessages.partition { it is BaseMessage }

    // Per-day list so we can choose whether to insert a separator
    val messagesByDate = messages.groupBy { it.timestamp.epochMillisToLocalDate() }.toSortedMap()
    // One date (or none) without forceAdd means no separators. The result still loses its old
    // DateSeparators and has its BaseMessages moved to the front.
    if (messagesByDate.size <= 1 && !forceAdd) {
        return markers + messages
    }

    val result = mutableListOf<ChatMessage>()
    // Markers go first
    result.addAll(markers)

    // A separator's timestamp is midnight of its date in the device's default zone, which places
    // it before that day's messages.
    val zoneId = ZoneId.systemDefault()
    messagesByDate.forEach { (date, dayMessages) ->
        val hasVisibles = dayMessages.any { it.isVisible() && it !is ChatEndedMessage }
        if (hasVisibles) {
            result.add(
                DateSeparator(
                    timestamp = date.atStartOfDay(zoneId).toInstant().toEpochMilli(),
                    date = date
                )
            )
        }
        result.addAll(dayMessages)
    }

    return result
}

/**
 * Adds separators even when every message falls on one day.
 */
fun List<ChatMessage>.withDaySeparatorsForced(): List<ChatMessage> {
    val result = withDaySeparators(true)
    logger.formatLog(Q_CM_AE_1)
    return result
}

/**
 * Adds 2 to the configured timeout value, giving 9 with the default of 7; updateQReplyTimestamps
 * uses it as the gap per content character.
 */
fun getReplyGapMillis() = getConfiguredTimeoutHours() + 2

/**
 * Miaw message that is not handed over.
 */
fun ChatMessage.isMiawReply() = this is MiawTextMessage && !isHandedOver

/**
 * Null when no message is visible.
 */
fun List<ChatMessage>.getEarliestVisibleTimestamp(): Long? =
    getVisibles()
        .minOfOrNull { it.timestamp }

/**
 * Only the latest NotificationPermissionMessage counts; without one the answer is false.
 */
fun List<ChatMessage>.isNotiPermitted(): Boolean =
    filterIsInstance<NotificationPermissionMessage>().lastOrNull()?.isNotiPermitted == true

/**
 * Looks at the last HandoverMessage's status, then initStatus, then sdkResult.first, and the first
 * matching branch wins. Failures append a RetryableErrorMessage with a code, and a retrying
 * initStatus appends a RETRY_HANDOVER CommandOnlyMessage. When hr is null every comparison is
 * false, so the else branch returns the list unchanged.
 */
fun List<ChatMessage>.resolveHandoverMessages(): List<ChatMessage> {
    val messages = this

    if (hasChatEndedPrompt()) {
        logger.log(Q_CM_HR_1)
        return messages
    }

    val hr = findLastHandoverRequestWithProduct()
    return when {
        // If status is HO_RETRYING and initStatus is HO_FAILED, the second branch wins and nothing
        // is appended.
        hr?.status == HandoverStatus.HO_FAILED -> {
            logger.log(Q_CM_HR_2)
            messages + RetryableErrorMessage("HO_VS_FAILED")
        }

        hr?.status == HandoverStatus.HO_RETRYING -> {
            logger.log(Q_CM_HR_3)
            messages
        }

        hr?.initStatus == HandoverStatus.HO_FAILED -> {
            logger.log(Q_CM_HR_4)
            messages + RetryableErrorMessage("HO_INIT_MIAW_SESSION_FAILED")
        }

        hr?.initStatus == HandoverStatus.HO_RETRYING -> {
            logger.log(Q_CM_HR_5)
            messages + CommandOnlyMessage("RETRY_HANDOVER")
        }

        hr?.sdkResult?.first == HandoverStatus.HO_FAILED -> {
            logger.log(Q_CM_HR_6)
            messages + RetryableErrorMessage("HO_SF_SDK_FAILED")
        }

        hr?.sdkResult?.first == HandoverStatus.HO_RETRYING -> {
            logger.log(Q_CM_HR_7)
            messages
        }

        else -> {
            logger.log(Q_CM_HR_8)
            messages
        }
    }
}

fun List<ChatMessage>.getFcAccountSelectors() = filterIsInstance<Segmented>()
/**
 * Compares exact runtime classes, so a subclass and its superclass do not match.
 */
fun ChatMessage.isSameClass(other: ChatMessage) = this::class == other::class

/**
 * Steps in order: an ended chat returns the list unchanged; a failed delivery on the last
 * FundingChatMessage appends FC_NOT_RECEIVED; without a delivered-but-unreplied Pollable nothing
 * is added. Otherwise the last PollingConfig's timeouts decide between INITIAL_POLLING_FAILED,
 * RETRY_POLLING_FAILED or no prompt.
 */
fun List<ChatMessage>.resolveMiawRetryState(): List<ChatMessage> {
    val messages = this
    if (hasChatEndedPrompt()) {
        logger.log(Q_CM_MR_1)
        return messages
    }

    val ll = findLastAsyncFcHolder()
    if (ll?.deliveredStatus?.isFailed() == true) {
        logger.log(Q_CM_MR_2)
        return messages + MessageRetryPrompt("FC_NOT_RECEIVED")
    }

    val lr = findLastAsyncDeliveredNotReplied()
    if (lr == null) {
        logger.log(Q_CM_MR_3)
        return messages
    }

    val pc = findLastChatRemoteConfig()
    // Without a PollingConfig, neither timeout check can pass.
    val hasInitFailed = pc != null
            && lr.polls2?.firstOrNull()?.let { last ->
        System.currentTimeMillis() - last.timestamp >= pc.initialPollingTimeout && lr.retryStartTime == null
    } ?: false

    if (hasInitFailed) {
        logger.log(Q_CM_MR_4)
        return messages + MessageRetryPrompt("INITIAL_POLLING_FAILED")
    }

    val now = System.currentTimeMillis()
    // A null retryStartTime makes the elapsed time 0, so this passes only if retryPollingTimeout
    // is 0 or less. Example: a retry started at now-61000 with a timeout of 60000 fails.
    val hasRetryFailed = pc != null
            && now - (lr.retryStartTime ?: now) >= pc.retryPollingTimeout

    return if (hasRetryFailed) {
        logger.log(Q_CM_MR_5)
        messages + MessageRetryPrompt("RETRY_POLLING_FAILED")
    } else {
        logger.log(Q_CM_MR_6)
        messages
    }
}

fun List<ChatMessage>.getFirstQTimestamp(): Long? =
    firstOrNull { it is AsyncMessage || it is SegmentedMessage }?.timestamp

/**
 * Only an AsyncMessage that starts a pack and has not been unpacked.
 */
fun ChatMessage.isPack(): Boolean = this is AsyncMessage && isPackStart && !isUnpacked

/**
 * Inserts a MIAW_CONNECTING CommandOnlyMessage right after the first MiawSessionMessage. Nothing
 * is inserted if the chat ended, if no session message exists, or if a TimedMessage, AgentMessage
 * or RetryableErrorMessage already follows it. The input is returned as is in those cases;
 * otherwise a modified copy is returned.
 */
fun List<ChatMessage>.insertMiawConnecting(): List<ChatMessage> {
    if (hasChatEndedPrompt()) {
        // Session has ended
        logger.log(Q_CM_MC_1)
        return this
    }

    val idx0 = indexOfFirst { it is MiawSessionMessage }
    if (idx0 == -1) {
        // No Miaw session yet
        logger.log(Q_CM_MC_2)
        return this
    }

    val rest = subList(idx0 + 1, size)
    if (rest.any { it is TimedMessage || it is AgentMessage || it is RetryableErrorMessage }) {
        logger.log(Q_CM_MC_3)
        return this
    }

    logger.log(Q_CM_MC_4)
    return toMutableList().apply {
        // idx0 + 1 may equal size, which appends at the end.
        add(idx0 + 1, CommandOnlyMessage("MIAW_CONNECTING"))
    }
}

fun List<ChatMessage>.indexOfFirstUnanimatedReply() =
    indexOfFirst { (it is AccountMessage && !it.isAnimated) || (it is SegmentedMessage && !it.isAnimated) }

fun ChatMessage.isQDeepLink(): Boolean = this is ActionMessage

/**
 * The new QSessionMessage is put at the front with a timestamp 1 ms before the first Q message, so
 * it sorts ahead of it: a first AsyncMessage at 1000 gives 999. Without Q messages it keeps its
 * constructor timestamp.
 */
fun List<ChatMessage>.insertQSessionStart(sId: UUID, by: String): List<ChatMessage> {
    ChatLogger("QChannel").log(Q_VQ_QS_2, "sId=$sId")
    val qSessionMsg = QSessionMessage(sId, by)
    getFirstQTimestamp()?.let { qSessionMsg.timestamp = (it - 1) }
    return qSessionMsg.prependMessage(this)
}

fun List<ChatMessage>.indexLastMiawConnect() = indexOfLast { it is TimedMessage }
fun List<ChatMessage>.isQOrMiawChatEnded() = any { it is ChatEndedMessage || it is MiawChatEndedMessage }

/**
 * Appends a StillThinkingMessage only if there is no retry prompt, a Pollable exists and the last
 * one is not an unreplied AsyncMessage. Its delivery must also not have failed, and its replied
 * status must be not done, or RetrySuccess.
 */
fun List<ChatMessage>.withStillThinking(stillThinkingThreshold: Long = 7 * 1000L): List<ChatMessage> {
    if (hasRetryPrompt()) {
        // there is already a retry prompt
        logger.log(Q_CM_TA_NO_1)
        return this
    }

    val lastAsync: Pollable = findLastAsync() ?: run {
        logger.log(Q_CM_TA_NO_2)
        return this
    }

    if (lastAsync is AsyncMessage && !lastAsync.isReplied) {
        // still waiting for a reply
        logger.log(Q_CM_TA_NO_3)
        return this
    }

    if (lastAsync.deliveredStatus.isFailed()) {
        // lastAsync not delivered
        logger.log(Q_CM_TA_NO_4)
        return this
    }

    val repliedStatus = lastAsync.repliedStatus
    // RetrySuccess counts as done but still gets the indicator.
    if (repliedStatus.isDone() && repliedStatus !is RetrySuccess) {
        logger.log(Q_CM_TA_NO_5)
        return this
    }

    // Example with the 7000 ms default: a message at 10000 gives 17000, but a retry started at
    // 20000 gives 27000, which takes precedence. A Pollable that is not a ChatMessage and has no
    // retry passes null.
    val nowTime = (lastAsync as? ChatMessage)?.timestamp?.let { it + stillThinkingThreshold }
    val retryTime = lastAsync.retryStartTime?.let { it + stillThinkingThreshold }

    logger.log(Q_CM_TA_1)
    return this + StillThinkingMessage(retryTime ?: nowTime)
}

fun List<ChatMessage>.indexLastQAsyncFcHolder() = indexOfLast { it is FundingChatMessage }
/**
 * Hidden means Actionable, a disabled TimedMessage or a collapsed TopicMessage; every other
 * message counts as visible.
 */
fun ChatMessage.isVisible() = this !is Actionable && !(this is TimedMessage && isDisabled) && !(this is TopicMessage && isCollapsed)
fun List<ChatMessage>.indexLastQHandoverRequestToSelectProduct() = indexOfLast { it is ConnectMeMessage }

/**
 * Keeps everything up to and including the first unanimated reply, then drops every later
 * SegmentedMessage and AccountMessage but keeps other types in order. Example: [Req,
 * Reply(animated), Reply(unanimated), Reply(unanimated), Req2] gives [Req, Reply(animated),
 * Reply(unanimated), Req2]. Without an unanimated reply the same list comes back.
 */
fun List<ChatMessage>.dropQRepliesAfterFirstQReplyOrAccountBase(): List<ChatMessage> {
    val idx = indexOfFirstUnanimatedReply()
    if (idx == -1) {
        logger.log(Q_CM_KO_1)
        return this
    }
    logger.log(Q_CM_KO_2)

    // subList is a view; both returns below copy it into a new list.
    val messagesBeforeIdx = this.subList(0, idx + 1)
    if (idx + 1 >= this.size) {
        logger.log(Q_CM_KO_4)
        return messagesBeforeIdx.toMutableList()
    }
    val messagesFromIdx = this.subList(idx + 1, this.size)
    logger.log(
        Q_CM_KO_3, "removed ${
            messagesFromIdx.filter { it is SegmentedMessage || it is AccountMessage }.size
        } " + "QReply/QAccountBase messages, added ${
            messagesFromIdx.filterNot { it is SegmentedMessage || it is AccountMessage }.size
        } " + "non-QReply/QAccountBase messages"
    )

    return buildList {
        addAll(messagesBeforeIdx)
        addAll(messagesFromIdx.filterNot { it is SegmentedMessage || it is AccountMessage })
    }
}

/**
 * The order of the steps matters. partitionMiawReplies runs before the reply trimming, so the
 * first unanimated reply is found in the reordered list. Retry and handover prompts are added
 * before withStillThinking checks for retry prompts. withDaySeparators runs last, so it groups the
 * final messages with their adjusted timestamps. now is used only by applyBusinessHours.
 */
fun List<ChatMessage>.normalizeChatMessages(now: () -> Long): List<ChatMessage> {
    val messages = this
    return messages
        .applyBusinessHours(now)
        .markPendingRequestsBeforeHandover()
        .markQRepliesBeforeLastHandover()
        .updateQRequestAndFcStatus()
        .partitionMiawReplies()
        .dropQRepliesAfterFirstQReplyOrAccountBase()
        .resetChatEndedMessages()
        .resolveMiawRetryState()
        .resolveHandoverMessages()
        .insertMiawConnecting()
        .withStillThinking()
        .handleQRequestsOnResume()
        .adjustRetryPromptTimestamp()
        .withDaySeparators()
}

fun ChatMessage.toMessageList(): List<ChatMessage> = listOf(this)
fun List<ChatMessage>.indexLastQReply(): Int = indexOfLast { it is SegmentedMessage }

/**
 * Every Unpackable strictly before the last ConnectMeMessage with isUnpackPending set gets
 * unpacked = true. The objects change in place and the same list is returned.
 */
fun List<ChatMessage>.markPendingRequestsBeforeHandover(): List<ChatMessage> {
    val messages = this
    val hoIdx = indexLastQHandoverRequestToSelectProduct()
    if (hoIdx < 0) {
        logger.log(Q_CM_MU_2)
        return messages
    }

    messages.subList(0, hoIdx).filterIsInstance<Unpackable>().forEach {
        if (it.isUnpackPending) {
            it.unpacked = true
            logger.log(Q_CM_MU_1)
        }
    }

    return messages
}

/**
 * Prepends the session start, replaces DailyLimitMessages followed by an abandoned
 * FundingChatMessage, and marks an unanswered last request as NoReply. It then runs the resume
 * handling with isResumingChat true, so a Marker stops the retryable update, and finally rebuilds
 * the list for a handed-over session.
 */
fun List<ChatMessage>.fetchActiveQChat(
    ft: ChatSession,
    isNotiPermitted: Boolean
): List<ChatMessage> {
    val with0 = insertQSessionStart(ft.sessionId, "FETCH_ACTIVE_Q")
    val with1 = with0.markFcAccountSelectorsHandled()
    val with2 = with1.markLastQRequestWithoutReply()
    val with3 = with2.handleQRequestsOnResume(true)
    val result = with3.applyForHandedOverSession(ft, isNotiPermitted)
    logger.formatLog(Q_CM_AA_1)
    return result
}

fun List<ChatMessage>.indexLastQRequest(): Int = indexOfLast { it is AsyncMessage }

/**
 * Sets isHandedOver on every SegmentedMessage strictly before the last HandoverMessage, logging
 * once per reply. The change is in place.
 */
fun List<ChatMessage>.markQRepliesBeforeLastHandover(): List<ChatMessage> {
    val messages = this
    val h0 = indexLastQHandoverRequestWithProduct()
    if (h0 < 0) {
        logger.log(Q_CM_MY_2)
        return messages
    }

    val qReplies = messages.subList(0, h0).filterIsInstance<SegmentedMessage>()
    qReplies.forEach {
        it.isHandedOver = true
        logger.log(Q_CM_MY_1)
    }
    return messages
}

/**
 * Turns a segment back into text: markdown links regain their [text](link) form. The when has no
 * else, so these three cases cover every ChatText the compiler knows.
 */
private fun formatSegment(segment: ChatText): CharSequence {
    return when (segment) {
        is ChatText.PlainText -> segment.text
        is ChatText.MdLink -> "[${segment.text}](${segment.link})"
        is ChatText.DeepLink -> segment.text // deep link uses direct text without markdown
    }
}


/**
 * Only a QAndMiawSession changes the list. Each Unpackable becomes a new handed-over AsyncMessage
 * with both statuses PendingSuccess. A SegmentedMessage with HUMAN markdown links loses those
 * links, and each one becomes its own request. A MiawSessionMessage is always appended at the end.
 */
fun List<ChatMessage>.applyForHandedOverSession(ft: ChatSession, isNotiPermitted: Boolean): List<ChatMessage> {
    if (ft !is ChatSession.QAndMiawSession) {
        return this
    }

    val updatedMessages = mutableListOf<ChatMessage>()

    for (message in this) {
        val toAdd: List<ChatMessage> = when {
            message is Unpackable -> {
                logger.formatLog(Q_CM_HO_1)
                val newReq = AsyncMessage(message.content, "adjustForHandedOverSession").apply {
                    timestamp = message.timestamp
                    messageId = message.messageId
                    label = message.label
                    handedOver = true
                    deliveredStatus = PendingSuccess
                    repliedStatus = PendingSuccess
                    unpackable = true
                    unpackedBy = "ho-adjust"
                }
                listOf(newReq)
            }

            message is SegmentedMessage -> {
                val segments = message.content
                    .splitBulletLines()
                    .flatMap { it.parseMarkdownLinks() }
                // Only MdLinks typed HUMAN are replaced; other links stay in the reply text.
                val humanLinks = segments
                    .filterIsInstance<ChatText.MdLink>()
                    .filter { it.type == ChatLinkType.HUMAN }

                if (humanLinks.isNotEmpty()) {
                    // One fixed-text AsyncMessage per HUMAN link, each with the reply's timestamp
                    // and no messageId copied.
                    val qRequests = humanLinks.map {
                        AsyncMessage("Connect with a team member", "adjustForHandedOverSession-human-link").apply {
                            timestamp = message.timestamp
                            handedOver = true
                            deliveredStatus = PendingSuccess
                            repliedStatus = PendingSuccess
                            unpackable = true
                            unpackedBy = "ho-adjust-human"
                        }
                    }

                    val nonHumanSegments = segments.filterNot { it is ChatText.MdLink && it.type == ChatLinkType.HUMAN }
                    if (nonHumanSegments.isNotEmpty()) {
                        // The kept segments are joined back into one string with formatSegment.
                        // The new reply keeps the original's id, label, animation, handover and
                        // link flags, and it is placed before the new requests.
                        val updatedReply = nonHumanSegments.joinToString("", transform = ::formatSegment)
                        val newSegment = SegmentedCommandMessage(updatedReply, message.command).apply {
                            timestamp = message.timestamp
                            messageId = message.messageId
                            label = message.label
                            isAnimated = message.isAnimated
                            isHandedOver = message.isHandedOver
                            linksEnabled = message.linksEnabled
                        }
                        logger.formatLog(
                            Q_CM_HO_3,
                            "Removed ${humanLinks.size} HUMAN link(s), kept ${nonHumanSegments.size} segment(s), " +
                                    "added ${qRequests.size} QRequest(s)"
                        )
                        listOf(newSegment) + qRequests
                    } else {
                        logger.formatLog(
                            Q_CM_HO_4,
                            "Removed ${humanLinks.size} HUMAN link(s) (all segments), replaced with ${qRequests.size} QRequest(s)"
                        )
                        qRequests
                    }
                } else {
                    listOf(message)
                }
            }

            else -> listOf(message)
        }
        updatedMessages.addAll(toAdd)
    }

    // Append the notification prompts and an EmptyMessage when Q requests exist,
    // timestamped at last Q timestamp + 1, + 2, + 3.
    val appendedMessages = if (hasQRequest()) {
        val posTimestamp = getLastQTimestamp() ?: System.currentTimeMillis()
        val toAppend = mutableListOf<ChatMessage>()
        if (isNotiPermitted) {
            toAppend.add(
                MinimiseChatMessage().apply {
                    isHidden = true
                    this.timestamp = posTimestamp + 1
                }
            )
        } else {
            toAppend.add(
                MinimiseChatNotificationsMessage().apply {
                    isHidden = true
                    this.timestamp = posTimestamp + 1
                }
            )
            toAppend.add(
                AllowNotificationsAction().apply {
                    isHidden = true
                    this.timestamp = posTimestamp + 2
                }
            )
        }
        toAppend.add(
            EmptyMessage().apply {
                this.timestamp = posTimestamp + 3
            }
        )
        logger.formatLog(Q_CM_HO_2)
        toAppend
    } else emptyList()

    // append MiawSessionMessage with timestamp = last Q timestamp + 4ms
    return updatedMessages + appendedMessages +
            MiawSessionMessage("RESUME_MIAW_FAC_Q", ft.sessionId, ft.context).also {
                logger.formatLog(Q_VQ_MS_2, "sId=${ft.sessionId}")
                // Lands at 5004 in the example above. When Q requests exist the last Q timestamp
                // is non-null, so the clock is read only when nothing else was appended.
                it.timestamp = (getLastQTimestamp() ?: System.currentTimeMillis()) + 4
            }
}

fun List<ChatMessage>.indexLastStayInChatPrompt() = indexOfLast { it is StayInChatMessage }

/**
 * With no SegmentedMessage after the last AsyncMessage, that request's repliedStatus becomes
 * NoReply in place. With no AsyncMessage at all, findLastQRequest is null and nothing changes.
 */
fun List<ChatMessage>.markLastQRequestWithoutReply(): List<ChatMessage> {
    val messages = this
    if (!hasQReplyAfterLastQRequest()) {
        messages.findLastQRequest()?.repliedStatus = NoReply
        logger.formatLog(Q_CM_ML_1)
        return messages
    }

    logger.formatLog(Q_CM_ML_2)
    return messages
}

fun List<ChatMessage>.indexLastVisible() = indexOfLast { it.isVisible() }
/**
 * BaseMessages first, then the rest; relative order inside each group is kept.
 */
fun List<ChatMessage>.partitionMiawReplies() = filterIsInstance<BaseMessage>() + filterNot { it is BaseMessage }

/**
 * Moves the last RetryingMessage to 1 ms before the earliest visible message, and only forward in
 * time. Example: a prompt at 9000 with the earliest visible at 5000 is moved to 4999, while a
 * prompt at 4000 stays. The change is in place.
 */
fun List<ChatMessage>.adjustRetryPromptTimestamp(): List<ChatMessage> {
    val messages = this

    val retryPrompt = findLastLoadingRetryPrompt() ?: return messages
    val earliestTimestamp = messages.getEarliestVisibleTimestamp()
    if (earliestTimestamp == null || retryPrompt.timestamp <= earliestTimestamp) {
        logger.log(Q_CM_LR_2, "retryPrompt.timestamp=${retryPrompt.timestamp}, earliestTimestamp=$earliestTimestamp")
        return messages
    }

    val originalTimestamp = retryPrompt.timestamp
    retryPrompt.timestamp = earliestTimestamp - 1
    logger.log(
        Q_CM_LR_1,
        "from $originalTimestamp to ${earliestTimestamp - 1} (1ms before earliest visible message at $earliestTimestamp)"
    )
    return messages
}

fun List<ChatMessage>.indexPack() = indexOfLast { it.isPack() }

// Unless the dev helper handles the list, clears the flag on every Q request but the first
// and sets it on the last one that is not unpacked.
fun List<ChatMessage>.handleQRequestsOnResume(isResumingChat: Boolean = false): List<ChatMessage> {
    // A non-null result from the dev helper replaces all handling below.
    val filtered = QDevHelperProvider.getInstance().filterChats(logger, this)
    if (filtered != null) {
        return filtered
    }

    if (hasChatEndedPrompt()) {
        logger.log(Q_CM_PK_2)
        return this // If the chat is ended, return the messages unchanged
    }

    val requests = getQRequests()
    // Clears retryable on every request but the first, before the resume check, so this happens
    // even when the function returns early.
    requests.drop(1).forEach { it.retryable = false }
    if (isResumingChat && hasMiaw()) {
        logger.log(Q_CM_PK_3)
        return this
    }

    // Both branches return the same list; they differ only in whether the last request becomes
    // retryable.
    findLastQRequest()?.run {
        if (!isUnpacked) {
            retryable = true
            logger.log(Q_CM_PK_4)
            return this@handleQRequestsOnResume
        } else {
            logger.log(Q_CM_PK_5)
            return this@handleQRequestsOnResume
        }
    }

    logger.log(Q_CM_PK_6)
    return this
}

fun List<ChatMessage>.containsMatchingMessage(m: ChatMessage): Boolean = any { it.matches(m) }

/**
 * Typing is blocked by an account selector, an ended chat or a retry prompt, checked in that
 * order. Send is blocked by the same reasons and also by undelivered or unreplied Pollables,
 * animation or a CommandOnlyMessage. Example: a lone delivered-unreplied Pollable gives typing
 * enabled and send disabled with "Async not replied".
 */
fun List<ChatMessage>.getInputState(): ChatInputState {
    val hasRetryPrompt = hasRetryPrompt()
    val chatDisabledReason = when {
        hasFcAccountSelector() -> "FC Account selection in progress"
        isQOrMiawChatEnded() -> "Chat has ended"
        hasRetryPrompt -> "Retry prompt displayed"
        else -> null
    }

    val chatEnabledReason = when {
        chatDisabledReason != null -> chatDisabledReason

        hasAsyncNotDelivered() -> "Async not delivered"
        hasAsyncDeliveredNotReplied() -> "Async not replied"
        hasAnimating() -> "Message animating"
        hasQSpinner() -> "QSpinner displayed"
        else -> null
    }

    return ChatInputState(
        isTypingEnabled = chatDisabledReason == null,
        typingDisabledReason = chatDisabledReason,
        isSendEnabled = chatEnabledReason == null,
        sendDisabledReason = chatEnabledReason,
    )
}

fun List<ChatMessage>.filterMessagesMatching(m: ChatMessage) = filter { it.matches(m) }
fun List<ChatMessage>.findLastAgent() = filterIsInstance<AgentMessage>().lastOrNull()
fun ChatMessage.prependMessage(others: List<ChatMessage>) = listOf(this) + others
fun pairMessages(first: ChatMessage, second: ChatMessage): List<ChatMessage> = listOf(first, second)

/**
 * The last AgentMessage counts only if no TimedMessage comes after it.
 */
fun List<ChatMessage>.findActiveAgent(): AgentMessage? {
    val index = indexOfLast { it is AgentMessage }
    if (index == -1) return null

    return when {
        subList(index + 1, size).any { it is TimedMessage } -> null
        else -> this[index] as? AgentMessage
    }
}

fun List<ChatMessage>.findLastAsync() = filterIsInstance<Pollable>().lastOrNull()
infix fun ChatMessage.pair(other: ChatMessage?) = listOf(this, other)
fun List<ChatMessage>.hasAnimating() = hasQRequestAnimating() || hasQReplyAnimating()
fun List<ChatMessage>.findLastAsyncDeliveredNotReplied() = filterIsInstance<Pollable>().lastOrNull { it.deliveredStatus.isDone() && !it.repliedStatus.isDone() }
/**
 * index is exclusive and must be within 0..size, or subList throws.
 */
fun List<ChatMessage>.findLastNonWaitingMessageBefore(index: Int) = subList(0, index).findLast { it !is Actionable }
fun List<ChatMessage>.hasAsyncDeliveredNotReplied() = any { it is Pollable && it.deliveredStatus.isDone() && !it.repliedStatus.isDone() }
fun List<ChatMessage>.findLastAsyncNotDelivered() = filterIsInstance<Pollable>().lastOrNull { !it.deliveredStatus.isDone() }

/**
 * For each DailyLimitMessage, scans forward past Actionable messages. If an abandoned
 * FundingChatMessage appears before the first other message, the DailyLimitMessage is replaced by
 * a NoAccountToSelectMessage with the same timestamp, id and label. A copy is always returned.
 */
fun List<ChatMessage>.markFcAccountSelectorsHandled(): List<ChatMessage> {
    val messages = this.toMutableList()
    var isUpdated = false
    for (i in messages.indices) {
        val message = messages[i]
        if (message is DailyLimitMessage) {
            for (j in i + 1 until messages.size) {
                val candidate = messages[j]
                if (candidate is FundingChatMessage && candidate.isAbandoned) {
                    messages[i] = NoAccountToSelectMessage().apply {
                        timestamp = message.timestamp
                        messageId = message.messageId
                        label = message.label
                    }
                    isUpdated = true
                    logger.formatLog(Q_CM_FC_1)
                    break
                } else if (candidate !is Actionable) {
                    break
                }
            }
        }
    }
    if (!isUpdated) {
        logger.formatLog(Q_CM_FC_2)
    }
    return messages
}


fun List<ChatMessage>.hasAsyncNotDelivered() = any { it is Pollable && !it.deliveredStatus.isDone() }
fun List<ChatMessage>.findLastChatRemoteConfig() = filterIsInstance<PollingConfig>().lastOrNull()
/**
 * Sets animStart in place. The first reply gets now + 100. Each later reply gets the previous
 * animStart plus the previous content length times getReplyGapMillis, plus 100. Example with a gap
 * of 9: start T+100 and a 20-character reply give T+100+180+100 = T+380.
 */
fun List<ChatMessage>.updateQReplyTimestamps(): List<ChatMessage> {
    var lastAnimStart = 0L
    var lastLineCount = 0
    filterIsInstance<SegmentedMessage>().forEachIndexed { index, message ->
        message.animStart = (if (index == 0) System.currentTimeMillis()
        else lastAnimStart + lastLineCount * getReplyGapMillis()) + 100

        lastAnimStart = message.animStart
        lastLineCount = message.content.length

    }

    return this
}
fun List<ChatMessage>.hasChatEndedPrompt() = any { it is ChatEndedMessage }
fun List<ChatMessage>.findLastDeviceInfo() = filterIsInstance<NetworkStatusMessage>().lastOrNull()

/**
 * The branches are tried in order: a later reply, a later FundingChatMessage and a later
 * StayInChatMessage take precedence. Otherwise RetrySuccess is kept, any other done status is
 * wrapped in RepliedConvertedFailure, and a status not yet done stays as it is.
 */
fun List<ChatMessage>.updateQRequestAndFcStatus(): List<ChatMessage> {
    val messages = this
    messages.findLastQRequest()?.run {
        val oldStatus = repliedStatus
        repliedStatus = when {
            messages.hasQReplyAfterLastQRequest() -> RepliedSuccess
            messages.hasQPendingFcHolderAfterLastQRequest() -> PendingFcHolder
            messages.hasStayInChatPromptAfterLastQRequest() -> StayInChatSuccess
            oldStatus is RetrySuccess -> RetrySuccess
            oldStatus.isDone() -> RepliedConvertedFailure(oldStatus)
            else -> oldStatus

        }
    }

    // Update the replied status of the last FC holder
    val ll = messages.findLastAsyncFcHolder()
    // The last FundingChatMessage succeeds only if a SegmentedMessage follows it; otherwise it
    // gets the same wrapping rule as above.
    ll?.run {
        val oldStatus = repliedStatus
        repliedStatus = when {
            messages.hasQReplyAfterLastQPendingFcHolder() -> RepliedSuccess
            oldStatus.isDone() -> RepliedConvertedFailure(oldStatus)
            else -> oldStatus
        }
    }

    return messages
}
fun List<ChatMessage>.hasChatScreenSpinner() = any { it is ChatScreenSpinner }
fun List<ChatMessage>.findLastLoadingRetryPrompt() = filterIsInstance<RetryingMessage>().lastOrNull()
/**
 * Applies only when a ChatEndedMessage exists: replies lose their links, and requests are marked
 * CompletedSuccess in place. In a copy, each run of adjacent ExpiredLinkPlaceholders collapses
 * into one LinkExpiredMessage, and AccountListMessages become LinkExpiredMessages. Example: [A, P,
 * P, B, P] gives [A, LE, B, LE].
 */
fun List<ChatMessage>.resetChatEndedMessages(): List<ChatMessage> {
    val messages = this
    if (messages.hasChatEndedPrompt()) {
        messages.getQReplies().forEach { it.linksEnabled = false }
        messages.getQRequests().forEach {
            it.repliedStatus = CompletedSuccess
            it.deliveredStatus = CompletedSuccess
        }

        val result = messages.toMutableList()
        var i = 0
        while (i < result.size) {
            if (result[i] is ExpiredLinkPlaceholder) {
                var end = i
                while (end < result.size && result[end] is ExpiredLinkPlaceholder) end++
                end--

                // Remove old placeholders
                for (j in end downTo i) result.removeAt(j)

                // Insert one LinkExpiredMessage in their place
                result.add(i, LinkExpiredMessage())

                // Steps past the inserted LinkExpiredMessage to the element after the removed run.
                i++
            } else i++
        }

        result.replaceAll { it.toNoOpMessage() }
        return result
    } else {
        return messages
    }
}

private fun ChatMessage.toNoOpMessage(): ChatMessage {
    return if (this is AccountListMessage) {
        LinkExpiredMessage()
    } else {
        this
    }
}

fun List<ChatMessage>.hasFcAccountSelector(): Boolean = any { it is Segmented }
fun List<ChatMessage>.hasDeliveredQRequest(): Boolean = any { it is AsyncMessage && it.deliveredStatus.isDone() }
fun List<ChatMessage>.getLastMessageOnHelpScreen(): String? {
    // && binds tighter than ||: awaiting means a MiawSessionMessage exists, or the last
    // TimedMessage is not disabled.
    val isAwaitingAgentResponse = hasMiawSessionIdHolder()
            || hasMiawConnect() && findLastMiawConnect()?.isDisabled == false
    if (isAwaitingAgentResponse && findActiveAgent() == null) {
        return "Waiting for a team member"
    }

    // The latest message of the listed types decides. A session message or an enabled TimedMessage
    // shows the waiting text, another match shows its content, and the result is null when nothing
    // matches.
    val lastVisibleMessage = lastOrNull {
        it is AsyncMessage
                || it is SegmentedCommandMessage
                || it is MiawSessionMessage
                || it is TimedMessage && !it.isDisabled
                || it is MiawTextMessage
    }

    return when (lastVisibleMessage) {
        is MiawSessionMessage -> "Waiting for a team member"
        is TimedMessage -> "Waiting for a team member"
        else -> lastVisibleMessage?.content
    }
}

fun List<ChatMessage>.findLastMiawConnect() = filterIsInstance<TimedMessage>().lastOrNull()
fun List<ChatMessage>.applyBusinessHours(getNow: () -> Long): List<ChatMessage> {
    // Grab the latest MiawConnect message, if any, so we can decide if it is within business hours.
    // If none is present, do nothing.
    val cmm = findLastMiawConnect() ?: return this

    // Current timestamp used to compute today’s boundaries (start and end times).
    val now = getNow()
    // Both "today" and the connect time are read in the Australia/Sydney zone.
    val nowZt = Instant.ofEpochMilli(now).atZone(ZoneId.of("Australia/Sydney"))
    val todayYmd = nowZt.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
    val todayDmy = nowZt.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))

    // Resolve the connect time from the MiawConnect message.
    val mcZt = Instant.ofEpochMilli(cmm.timestamp).atZone(ZoneId.of("Australia/Sydney"))

    // Get the business hours and holiday dates from the chat's business hours message.
    val bhm: BusinessHoursMessage = findChatBusinessHours()
    val appliedHours = bhm.appliedHours
    // The hours are parsed for today's date. When parseDateTime yields null, 8:00 and 20:00 on
    // today's date are used.
    val startZt = parseDateTime(todayYmd, appliedHours.first) ?: nowZt.withHour(8).withMinute(0).withSecond(0)
        .withNano(0) // default to 8:00am Sydney time
    val endZt = parseDateTime(todayYmd, appliedHours.second) ?: nowZt.withHour(20).withMinute(0).withSecond(0)
        .withNano(0) // default to 8:00pm Sydney time

    // With "h:mma" lowercased, 8:00 gives "8:00am".
    val bhStart = startZt.format(DateTimeFormatter.ofPattern("h:mma")).lowercase(Locale.ROOT)
    val bhEnd = endZt.format(DateTimeFormatter.ofPattern("h:mma")).lowercase(Locale.ROOT)

    logger.log(
        Q_CM_UM_1,
        "mc=${cmm.describe()}" + "\nnow=$now" + "\nnowZt=$nowZt" + "\ntodayYmd=$todayYmd" + "\ntodayDmy=$todayDmy" + "\nmcZt=$mcZt" + "\nappliedHours=$appliedHours" + "\nbhStart=$bhStart" + "\nbhEnd=$bhEnd" + "\nstartZt=$startZt" + "\nendZt=$endZt"
    )

    // The connect counts as out of hours only when both now and the connect time fall outside.
    // Example with default hours: a connect at 20:15 seen at 21:30 is after the end time, but a
    // connect at 19:50 seen at 21:30 is not.
    val isBeforeStartTime = nowZt.isBefore(startZt) && mcZt.isBefore(startZt)
    val isAfterEndTime = nowZt.isAfter(endZt) && mcZt.isAfter(endZt)

    // Decide if the connect is out of business hours; a dev helper override takes precedence.
    val (isObh, bhReason) = QDevHelperProvider.getInstance().businessHoursOverride ?: when {
        // Transfer always within business hours
        cmm.isTransfer -> false to "transfer: always inside business hours"

        // 24x7 queue always within business hours
        appliedHours == BusinessHoursMessage.TwentyFourSeven.value -> false to "24x7 queue: always inside business hours"

        // Holidays are matched against today's dd-MM-yyyy date, and the weekend checks below also
        // use today, not the connect date.
        bhm.holidays.contains(todayDmy) -> true to "holiday: $todayDmy"

        // Check day of week
        nowZt.dayOfWeek == DayOfWeek.SUNDAY -> true to "weekend Sunday"
        nowZt.dayOfWeek == DayOfWeek.SATURDAY -> true to "weekend Saturday"

        // Check time within business hours
        isBeforeStartTime -> true to "before start time: connectTime=$mcZt, now=$nowZt"
        isAfterEndTime -> true to "after end time: connectTime=$mcZt, now=$nowZt"

        // Within business hours
        else -> false to "within business hours: connectTime=$mcZt, now=$nowZt"
    }
    // The abbreviation comes from now, not from the connect time.
    val timeZone = DateTimeUtils.getTimeZoneAbbrev(Date(now))

    // Create an updated copy of the MiawConnect message carrying the business hours result.
    val updatedCmm =
        TimedMessage(cmm.timestamp, cmm.queueId, cmm.queueName, cmm.isDisabled, cmm.isTransfer, bhStart, bhEnd, timeZone, isObh, bhReason)
    logger.log(
        Q_CM_UM_2,
        "isBeforeStartTime=$isBeforeStartTime" + "\nisAfterEndTime=$isAfterEndTime" + "\nisObh=${isObh.formatBooleanFlag()}" + "\nbhReason=$bhReason" + "\ntimeZone=$timeZone" + "\nupdatedMc=${updatedCmm.describe()}"
    )

    // Replace the last MiawConnect message in a copy of the list.
    return if (indexLastMiawConnect() >= 0) toMutableList().also {
        // The index is non-negative here because the last TimedMessage was found above; only the
        // copy is changed.
        it[indexLastMiawConnect()] = updatedCmm
    } else this
}

/**
 * Index of the last HandoverMessage, or -1 if none.
 */
fun List<ChatMessage>.indexLastQHandoverRequestWithProduct() = indexOfLast { it is HandoverMessage }
