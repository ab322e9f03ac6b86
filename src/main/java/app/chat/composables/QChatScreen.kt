/*
 * Renders the Q chat screen with Compose. QChat collects the view model's message list and derives
 * flags from it, such as loading, ended, agent name and draft text. It picks a top bar and an
 * optional greeting, and it owns the visibility state of several bottom sheets. It then hands
 * everything to QChatScreen, which shows either ChatNotStarted (greeting plus input) or
 * ChatStarted (message thread plus input), with an optional loading overlay on top. ChatStarted
 * measures the chat area and pack heights in layout callbacks and feeds them back into derived
 * state that decides the see-more pill and unpacking. User input goes back as ChatAction values
 * through vmRun, and several hooks defer to chatExtension() when it returns a non-null override.
 */
@file:SuppressLint("BinaryOperationInTimber")

package app.chat.composables

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import qdev.R
import app.res.ids.QDevHelperProvider.getInstance as chatExtension
import components.ButtonSize
import mqui.compose.ButtonVariant
import components.SectionDivider as ChatDivider
import app.chat.composables.ChatIconButton
import components.PillButton
import app.chat.composables.DebugOverlay
import app.debugui.ChatDebugPanel
import app.chat.composables.EndChatBottomSheet as EndActiveChatDialog
import app.chat.composables.EndChatBottomSheet as EndChatConfirmationDialog
import app.chat.composables.FullScreenLoadingSpinner as LoadingIndicator
import app.chat.composables.LSpacer as LargeSpacer
import app.chat.composables.MSpacer as MediumSpacer
import app.chat.composables.SSpacer as SmallSpacer
import app.chat.composables.XSSpacer as TinySpacer
import app.chat.composables.XLSpacer as ExtraLargeSpacer
import app.chat.composables.XL2Spacer as TopSpacer
import app.chat.composables.ChatSpacer as DimensionMarker
import app.chat.composables.NavAction as TopBarActions
import app.chat.composables.contentContainer as chatScaffoldPadding
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.chat.log.ImePackRenderLog as LogTag
import app.chat.log.ChatLogger as Logger
import app.chat.log.PackAnchoringTrace as ScrollTag
import app.chat.log.SeeMoreDisabledReason as SeeMoreTag
import app.chat6.ChatAction
import app.chat6.ChatMessage
import app.chat6.IntentEndChat as EndChat
import app.chat6.ChatInputState as InputState
import app.chat6.SessionIntent as LaunchChatIntent
import app.chat6.IntentStartMiaw as MiawLaunchIntent
import app.chat6.EventGotoUrl
import app.chat6.IntentPauseChat as PauseChat
import app.chat6.IntentStartQ as QLaunchIntent
import app.chat6.IntentResumeQ
import app.chat6.RetryMessage as QRequest
import app.chat6.NavExit as QuitChat
import app.chat6.Unpack as ReachBottom
import app.chat6.NavBack as ReportBug
import app.chat6.Send as SendMessage
import app.chat6.SendPredefined as SendUtterance
import app.chat6.IntentStartMiaw as StartMiaw
import app.chat6.StayInChat
import app.chat6.IntentResumeMiaw
import app.chat6.UpdateUserInput as UpdateInputText
import app.chat6.findActiveAgent as agentJoined
import app.chat6.subListUntilPack as displayMessages
import app.chat6.findUnsendMessage as draftMessage
import app.chat6.hasMiawSessionIdHolder as hasMiawSession
import app.chat6.hasPack
import app.chat6.indexLastQRequest
import app.chat6.hasQRequest as hasQMessages
import app.chat6.hasQRequest as hasUserMessages
import app.chat6.getInputState as inputState
import app.chat6.hasQRequestAnimating as isAwaitingReply
import app.chat6.isQOrMiawChatEnded as isEnded
import app.chat6.hasMiaw as isLiveChatActive
import app.chat6.hasChatScreenSpinner as isLoading
import app.chat6.hasMiaw as isMiawChat
import app.chat6.isPack as isPackStart
import app.chat6.hasChatEndedPrompt as isQEnded
import app.chat6.findLastQReply as lastAnswer
import app.chat6.indexLastQReply as lastAnswerStartIndex
import app.chat6.isVisible as needsSpacing
import app.chat6.pack as packMessages
import app.chat6.findLastUnhandledHandoverCheckFoundExistingMiaw as pendingHandover
import app.chat6.findLastUnhandledHandoverShutdown as pendingHomeLoanPrompt
import app.chat6.findLastNonWaitingMessageBefore as previousOf
import app.chat6.getSessionId as sessionId
import app.chat6.hasQReply as shouldScrollToAnswerStart
import app.analytics4.ScreenName as AnalyticsScreen
import app.analytics4.ScreenView as TrackScreenView
import theme.ChatTheme
import analytics2.Analytics
import tracking.toScreenView
import tracking.trackEventName as trackClick
import aichat.viewmodel2.ChatViewModel

/**
 * One logger for every composable in this file; screen, see-more and error traces all go through
 * it.
 */
private val logger = Logger("QChatScreen")

/**
 * Chooses the vertical gap before a message from the pair of previous and current message types,
 * and puts a Q logo above Q answers that start the thread or follow a user message. For example, a
 * UserMessage followed by a QAnswer gives a LargeSpacer and then QLogo. A previous type that
 * matches no branch renders nothing.
 */
