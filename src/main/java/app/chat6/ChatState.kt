/*
 * Helpers for chat sessions and actions. Some build log strings for a LaunchIntent against a
 * session. Others decide what to fetch and whether a retry flag is set. The rest use copy to set
 * retry flags, so the session passed in is never mutated.
 */
package app.chat6

import aichat.AiChatRepository.QChatState
import app.chat6.ChatSession.ContextualSession
import app.chat6.ChatSession.MiawOnlySession
import app.chat6.ChatSession.QAndMiawSession
import app.chat6.ChatSession.QOnlySession
import app.chat6.ChatSession.QSession
import au.com.valrevan.miawrepository.aichat.MiawRepository.MiawSessionState
import kotlin.reflect.KClass

private val INTENT_TYPES: Set<KClass<out ChatAction>> = setOf(
    AgreementsListState::class,
    LogQEvents::class,
    ChangeTermPageStates::class,
    LogQOperations::class,
)

val intentTypes: Set<KClass<out ChatAction>>
    get() = INTENT_TYPES

fun LaunchIntent.toFacResultString(
    ft: ChatSession,
    qStatus: QChatState? = null,
    miawStatus: MiawSessionState? = null
): String {
    // Each missing status becomes an empty string. A call with neither status yields just
    // "FacResult lt=… ft=…", and each present part brings its own leading space.
    val miawStatusStr = if (miawStatus == null) "" else " miawStatus=$miawStatus"
    val qStatusStr = if (qStatus == null) "" else " qStatus=$qStatus"
    return "FacResult lt=${this} ft=${ft}${qStatusStr}$miawStatusStr"
}

fun LaunchIntent.describeVsSuccess(
    ft: ChatSession?,
): String {
    return "VsSuccess lt=${this} ft=${ft}"
}

fun LaunchIntent.byFac(): String {
    return "FAC lt=${this}"
}

fun ChatSession.shouldFetchMiaw(): Boolean {
    return this is ContextualSession
}

fun ChatSession.shouldFetchQ(): Boolean {
    return this is QSession
}

/**
 * The when has no else, so any new ChatSession subtype must be added here before this compiles. A
 * QAndMiawSession counts as a retry if either flag is set.
 */
fun ChatSession.isRetry(): Boolean {
    return when (this) {
        is QOnlySession -> this.isRetryQ
        is MiawOnlySession -> this.isRetryMiaw
        is QAndMiawSession -> this.isRetryQ || this.isRetryMiaw
    }
}

/**
 * Only sessionId and context are carried over; every other MiawOnlySession property takes its
 * default.
 */
fun ChatSession.ContextualSession.toFetchState(): MiawOnlySession {
    return MiawOnlySession(
        sessionId = sessionId,
        context = context
    )
}

/**
 * Both Miaw-carrying kinds get a copy with isRetryMiaw set, and any other session is returned
 * unchanged.
 */
fun ChatSession.withForceEnd(): ChatSession {
    return when (this) {
        is MiawOnlySession -> this.copy(isRetryMiaw = true)
        is QAndMiawSession -> this.copy(isRetryMiaw = true)
        else -> this
    }
}

/**
 * QOnlySession and QAndMiawSession get a copy with isRetryQ set, and any other session is returned
 * unchanged.
 */
fun ChatSession.withForceRetry(): ChatSession {
    return when (this) {
        is QOnlySession -> this.copy(isRetryQ = true)
        is QAndMiawSession -> this.copy(isRetryQ = true)
        else -> this
    }
}

fun ChatAction.singletonList(): List<ChatAction> {
    return listOf(this)
}

fun ChatAction.pairList(other: ChatAction): List<ChatAction> {
    return listOf(this, other)
}
