package app.res.ids

import F0.p0_2
import androidx.compose.runtime.Composable
import androidx.compose.animation.EnterTransition
import app.chat6.ChatAction
import androidx.compose.ui.Modifier
import android.content.ClipboardManager
import android.content.Context
import app.chat.composables.SpacerDirection
import app.chat.log.ChatLogger
import app.chat6.BatchInfo
import app.chat6.ChatAccount
import app.chat6.ChatMessage
import app.chat6.ChatOperation
import app.chat6.ChatText
import app.chat6.QEndedChats
import app.chat6.TimeInfo
import app.session.SessionManager
import app.ui.theme.SpaceTokens
import app.ui.theme.ThemeColors
import au.com.valrevan.aichat.viewmodel.SpecialHoursHandler
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import aichat.viewmodel2.AccountsPresenter
import aichat.viewmodel2.ChatViewModel
import aichat.viewmodel2.QChannel
import com.valrevan.service.api.aichat.model.QReqChatAsync
import com.valrevan.service.api.aichat.model.QReqFcAsync
import com.valrevan.service.api.aichat.model.QReqFcPayload
import com.valrevan.service.api.aichat.model.QbMessage
import com.valrevan.service.api.aichat.model.QbResponseMessage
import com.valrevan.service.api.aichat.model.QbValidateData
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.text.TextStyle

/**
 * Implementare goală a utilitarelor de dezvoltare: metodele nu fac nimic și întorc null.
 */
@Suppress("UNUSED_PARAMETER", "FunctionName")
open class QDevHelper {

    /**
     * The suspend await functions return at once, so a caller never suspends on them.
     */
    /** The dev helper's shifted clock; null keeps the real time. */
    open fun nowOverride(): Long? = null
    /** The dev helper's idle timeout for a Q chat, in hours; null keeps the default. */
    open val timeoutHours: Long? = null
    /** The dev helper's wait before an unanswered Q request counts as idle; null keeps the default. */
    open val lastUpdateTime: Long? = null
    /** The dev helper's out-of-business-hours answer and its reason; null keeps the computed one. */
    open val businessHoursOverride: Pair<Boolean, String>? = null

    open suspend fun awaitStart() {}
    open fun handleResponse(channel: QChannel, response: QbResponseMessage) {}
    open fun closeChannel(channel: QChannel) {}
    open fun attachAuthRepository(vm: ChatViewModel, authRepo: AuthorisationRepository) {}
    open fun configureEnvironment(mac: String?, environment: String?) {}
    open suspend fun awaitOffset(offset: Int) {}
    open suspend fun awaitRefresh() {}
    open suspend fun awaitReconnect() {}
    open suspend fun awaitLoadingDone() {}
    open suspend fun awaitPending() {}
    open suspend fun awaitIdle() {}

    /**
     * Returns null without ever calling setLoginNotRequired.
     */
    open fun checkLoginNotRequired(log: ChatLogger, setLoginNotRequired: () -> Unit): Boolean? = null
    /**
     * Builds no request: the result is always null, whatever the arguments.
     */
    open fun buildChatRequest(
        sessionId: String,
        content: String,
        messageId: String
    ): QReqChatAsync? = null

    open fun buildFunctionCallRequest(
        sessionId: String,
        messageId: String,
        fc: QReqFcPayload
    ): QReqFcAsync? = null

    open suspend fun updateChannelStatus(statusUpdate: QChannel.InitPhase) {}
    open fun unbindChannel(channel: QChannel, className: String?) {}
    open fun sendChatRequest(channel: QChannel, request: QReqChatAsync) {}
    open fun sendFunctionCallRequest(channel: QChannel, request: QReqFcAsync) {}
    open fun groupSegments(segments: List<List<ChatText>>): List<List<ChatText>>? = null
    open fun applyOpToViewModel(vm: ChatViewModel, op: ChatOperation) {}