@Composable
fun ChatSpace(previous: ChatMessage?, current: ChatMessage, isReplaceMessage: Boolean = false) {
    when (previous) {
        null -> {
            // With isReplaceMessage set, the first message gets no top spacing or logo at all;
            // RenderMessageOrPack passes true for messages inside a pack.
            if (!isReplaceMessage) {
                when (current) {
                    is ChatMessage.QAnswer -> {
                        // A Q answer that opens the thread gets the top spacer plus the logo, and
                        // QLogo adds its own small spacer under the image.
                        TopSpacer("SAM_12")
                        QLogo()
                    }

                    else -> {
                        TopSpacer("SAM_13")
                    }
                }
            }
        }

        is ChatMessage.UserMessage -> {
            // After a user message, another user message gets a medium gap, a Q answer gets a
            // large gap plus the logo, and anything else gets a large gap with no logo.
            when (current) {
                is ChatMessage.UserMessage -> {
                    MediumSpacer("SAM_21")
                }

                is ChatMessage.QAnswer -> {
                    LargeSpacer("SAM_22")
                    QLogo()
                }

                else -> {
                    LargeSpacer("SAM_23")
                }
            }
        }

        is ChatMessage.AgentMessage -> {
            when (current) {
                is ChatMessage.AgentMessage -> {
                    MediumSpacer("SAM_31")
                }

                else -> {
                    LargeSpacer("SAM_32")
                }
            }
        }

        is ChatMessage.SystemNotification -> {
            when (current) {
                is ChatMessage.SystemNotification -> {
                    SmallSpacer("SAM_41")
                }

                else -> {
                    LargeSpacer("SAM_42")
                }
            }
        }

        is ChatMessage.QAnswer -> {
            // After a Q answer, end and deny notifications and further Q answers get only a small
            // gap. Every other current type gets a large gap.
            when (current) {
                is ChatMessage.ConversationEndNotification,
                is ChatMessage.DenyNotification,
                    -> {
                    SmallSpacer("SAM_51")
                }

                is ChatMessage.QAnswer -> {
                    SmallSpacer("SAM_52")
                }

                else -> {
                    LargeSpacer("SAM_53")
                }
            }
        }

        is ChatMessage.GroupedMessage -> {
            when (current) {
                is ChatMessage.GroupedMessage -> {
                    // Grouped messages are compared by groupId: two in a row with the same id get
                    // the tiny gap, and a change of id gets the large gap.
                    if (previous.groupId == current.groupId) {
                        TinySpacer("SAM_61")
                    } else {
                        LargeSpacer("SAM_62")
                    }
                }

                else -> {
                    LargeSpacer("SAM_63")
                }
            }
        }

        is ChatMessage.Greeting,
        is ChatMessage.TypingIndicator,
        is ChatMessage.LinkCard,
        is ChatMessage.AgentJoined,
        is ChatMessage.Feedback,
        is ChatMessage.QuickReplies,
            -> {
            // These previous types always give a large gap, whatever the current message is.
            LargeSpacer("SAM_S1")
        }

        else -> {}
    }
}

/**
 * Lays the greeting out inside the caller's Box: the header is pinned to the top, and the example
 * utterances are pinned to the bottom only when the list is non-empty. Tapping an example hands
 * its text to onUtteranceClick.
 */
@Composable
internal fun BoxScope.QGreetingView(
    bottomPadding: Dp = 0.dp,
    onUtteranceClick: (String) -> Unit = {},
) {
    DebugOverlay("ChatScreen QGreetingView")
    QGreetingHeader()
    // utteranceExamples() asks chatExtension() on every call, and QUtteranceExamples calls it
    // again while building its row.
    if (utteranceExamples().isNotEmpty()) {
        QUtteranceExamples(
            bottomPadding = bottomPadding,
        ) { utterance ->
            onUtteranceClick(utterance)
        }
    }
}

/**
 * Column anchored to the bottom centre of the enclosing Box, holding a title, a horizontally
 * scrolling row of pill buttons and two dimension markers. bottomPadding is only forwarded to the
 * second marker.
 */
@Composable
fun BoxScope.QUtteranceExamples(
    bottomPadding: Dp = 0.dp,
    onUtteranceClick: (String) -> Unit = {},
) {
    Column(
        Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter),
    ) {
        DebugOverlay("QUtteranceExamples")
        LargeSpacer("QUE_1")
        val title = stringResource(R.string.q_utterance_examples_title)
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = ChatTheme.spacing.horizontal)
                .semantics { contentDescription = title },
            color = ChatTheme.colors.textSecondary,
            style = ChatTheme.typography.body,
        )
        SmallSpacer("QUE_2")
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(ChatTheme.spacing.medium),
        ) {
            // The leading and trailing spacer items pad the row ends. spacedBy also adds its
            // medium gap after the leading spacer and before the trailing one, so each edge gap is
            // small plus medium.
            item { Spacer(Modifier.width(ChatTheme.spacing.small)) }
            for (utterance in utteranceExamples()) {
                // One lazy item per example; the click hands back that exact string, which QChat
                // turns into a SendPredefined action.
                item {
                    PillButton(
                        modifier = Modifier
                            .clip(ChatTheme.shapes.rounded)
                            .background(defaultChatBg),
                        text = utterance,
                        variant = ButtonVariant.SECONDARY,
                        onClick = { onUtteranceClick(utterance) },
                    )
                }
            }
            item { Spacer(Modifier.width(ChatTheme.spacing.small)) }
        }

        LargeSpacer("QUE_5")
        DimensionMarker(
            "7",
            7.dp,
            Color(0xFF880088),
            "QUE_6",
        )
        // This marker receives bottomPadding, which in ChatNotStarted is the measured height of
        // the input box below.
        DimensionMarker(
            "BP",
            bottomPadding,
            Color(0xFF008800),
            "QUE_7",
        )
    }
}

/**
 * Small Q logo with a small spacer under it. ChatSpace draws it above Q answers.
 */
@Composable
fun QLogo() {
    Column {
        Image(
            painterResource(R.drawable.ic_q_logo),
            "Q Icon",
            Modifier.size(ChatTheme.spacing.small),
        )
        SmallSpacer("QLO_1")
    }
}

/**
 * Greeting header pinned to the top centre of the enclosing Box. The logo has a null content
 * description, and the title and subtitle set their own text as content description.
 */
@Composable
fun BoxScope.QGreetingHeader() {
    Column(
        Modifier
            .align(Alignment.TopCenter)
            .padding(horizontal = ChatTheme.spacing.horizontal),
    ) {
        DebugOverlay("QGreetingHeader", 160.dp)
        ExtraLargeSpacer()
        Image(
            painterResource(R.drawable.ic_q_logo),
            null,
            Modifier.size(ChatTheme.spacing.large),
        )
        LargeSpacer()
        val title = stringResource(R.string.q_greeting_title)
        Text(
            text = title,
            modifier = Modifier.semantics { contentDescription = title },
            style = headingSStrongPrimary,
        )
        MediumSpacer()
        val subtitle = stringResource(R.string.q_greeting_subtitle)
        Text(
            text = subtitle,
            modifier = Modifier.semantics { contentDescription = subtitle },
            style = textLPrimary,
        )
        ExtraLargeSpacer()
    }
}

/**
 * The close callback is passed to ChatTopBar as onBack, and the minimise callback as its onClose,
 * together with the close-and-minimise actions.
 */
@Composable
fun QChatTopBar(
    onClose: () -> Unit = {},
    onMinimise: () -> Unit = {},
) {
    ChatTopBar(
        "Ask Q",
        TopBarActions.CloseAndMinimise,
        onBack = onClose,
        onClose = onMinimise,
    )
}

/**
 * Top bar for an ended chat: it offers only the close action, wired to ChatTopBar's onBack.
 */
@Composable
fun QEndedChatTopBar(
    onClose: () -> Unit = {},
) {
    ChatTopBar(
        "Ask Q",
        TopBarActions.Close,
        onBack = onClose,
    )
}

@Composable
fun MiawChatTopBar(
    text: String? = null,
    onClose: () -> Unit = {},
    onMinimise: () -> Unit = {},
) {
    // No agent name yet means the user is still waiting; once findActiveAgent yields a name, the
    // title shows it.
    val text1 = if (text == null) {
        "Waiting for a team member"
    } else {
        "Chatting with $text"
    }

    ChatTopBar(
        text1,
        TopBarActions.CloseAndMinimise,
        onBack = onClose,
        onClose = onMinimise,
    )
}

/**
 * Connects the view model to the stateless QChatScreen. It finds the launch intent for sId,
 * manages the dialogs for ending, handover, home loan and resend, and decides how close, minimise
 * and back end or pause the session. Every action taken from the screen passes through vm.run,
 * except resend requests, which first open a confirmation sheet.
 */