    /**
     * Returns null for any list, empty included, and calls none of the four branch lambdas.
     */
    open fun <T> selectAccountsByCount(
        accounts: List<ChatAccount>,
        is0: () -> T,
        is1: ((ChatAccount) -> T)?,
        is1to4: (List<ChatAccount>) -> T,
        above4: (List<ChatAccount>) -> T
    ): T? = null

    /**
     * Returns null even when offset is zero or both maps are empty.
     */
    open fun buildBatchInfo(dates: Map<String, String>, batchInfo: Map<String, List<BatchInfo>>, offset: Int): QEndedChats? = null
    open fun buildSpecialHours(log: ChatLogger): SpecialHoursHandler.SpecialHoursPeriods? = null
    open fun sendAccounts(channel: AccountsPresenter, accounts: List<ChatAccount>) {}
    open fun formatSpecialHours(
        log: ChatLogger,
        holidays: List<String>,
        hours: List<ChatMessage.BhConfig>,
        timeInfo: TimeInfo?,
        specialHoursInfo: String
    ): String? = null

    open fun filterChats(log: ChatLogger, chats: List<ChatMessage>): List<ChatMessage>? = null
    open fun filterCards(cards: List<ChatAccount>): List<ChatAccount>? = null
    open fun formatErrorInfo(by: String, errorInfo: List<Any?>): String? = null
    open fun formatUpdates(updates: List<String>): String? = null
    @Composable
    open fun renderChatErrorDebug(chatError: ChatMessage.ChatErrorMessage) {}

    /**
     * valueForUpdates is never invoked, so the value passed is never transformed or recorded.
     */
    open fun logPropertyUpdate(
        log: ChatLogger,
        message: ChatMessage,
        propertyName: String,
        value: Any?,
        valueForUpdates: ((Any?) -> Any?)?
    ) {
    }

    /**
     * vmRun is never called, so no ChatOperation is run from here.
     */
    open fun runAccountAction(
        accountBase: ChatMessage.AccountMessage,
        vmRun: (ChatOperation) -> Unit
    ): Boolean? = null

    /**
     * The messages list is left unchanged; index and size are not checked against it.
     */
    open fun notifyMessageUpdated(
        messages: MutableList<ChatMessage>,
        message: QbMessage,
        index: Int,
        size: Int
    ) {
    }

    /**
     * The messages list is left unchanged; index and size are not checked against it.
     */
    open fun notifyMessageInserted(
        messages: MutableList<ChatMessage>,
        message: QbMessage,
        index: Int,
        size: Int
    ) {
    }

    open fun logVmIndex(log: ChatLogger, vm: ChatViewModel, index: Int) {}
    open fun logLoginState(log: ChatLogger, vm: ChatViewModel, isLoggedIn: Boolean) {}
    open fun logVmState(log: ChatLogger, vm: ChatViewModel) {}
    /**
     * Returns null whatever the values of bypassQueue and wouldBeRejected.
     */
    open fun checkOpQueuing(op: ChatOperation, bypassQueue: Boolean, wouldBeRejected: Boolean): Boolean? = null
    open fun hasUnreadMessages(log: ChatLogger, messages: List<ChatMessage>): Boolean? = null
    open fun isLogEnabled(log: ChatLogger): Boolean? = null
    open fun describeAccountType(accountType: String?): String? = null
    /**
     * sendAction is never called here, so the input goes nowhere.
     */
    open fun sendDebugInput(input: String, sendAction: () -> Unit) {}

    /**
     * The empty composable emits no UI, and vmRun is never called.
     */
    @Composable
    open fun handleUnpackWhenScrollOut(
        log: ChatLogger,
        messages: List<ChatMessage>,
        scroll: LazyListState,
        vmRun: (ChatOperation) -> Unit
    ) {
    }

    /**
     * Returns null, so no debug content lambda exists for a caller to show.
     */
    open fun createUnpackDebugContent(
        messages: List<ChatMessage>,
        scroll: LazyListState,
        vmRun: (ChatOperation) -> Unit
    ): (@Composable () -> Unit)? = null

    open fun checkScrollState(log: ChatLogger, messages: List<ChatMessage>, scroll: LazyListState): Boolean? = null