@Composable
fun QChat(
    vm: ChatViewModel,
    analytics: Analytics,
    sId: UUID,
    onMessageClick: (ChatMessage) -> Unit,
) {
    // Every derivedStateOf below reads this collected list, so each flag recomputes only when a
    // new list arrives.
    val messages by vm.messages.collectAsStateWithLifecycle()
    val showLoading by remember { derivedStateOf { messages.isLoading() } }
    val hasSentMessages by remember { derivedStateOf { messages.hasUserMessages() } }
    val miawStarted by remember { derivedStateOf { messages.hasMiawSession() } }
    val agentName by remember { derivedStateOf { messages.agentJoined()?.agentName } }
    val inputText by remember { derivedStateOf { messages.draftMessage()?.content ?: "" } }
    val showMiawTopBar by remember { derivedStateOf { messages.isMiawChat() } }
    val showEndedTopBar by remember { derivedStateOf { messages.isEnded() } }
    val keyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    // Keyboard inset in pixels. Any value above zero counts as the keyboard being up, and the
    // value changes while the keyboard animates.
    val imeHeight = WindowInsets.ime.getBottom(LocalDensity.current)
    val imeUp = imeHeight > 0
    logger.logScreen(LogTag.Q_AC_CT_0, "imeHeight=$imeHeight, imeUp=$imeUp")

    // Locks the same collection it reads and takes the last SessionIntent sent for this session
    // id. If two were sent for sId, the later one wins.
    val launchIntent = synchronized(ChatViewModel.sentIntents(vm)) {
        ChatViewModel.sentIntents(vm).lastOrNull { it.sessionId == sId && it is LaunchChatIntent } as LaunchChatIntent?
    }
    // Without a launch intent, the screen runs the QuitChat action once (NavExit) and renders
    // nothing else in this composition, so no screen view is tracked and no dialog state is
    // remembered.
    if (launchIntent == null) {
        LaunchedEffect(Unit) {
            logger.error(null, "Q_AC_CT_EDGE_CASE_1: No LaunchChatIntent found for $sId. Quit.")
            vm.run(QuitChat("EDGE_CASE_CHAT_NO_INTENT"))
        }
        return
    }

    TrackScreenView(analytics, AnalyticsScreen.Q_CHAT_WINDOWS.label.toScreenView())

    // Sheet shown when the chat was launched to start Miaw but no Miaw session exists yet. Ending
    // starts Miaw with the intent's context, or does nothing if that context is null. Cancelling
    // runs StayInChat with false.
    var showEndActiveChatDialog by remember { mutableStateOf(false) }
    if (showEndActiveChatDialog) {
        EndActiveChatDialog(
            onEnd = {
                analytics.trackClick("End active chat", AnalyticsScreen.Q_END_CHAT_CONFORMATION.label)
                showEndActiveChatDialog = false
                (launchIntent as? MiawLaunchIntent)?.context?.let {
                    vm.run(StartMiaw("END_CHAT_TO_START_MIAW_BS", sId, it))
                }
            },
            onCancel = {
                analytics.trackClick("Cancel", AnalyticsScreen.Q_END_CHAT_CONFORMATION.label)
                showEndActiveChatDialog = false
                vm.run(StayInChat("CONTEXTUAL_STAY_IN_CHAT", false))
            },
        )
    }
    // Keyed only on the launch intent, so it reads miawStarted once per intent. A session that
    // starts later does not close the sheet through this effect.
    LaunchedEffect(launchIntent) {
        showEndActiveChatDialog = launchIntent is MiawLaunchIntent && !miawStarted
    }

    var showHandoverDialog by remember { mutableStateOf(false) }
    // The effect reruns whenever the pending handover result changes, and shows the sheet while
    // that result is non-null.
    val handover = messages.pendingHandover()
    LaunchedEffect(handover) {
        showHandoverDialog = messages.pendingHandover() != null
    }
    if (showHandoverDialog) {
        HandoverDialog(
            onSwitch = {
                showHandoverDialog = false
                handover?.let { vm.run(IntentResumeMiaw("BY_HANDOVER_SWITCH_TO_EXISTING_MIAW", it.sessionId)) }
            },
            onStay = {
                vm.run(StayInChat("HANDOVER_STAY_IN_CHAT", true))
                showHandoverDialog = false
            },
        )
    }

    var showHomeLoanDialog by remember { mutableStateOf(false) }
    // Home loan prompt follows the same pattern, keyed on the pending prompt message.
    val homeLoanPrompt = messages.pendingHomeLoanPrompt()
    LaunchedEffect(homeLoanPrompt) {
        showHomeLoanDialog = messages.pendingHomeLoanPrompt() != null
    }
    if (showHomeLoanDialog) {
        HomeLoanDialog(
            onDismiss = {
                messages.pendingHomeLoanPrompt()?.isBsDismissed = true
                showHomeLoanDialog = false
            },
            onLearnMore = {
                vm.emit(EventGotoUrl("https://www.bank.example/help/personal/home-loans.html"))
                messages.pendingHomeLoanPrompt()?.isBsDismissed = true
                showHomeLoanDialog = false
            },
        )
    }

    // Confirmation sheet for ending. If no session id is found at confirm time, it runs ReportBug
    // (NavBack) instead of EndChat.
    var showEndChatDialog by remember { mutableStateOf(false) }
    if (showEndChatDialog) {
        EndChatConfirmationDialog(
            onEnd = {
                analytics.trackClick("End", AnalyticsScreen.Q_END_CHAT_CONFORMATION.label)
                showEndChatDialog = false
                val sessionId = messages.sessionId()
                vm.run(
                    if (sessionId != null) {
                        EndChat("END_CHAT_BS", sessionId)
                    } else {
                        ReportBug("BUG_END_CHAT_BS_NO_SID")
                    },
                )
            },
            onCancel = {
                analytics.trackClick("Cancel", AnalyticsScreen.Q_END_CHAT_CONFORMATION.label)
                showEndChatDialog = false
            },
        )
    }

    // Ends the chat right away or asks for confirmation first
    fun endChat() {
        // The checks run in this order: missing session id, already ended, live Miaw chat, then
        // any Q requests. An ended chat therefore closes without confirmation, even if it had
        // messages.
        val sessionId = messages.sessionId()
        if (sessionId == null) {
            vm.run(ReportBug("BUG_END_CHAT_NO_SID"))
            return
        }
        if (messages.isEnded()) {
            vm.run(EndChat("CLOSE_ENDED_Q", sessionId))
            return
        }
        // isLiveChatActive and isMiawChat both alias hasMiaw, so this branch matches whenever the
        // Miaw top bar is showing.
        if (messages.isLiveChatActive()) {
            showEndChatDialog = true
            return
        }
        // hasQMessages and hasUserMessages both alias hasQRequest: a session where the user has
        // asked anything needs confirmation, and one with no requests ends at once.
        if (messages.hasQMessages()) {
            showEndChatDialog = true
            return
        }
        vm.run(EndChat("CLOSE_Q_NO_MESSAGES", sessionId))
    }

    // Minimise and back share this logic, and isNavBack only selects the tag strings. Unlike
    // endChat, it tests isQEnded (hasChatEndedPrompt) instead of isQOrMiawChatEnded, and it never
    // asks for confirmation.
    fun pauseChat(isNavBack: Boolean) {
        val sessionId = messages.sessionId()
        if (sessionId == null) {
            vm.run(ReportBug("BUG_PAUSE_Q_NO_SID"))
        } else if (messages.isQEnded()) {
            vm.run(EndChat(if (isNavBack) "NAV_BACK_FROM_ENDED_Q" else "MINIMISE_ENDED_Q", sessionId))
        } else if (messages.isLiveChatActive()) {
            vm.run(PauseChat(if (isNavBack) "NAV_BACK_FROM_MIAW" else "MINIMISE_MIAW", sessionId))
        } else if (!messages.hasQMessages()) {
            vm.run(EndChat(if (isNavBack) "NAV_BACK_FROM_Q_NO_MESSAGES" else "MINIMISE_Q_NO_MESSAGES", sessionId))
        } else {
            vm.run(PauseChat(if (isNavBack) "NAV_BACK_FROM_Q" else "MINIMISE_Q", sessionId))
        }
        // The keyboard hide is launched on every path, including the one with no session id.
        scope.launch {
            keyboardController.hideSoftwareKeyboard("Q_AC_PC_K2")
        }
    }

    // Builds the close handler from the keyboard controller with the current imeUp, passing
    // endChat as the block; onClose invokes the returned function.
    val closeAfterKeyboard = keyboardController.hide("Q_AC_CL_K1", imeUp) {
        endChat()
    }
    val onClose = {
        logger.log("Q_AC_CL: onClose called")
        analytics.trackClick("Close", AnalyticsScreen.Q_CHAT_WINDOWS.label)
        closeAfterKeyboard()
    }
    val onMinimise = {
        logger.log("Q_AC_MM: onMinimise called")
        pauseChat(false)
    }
    val onBack = {
        logger.log("Q_AC_BK: BackHandler called")
        pauseChat(true)
    }
    // System back runs pauseChat(true), the top bar minimise runs pauseChat(false), and only the
    // close button goes through endChat.
    BackHandler(onBack = onBack)

    // The ended bar takes precedence over the Miaw bar, and the Miaw bar over the plain Q bar.
    val topBar: @Composable () -> Unit = {
        if (showEndedTopBar) {
            QEndedChatTopBar(onClose)
        } else if (showMiawTopBar) {
            MiawChatTopBar(agentName, onClose, onMinimise)
        } else {
            QChatTopBar(onClose, onMinimise)
        }
    }
    // The greeting appears only for Q start or Q resume intents before any Q request exists. A
    // null greeting makes QChatScreen show the thread instead, so the first request switches
    // layouts.
    val greeting: (@Composable BoxScope.(Dp) -> Unit)? =
        if ((launchIntent is QLaunchIntent || launchIntent is IntentResumeQ) && !hasSentMessages) {
            { bottomPadding ->
                QGreetingView(bottomPadding) { vm.run(SendUtterance(it)) }
            }
        } else {
            null
        }

    // clickedMessage is stored before the keyboard-aware callback runs, so the callback can read
    // it later, and it is cleared after onMessageClick.
    var showResendDialog by remember { mutableStateOf(false) }
    var clickedMessage by remember { mutableStateOf<ChatMessage?>(null) }
    val openClickedMessage = keyboardController.hide("Q_AC_MC_K5", imeUp) {
        clickedMessage?.let { onMessageClick(it) }
        clickedMessage = null
    }

    QChatScreen(
        messages = messages,
        isLoading = showLoading,
        topBar = topBar,
        floatingActionButton = ChatDebugPanel(vm),
        greeting = greeting,
        onMessageClick = {
            clickedMessage = it
            openClickedMessage()
        },
        inputText = inputText,
        imeHeight = imeHeight,
        vmRun = { action ->
            if (action is QRequest && action.by == "QREQUEST_RESEND") {
                // A RetryMessage tagged QREQUEST_RESEND is held back from the view model and opens
                // the retry sheet. Confirming runs the same request directly on vm, so it is not
                // intercepted a second time.
                showResendDialog = true
            } else {
                vm.run(action)
            }
        },
    )
    if (showResendDialog) {
        ChatRetryBottomSheet(
            onRetry = {
                showResendDialog = false
                vm.run(QRequest("QREQUEST_RESEND"))
            },
            onCancel = {
                showResendDialog = false
            },
        )
    }
}

/**
 * Stateless layout: a non-null greeting selects ChatNotStarted, otherwise ChatStarted. The loading
 * indicator is drawn last in the Box, above either one. bottomBar stays empty because the input
 * field lives inside the content.
 */
@Composable
fun QChatScreen(
    messages: List<ChatMessage>,
    isLoading: Boolean = false,
    topBar: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    greeting: (@Composable BoxScope.(Dp) -> Unit)? = null,
    onMessageClick: (ChatMessage) -> Unit = {},
    inputText: String = "",
    imeHeight: Int = 0,
    vmRun: (ChatAction) -> Unit = {},
) {
    Scaffold(
        modifier = Modifier.fillMaxSizeDefaultBg,
        topBar = topBar,
        bottomBar = {},
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = FabPosition.Center,
    ) { cp ->
        Box {
            if (greeting != null) {
                ChatNotStarted(cp, greeting, inputText, vmRun)
            } else {
                ChatStarted(cp, messages, onMessageClick, inputText, imeHeight, vmRun)
            }
            if (isLoading) {
                LoadingIndicator()
            }
        }
    }
}

/**
 * Greeting state before the first message. The input box is measured on every layout and its
 * height is passed to the greeting. That height starts at 0.dp, so the first frame uses no
 * padding, and the greeting recomposes once the height is measured.
 */
@Composable
private fun ChatNotStarted(
    cp: PaddingValues,
    greeting: @Composable BoxScope.(Dp) -> Unit,
    inputText: String,
    vmRun: (ChatAction) -> Unit,
) {
    Box(Modifier.chatScaffoldPadding(cp)) {
        val density = LocalDensity.current
        var inputHeight by remember { mutableStateOf(0.dp) }
        this.greeting(inputHeight)
        Box(
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .imePadding()
                .onGloballyPositioned { coords ->
                    inputHeight = with(density) { coords.size.height.toDp() }
                },
        ) {
            MessageInput(inputText, vmRun)
            DebugOverlay("ChatScreen MessageInput for greeting")
        }
    }
}