    open fun listDebugTags(): List<String>? = null
    @Composable
    open fun renderPackDebugTag(
        text: String,
        amount: Float,
        vmRun: (ChatOperation) -> Unit
    ) {
    }

    @Composable
    open fun renderHiddenDebug(message: ChatMessage) {}

    open fun checkLoginRequired(log: ChatLogger): Boolean? = null
    @Composable
    open fun renderDebugSessions(sessions: List<Any?>) {}

    @Composable
    open fun renderSpacerBelowInput() {}

    /** The dev helper's own content, drawn in the chat's preview box; none by default. */
    @Composable
    open fun content() {}

    @Composable
    open fun renderBatchInfoDebug(list: List<BatchInfo>?, textStyle: TextStyle) {}

    @Composable
    open fun renderPaginationDebugInfo(
        enabled: Boolean,
        current: Int,
        total: Int,
        colors: ThemeColors,
        textStyle: TextStyle,
        space: SpaceTokens
    ) {
    }

    open fun isDebugBuild(): Boolean? = null

    /**
     * Emits nothing and does not touch sessionManager.
     */
    @Composable
    open fun addIdleTimeoutPrevention(sessionManager: SessionManager) {

    }

    open fun bypassThrottle(): Boolean? = null
    open fun isSessionActive(log: ChatLogger): Boolean? = null
    @Composable
    open fun renderChatItemDebugInfo(
        count: Int,
        type: String?,
        timestamp: String?,
        style: String?,
        textStyle: TextStyle
    ) {
    }

    /**
     * No overlay is built, so onClick is never called.
     */
    open fun createClickableOverlay(onClick: () -> Unit): (@Composable () -> Unit)? = null

    open fun isReadyToSend(log: ChatLogger): Boolean? = null
    open fun isUserLoggedIn(log: ChatLogger): Boolean? = null
    /**
     * Returns null for any throwable, including a null one.
     */
    open fun isRecoverableError(error: Throwable?): Boolean? = null

    @Composable
    open fun renderChatInfoDebug(chatInfo: ChatMessage.ChatInfoMessage) {}

    /**
     * Returns null rather than a pair of the two ids passed in.
     */
    open fun resolveMessageIds(messageId: String, sessionId: String): Pair<String, String>? = null

    /**
     * None of the three paging getters gives a number; all return null.
     */
    open fun getPageSize(): Int? = null
    open fun getInitialPageSize(): Int? = null
    open fun getMaxPages(): Int? = null
    @Composable
    open fun setupAutoTestScrollSupport(scroll: LazyListState, messages: List<ChatMessage>) {}

    open fun getValidationRequest(): QbValidateData? = null

    @Composable
    open fun renderUnknownPromptTypeError(prompt: ChatMessage.CommandBaseMessage) {}

    open fun shouldReportExceptionToMasterKey(log: ChatLogger): Boolean? = null
    open fun getCurrentValidationRequest(): QbValidateData? = null
    open fun getValidationDataForSession(localSId: String?): QbValidateData? = null

    open fun createDebugSpacer(
        size: Float,
        direction: SpacerDirection,
        color: Long,
        tag: String,
        id: String?
    ): (@Composable () -> Unit)? = null

    open fun getSessionData(): QbValidateData? = null

    open fun shouldShowDebugSection(log: ChatLogger): Boolean? = null

    /**
     * The timeout and delay getters return null, never a zero or a default.
     */
    open fun getNetworkTimeout(): Long? = null
    open fun isTestSessionActive(log: ChatLogger): Boolean? = null

    open fun getSessionDelayMs(): Long? = null
    open fun getPollingIntervalMs(): Long? = null
    /**
     * Returns null, not a pair with false.
     */
    open fun getValidationResult(): Pair<Boolean, String>? = null

    open fun getMiawConfig(): MiawRepository.Config? = null