/**
 * Message thread with the input field below it. Layout callbacks record the chat area height, the
 * largest height seen while the keyboard is hidden, the last pack height and whether the keyboard
 * is closing. Derived state reads these values to decide whether to show the see-more pill and
 * whether to unpack, and effects scroll the list.
 */
@Composable
private fun ChatStarted(
    cp: PaddingValues,
    messages: List<ChatMessage>,
    onMessageClick: (ChatMessage) -> Unit,
    inputText: String,
    imeHeight: Int = 0,
    vmRun: (ChatAction) -> Unit,
) {
    Column(
        Modifier
            .chatScaffoldPadding(cp)
            .imePadding(),
    ) {
        val density = LocalDensity.current
        val scope = rememberCoroutineScope()
        val listState = rememberLazyListState()
        // Chat area height measured while the keyboard is hidden
        var chatAreaMaxHeight by remember { mutableStateOf(0.dp) }
        // Current measured height of the chat area; the see-more and unpack checks compare against
        // it.
        var chatAreaHeight by remember { mutableStateOf(0.dp) }
        // Last non-zero height reported by a rendered pack. It is never reset, so it keeps its
        // value after the pack is gone.
        var packHeight by remember { mutableStateOf(0.dp) }
        // Set when the keyboard is still reported up while the chat area grows.
        var imeClosing by remember { mutableStateOf(false) }
        DebugOverlay("ChatScreen Column for chat thread")

        // Remembered per messages list. It also reads listState, so it re-evaluates on scroll and
        // layout changes. A non-null extension override wins; otherwise the early returns hide the
        // pill for an empty list, a last answer already fully shown, an active scroll, an awaited
        // reply or a pending pack.
        val showSeeMore by remember(messages) {
            derivedStateOf {
                chatExtension().seeMoreOverride(logger, messages, listState)?.let { return@derivedStateOf it }
                if (listState.layoutInfo.totalItemsCount == 0) {
                    logger.traceSeeMore(SeeMoreTag.Q_AC_SM_NO_3)
                    return@derivedStateOf false
                }
                if (messages.lastAnswer()?.wasFullyShown == true) {
                    logger.traceSeeMore(SeeMoreTag.Q_AC_SM_NO_1)
                    return@derivedStateOf false
                }
                if (listState.isScrollInProgress) {
                    logger.traceSeeMore(SeeMoreTag.Q_AC_SM_NO_2)
                    return@derivedStateOf false
                }
                if (messages.isAwaitingReply()) {
                    logger.traceSeeMore(SeeMoreTag.Q_AC_SM_NO_5)
                    return@derivedStateOf false
                }
                if (messages.hasPack()) {
                    logger.traceSeeMore(SeeMoreTag.Q_AC_SM_NO_6)
                    return@derivedStateOf false
                }
                // Index of the last visible item, or 0 when nothing is visible.
                val idxLastDisplayed = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                val totalItems = listState.layoutInfo.totalItemsCount
                val idxLast = totalItems - 1
                // The final lazy item is the trailing spacer, so totalItems equals the number of
                // displayed messages plus one. With 5 messages, totalItems is 6 and idxLast is 5:
                // a last visible index of 5 hides the pill, and an index of 3 or less shows it.
                val atBottom = idxLastDisplayed >= idxLast
                var lastVisibleOffset: Dp? = null
                var contentCovered: Boolean? = null
                val seeMore = when {
                    atBottom -> false to "At bottom (SAM_Z0 visible)"
                    // The remaining case is the last message itself being the last visible item,
                    // and that is decided by how much room it leaves.
                    idxLastDisplayed < totalItems - 2 -> true to "Last message not visible"
                    else -> null
                } ?: run {
                    // A negative offset means the item starts above the viewport. The offset then
                    // becomes null, fits is false and the pill shows. With a 600dp area, a 400dp
                    // offset and a 250dp packHeight, 200 < 250, so the content counts as covered.
                    lastVisibleOffset = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.offset
                        ?.takeIf { it >= 0 }
                        ?.let { with(density) { it.toDp() } }
                    // The pack fits when it has room below the last visible item
                    val fits = lastVisibleOffset?.let { chatAreaHeight - it >= packHeight } ?: false
                    val covered = !fits
                    contentCovered = covered
                    covered to "contentCovered=$covered"
                }
                // Builds a full dump of visible items and inputs on every evaluation, only for the
                // see-more log.
                val details = "displayedItems=\n" +
                    listState.layoutInfo.visibleItemsInfo.joinToString("\n") { i ->
                        val offset = with(density) { i.offset.toDp() }
                        val size = with(density) { i.size.toDp() }
                        "idx=${i.index}, offset=$offset, size=$size, "
                    } +
                    "\nidxLastDisplayed=$idxLastDisplayed, idxLast=$idxLast, packHeight=$packHeight, " +
                    "chatAreaHeight=$chatAreaHeight, lastVisibleOffset=$lastVisibleOffset, " +
                    "contentCovered=$contentCovered, atBottom=$atBottom, \nseeMore=$seeMore"
                logger.logSeeMore(SeeMoreTag.Q_AC_SM_7, details)
                // Unless the extension overrides it, the result is written onto the last answer.
                // Once a complete answer is seen with no pill, wasFullyShown becomes true, and the
                // early check above then hides the pill for good. A shown pill marks false only if
                // the value was never set.
                if (chatExtension().seeMoreStateOverride(logger, messages) == null) {
                    // Remembers on the last answer whether it has been fully shown
                    run {
                        if (!seeMore.first && messages.lastAnswer()?.isComplete == true) {
                            messages.lastAnswer()?.let { answer ->
                                if (answer.wasFullyShown != true) {
                                    answer.wasFullyShown = true
                                }
                            }
                            return@run
                        }
                        if (seeMore.first) {
                            messages.lastAnswer()?.let { answer ->
                                if (answer.wasFullyShown == null) {
                                    answer.wasFullyShown = false
                                }
                            }
                        }
                    }
                }
                seeMore.first
            }
        }

        // Message and scroll effects are left entirely to the extension object.
        chatExtension().MessagesEffects(logger, messages, listState, vmRun)
        chatExtension().ScrollEffects(listState, messages)

        // Unpacking is requested when the list is idle, a pack exists and the measured pack is at
        // least as tall as the chat area. For example, a 700dp pack in a 600dp area unpacks.
        val shouldUnpack by remember(messages) {
            derivedStateOf {
                var unpack = false
                if (!listState.isScrollInProgress && messages.hasPack()) {
                    if (packHeight >= chatAreaHeight) {
                        unpack = true
                    }
                    logger.log("Q_AC_UM packH = $packHeight, chatAreaH=$chatAreaHeight, shouldUnpack=$unpack")
                }
                unpack
            }
        }
        // Keyed on the boolean, so the body runs once for each change from false to true. It
        // scrolls to messages.size and then runs the ReachBottom (Unpack) action.
        LaunchedEffect(shouldUnpack) {
            if (!shouldUnpack) {
                return@LaunchedEffect
            }
            scrollToTrace(listState, ScrollTag.Q_AC_SR_1, messages.size)
            vmRun(ReachBottom("MIAW_REACH_BOTTOM"))
        }

        // Default behaviour when the extension gives none: each time the index of the last Q
        // request changes, animate to it. An index below zero means there is no request, so
        // nothing scrolls.
        val lastQuestionEffect: @Composable () -> Unit =
            chatExtension().lastQuestionEffect(messages, listState, vmRun) ?: {
                LaunchedEffect(messages.indexLastQRequest()) {
                    messages.indexLastQRequest().takeIf { it >= 0 }?.let { listState.animateScrollToItem(it) }
                }
            }
        lastQuestionEffect()

        // Runs once when the thread first appears. It jumps without animation to the start of the
        // last answer when a Q reply exists, and otherwise to messages.size.
        LaunchedEffect(Unit) {
            if (messages.shouldScrollToAnswerStart()) {
                scrollToTrace(listState, ScrollTag.Q_AC_SR_9, messages.lastAnswerStartIndex(), false)
            } else {
                scrollToTrace(listState, ScrollTag.Q_AC_SR_10, messages.size, animate = false)
            }
        }

        // The chat area takes the height left over by the input, and its size is captured on every
        // layout pass.
        Box(
            Modifier
                .weight(1f)
                .padding(horizontal = ChatTheme.spacing.horizontal)
                .onGloballyPositioned { coords ->
                    val height = with(density) { coords.size.height.toDp() }
                    // The maximum height is only recorded while the keyboard is hidden, so it
                    // holds the full area height.
                    if (imeHeight == 0) {
                        chatAreaMaxHeight = height
                    }
                    // The comparison uses the previous height before it is overwritten. For
                    // example, 400dp growing to 450dp while imeHeight is still above zero sets
                    // imeClosing.
                    imeClosing = imeHeight > 0 && height > chatAreaHeight
                    chatAreaHeight = height
                },
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
            ) {
                // Only messages up to the pack point are listed; RenderMessageOrPack draws the
                // pack itself when it reaches the pack start.
                val displayMessages = messages.displayMessages()
                itemsIndexed(displayMessages) { index, message ->
                    messages.RenderMessageOrPack(
                        index = index,
                        m = message,
                        chatAreaMaxHeight = chatAreaMaxHeight,
                        chatAreaHeight = chatAreaHeight,
                        imeClosing = imeClosing,
                        onPackHeightUpdate = { packHeight = it },
                        onClick = onMessageClick,
                        vmRun = vmRun,
                    )
                }
                // Trailing spacer item; the see-more index arithmetic counts it as the last item.
                item { Spacer(Modifier.height(ChatTheme.spacing.small)) }
            }
            if (showSeeMore) {
                // The fallback lambda has no BoxScope receiver, so the scope is captured here to
                // call SeeMorePill.
                val seeMorePillScope = this
                val seeMoreButton: @Composable () -> Unit =
                    chatExtension().seeMoreButton {
                        // Both the extension button and the default pill scroll to messages.size.
                        scope.launch { listState.animateScrollToItem(messages.size) }
                    } ?: {
                        seeMorePillScope.SeeMorePill {
                            scope.launch { listState.animateScrollToItem(messages.size) }
                        }
                    }
                seeMoreButton()
            }
        }
        Box {
            // The input sits below the weighted chat area, with its enabled states taken from
            // messages.inputState().
            MessageInput(inputText, vmRun, messages.inputState())
            DebugOverlay("ChatScreen MessageInput for chat thread")
        }
    }
}

/**
 * Renders one list entry, which is either a single message or a pack start. Spacing uses the last
 * non-waiting message before index in the whole list. A pack start draws a spacer row and then
 * every packed message inside one column whose height is reported upward through
 * onPackHeightUpdate.
 */
@Composable
fun List<ChatMessage>.RenderMessageOrPack(
    index: Int,
    m: ChatMessage,
    chatAreaMaxHeight: Dp,
    chatAreaHeight: Dp,
    imeClosing: Boolean,
    onPackHeightUpdate: (Dp) -> Unit,
    onClick: (ChatMessage) -> Unit,
    vmRun: (ChatAction) -> Unit,
) {
    val previous = previousOf(index)
    val density = LocalDensity.current
    // Per-item local copy of the pack height, used for the debug text; the shared value lives in
    // ChatStarted.
    var packHeight by remember { mutableStateOf(0.dp) }
    // While the keyboard closes, the minimum uses the keyboard-hidden maximum so the pack does not
    // shrink as the area grows. If small spacing were 8dp, a 600dp area would give a 592dp
    // minimum, leaving room for the trailing spacer item.
    if (m.isPackStart()) {
        // A pack takes at least the height of the chat area
        Box(
            chatExtension().packModifier(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = (if (imeClosing) chatAreaMaxHeight else chatAreaHeight) - ChatTheme.spacing.small),
            ),
        ) {
            Column(
                chatExtension().packModifier(
                    Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned { coords ->
                            val height = coords.size.height
                            // Zero-height passes are ignored, so an unmeasured layout never
                            // reports 0 upward.
                            if (height > 0) {
                                packHeight = with(density) { height.toDp() }
                                onPackHeightUpdate(packHeight)
                            }
                        },
                    Color.Yellow,
                ),
            ) {
                Row {
                    ChatSpace(previous, m)
                    val packInfo = "pack chatAreaMaxH=$chatAreaMaxHeight packH=$packHeight\nchatAreaH=$chatAreaHeight " +
                        (if (imeClosing) "imeClosing" else "")
                    logger.logScreen(LogTag.Q_AC_RP_1, packInfo)
                    chatExtension().PackDebugInfo(packInfo, 8.dp, vmRun)
                }
                // pack() is computed from the whole list; a null result leaves only the spacer row
                // in the column.
                val pack = packMessages()
                pack?.forEachIndexed { packIndex, message ->
                    val packStart = "packSize=${pack.size} packStart=${message::class.simpleName} ${message.describe()}"
                    logger.logScreen(LogTag.Q_AC_RP_2, packStart)
                    if (message.needsSpacing()) {
                        // Inside a pack, the previous message comes from the pack's own list, and
                        // isReplaceMessage suppresses top spacing for the first packed message.
                        ChatSpace(pack.previousOf(packIndex), message, true)
                    }
                    ChatMessageView(message, vmRun, onClick)
                }
            }
        }
    } else {
        if (m.needsSpacing()) {
            ChatSpace(previous, m)
        }
        ChatMessageView(m, vmRun, onClick)
    }
}