    /** The account prompt's animation, timing and enter transition; null keeps the prompt's own. */
    open fun accountBaseAnimationOverride(message: ChatMessage.AccountMessage, vmRun: (ChatAction) -> Unit): Unit? = null
    open fun accountBaseEnterTransition(duration: Int): EnterTransition? = null
    open fun accountBaseFadeDuration(): Int? = null
    open fun accountBaseExtraDelay(): Int? = null

    /** Prompts that only the dev build draws; the app draws nothing for them. */
    @Composable
    open fun RenderRetryableStatus(message: ChatMessage.RetryableStatus) {}
    @Composable
    open fun RenderStatusUpdate(message: ChatMessage.StatusUpdateMessage) {}
    @Composable
    open fun RenderHelperPrompt(message: ChatMessage.HelperPromptMessage) {}
    @Composable
    open fun RenderFallbackPrompt(message: ChatMessage.CommandBaseMessage) {}
    /** The live chat state the dev helper fakes; null asks the repository. */
    open fun getRepositoryState(): MiawRepository.MiawSessionState? = null

    /**
     * Returns null for any duration, zero or negative included.
     */
    open fun createDebugTransition(duration: Int): EnterTransition? = null

    open fun openDebugScreen(context: Context, className: String?) {}

    /**
     * Returns the receiver itself, so the modifier chain is unchanged and color is unused.
     */
    @Composable
    open fun Modifier.applyDebugBorder(color: p0_2? = null): Modifier = this

    /**
     * Returns the receiver unchanged; clip may be null, and neither it nor vmRun is used.
     */
    open fun Modifier.applyRequestDebugActions(
        request: ChatMessage.RequestMessage,
        vmRun: (ChatOperation) -> Unit,
        clip: ClipboardManager?
    ): Modifier = this

    // ---- hooks of the assistant chat's screen (ChatActivity, QChatScreen); all off here ----

    /** Whether the chat counts as active while its activity lives; null keeps true. */
    open val chatActiveOverride: Boolean? = null

    /** The dev helper's overlay over the chat activity, with the session it watches. */
    @Composable
    open fun DebugOverlay(sessionManager: SessionManager) {}

    /** The See more pill's state chosen by the dev helper; null lets the screen judge. */
    open fun seeMoreOverride(log: ChatLogger, messages: List<ChatMessage>, scroll: androidx.compose.foundation.lazy.LazyListState): Boolean? = null

    /** Non-null while the dev helper keeps the answers' fully-shown state itself. */
    open fun seeMoreStateOverride(log: ChatLogger, messages: List<ChatMessage>): Boolean? = null

    @Composable
    open fun MessagesEffects(log: ChatLogger, messages: List<ChatMessage>, scroll: androidx.compose.foundation.lazy.LazyListState, vmRun: (ChatAction) -> Unit) {}

    @Composable
    open fun ScrollEffects(scroll: androidx.compose.foundation.lazy.LazyListState, messages: List<ChatMessage>) {}

    /** The dev helper's own scroll to the last question; null keeps the screen's. */
    open fun lastQuestionEffect(messages: List<ChatMessage>, scroll: androidx.compose.foundation.lazy.LazyListState, vmRun: (ChatAction) -> Unit): (@Composable () -> Unit)? = null

    /** The dev helper's See more button; null keeps the screen's pill. */
    open fun seeMoreButton(onClick: () -> Unit): (@Composable () -> Unit)? = null

    /** The pack's modifier, with the dev helper's border in [color] when it draws one. */
    open fun packModifier(modifier: Modifier, color: androidx.compose.ui.graphics.Color? = null): Modifier = modifier

    @Composable
    open fun PackDebugInfo(info: String, size: androidx.compose.ui.unit.Dp, vmRun: (ChatAction) -> Unit) {}

    /** The example questions the greeting offers; null offers none. */
    open fun utteranceExamples(): List<String>? = null

    /** Non-null when the dev helper sends at once, without the keyboard's 300 ms. */
    open fun sendDelayOverride(): Long? = null

    /** The dev helper sees each typed text; [send] sends it. */
    open fun onInputChanged(text: String, send: () -> Unit) {}
}