/**
 * A null list from the extension becomes an empty list, which hides the examples.
 */
private fun utteranceExamples(): List<String> =
    chatExtension()
        .utteranceExamples()
        .orEmpty()

/**
 * Controlled input: the shown text comes from the view model's draft, and every edit is sent back
 * as UpdateInputText. Sending goes through sendMessageAndResetText, which checks the text it
 * captured when composed.
 */
@Composable
private fun MessageInput(
    text: String = "",
    vmRun: (ChatAction) -> Unit = {},
    inputState: InputState = InputState(),
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(defaultChatBg),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val scope = rememberCoroutineScope()
        val keyboardController = LocalSoftwareKeyboardController.current

        // Hides the keyboard, then sends the current text and clears the input
        fun sendMessageAndResetText() {
            // Hiding the keyboard and sending run in separate coroutines, so the delay does not
            // hold up the hide.
            scope.launch {
                keyboardController.hideSoftwareKeyboard("Q_AC_MI_K3")
            }
            scope.launch {
                // The 300 ms wait applies only when the extension returns no send-delay override.
                if (chatExtension().sendDelayOverride() == null) {
                    delay(300)
                }
                // Blank text sends nothing. SendMessage carries only a tag, and the input is
                // cleared right after it.
                if (!text.isBlank()) {
                    vmRun(SendMessage("USER_SEND"))
                    vmRun(UpdateInputText(""))
                }
            }
        }

        ChatDivider()
        Row(
            Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MediumSpacer("MI_1")
            // Pasted or typed text is cut to its first 1200 characters; 1500 characters keep only
            // the first 1200. The extension also sees each change and may trigger a send.
            TextField(
                value = text,
                onValueChange = { update ->
                    val newText = if (update.length > 1200) update.substring(0, 1200) else update
                    vmRun(UpdateInputText(newText))
                    chatExtension().onInputChanged(newText) { sendMessageAndResetText() }
                },
                modifier = Modifier.weight(1f),
                enabled = inputState.isTypingEnabled,
                textStyle = textLPrimary,
                placeholder = { Text("Ask a question") },
                trailingIcon = {
                    val sendEnabled = inputState.isSendEnabled && !text.isBlank()
                    ChatIconButton(
                        size = ButtonSize.S,
                        enabled = sendEnabled,
                        icon = R.drawable.ic_send,
                        contentDescription = "Send",
                        onClick = { sendMessageAndResetText() },
                    )
                },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Send,
                ),
                keyboardActions = KeyboardActions(
                    onDone = { if (inputState.isSendEnabled) sendMessageAndResetText() },
                    onSend = { if (inputState.isSendEnabled) sendMessageAndResetText() },
                ),
                maxLines = 8,
                colors = androidx.compose.material3.TextFieldDefaults.colors(),
            )
            // Trailing spacer on the right of the input row. The send button needs both
            // isSendEnabled and non-blank text, while the keyboard Send and Done keys check only
            // isSendEnabled and leave blank text to the check inside the send function.
            SmallSpacer("MI_2")
        }
    }
}
