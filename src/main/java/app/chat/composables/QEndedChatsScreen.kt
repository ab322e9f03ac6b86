/*
 * Shows the chat history screen, which lists a user's ended chats. QEndedChats is the entry point:
 * it collects ended-chat and chat-session state from the view model, fires one initial load, and
 * passes plain state and callbacks to the stateless QEndedChatsScreen. That screen shows one of
 * three things: a spinner, an empty-state prompt, or a paged list. ChatHistoryList watches the
 * last visible row and requests the next page, using the count already downloaded as the offset.
 * The empty-state button and row taps each turn into one view-model event, and the button records
 * an analytics click first.
 */
package app.chat.composables

import mqui.unapproved.compose.AlertType
import designsystem.unapproved.compose.InlineAlert
import analytics2.Analytics
import tracking.trackEventName as trackClick
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import brand.R as BrandR
import app.res.ids.QDevHelperProvider as ChatUiProvider
import app.ui.theme.SpaceTokens
import app.ui.theme.ThemeColors
import chatui.R as ChatUiR
import com.valrevan.service.api.aichat.model.QbChatSummary
import mqui.compose.Avatar
import mqui.compose.AvatarSurface as AvatarColor
import mqui.compose.AvatarContent
import mqui.compose.AvatarSize
import mqui.compose.ButtonSize
import mqui.compose.WidthMode as ButtonWidth
import designsystem.Divider as ListDivider
import designsystem.compose.AppButton as PrimaryButton
import app.debugui.ChatDebugPanel as chatFloatingButton
import icons.R as IconsR
import java.util.UUID
import app.chat.log.EndedChatPaginationLog as LogCode
import app.chat.log.ChatLogger as Logger
import app.chat.log.parseUuidOrNull as toUuidOrNull
import app.analytics4.ScreenName as Screen
import state.ChatSession
import state.ChatTag
import state.EndedChatsState
import app.chat6.FetchEndedChats as LoadEndedChats
import app.chat6.IntentResumeMiaw as OpenActiveChat
import app.chat6.NavEndedChat as OpenEndedChat
import app.chat6.IntentResumeQ as ResumeQChat
import app.chat6.IntentStartQ as StartQChat
import state.activeAgentChatId
import state.activeQChatId
import state.hasActiveChat
import theme.AppTheme
import aichat.viewmodel2.ChatViewModel as AiChatViewModel
import app.chat.composables.FullScreenLoadingSpinner as LoadingIndicator
import app.chat.composables.MSpacer as VerticalSpacer
import app.chat.composables.MSpacer as HorizontalSpacer
import app.chat.composables.XSSpacer as SmallVerticalSpacer
import app.chat.composables.QIcon as QAvatar
import app.chat.composables.qClickable as singleClickable

/**
 * One logger shared by every function in this file, tagged with the screen name.
 */
private val logger: Logger = Logger("QEndedChatsScreen")

/**
 * Source tag sent with the first load, so it can be told apart from later page requests.
 */
private const val ENDED_CHATS_SCREEN_ENTRY: String = "ENDED_CHATS_SCREEN_ENTRY"

/**
 * Source tag sent with every follow-up page request made from this screen.
 */
private const val ENDED_CHATS_SCREEN_PAGINATION: String = "ENDED_CHATS_SCREEN_PAGINATION"

@Composable
fun QEndedChats(vm: AiChatViewModel, analytics: Analytics, exit: () -> Unit) {
    // This sits in the composable body, so it logs on every recomposition, not only once per
    // visit.
    logger.info(LogCode.Q_AD_EN_1)

    val endedChats by vm.endedChats.collectAsStateWithLifecycle()
    // Kept as a State instead of a delegate so the launch lambda reads chats.value when it is
    // tapped, not a value captured during composition.
    val chats = vm.chats.collectAsStateWithLifecycle()
    // The remembered derivedStateOf recomputes only when the session list changes, which limits
    // recomposition of the screen.
    val hasHistory by remember { derivedStateOf { chats.value.hasActiveChat() } }

    // The Unit key means this runs once each time the screen enters composition, and it sends the
    // load without an offset.
    LaunchedEffect(Unit) {
        vm.onEvent(LoadEndedChats(ENDED_CHATS_SCREEN_ENTRY))
    }

    QEndedChatsScreen(
        endedChats = endedChats,
        hasHistory = hasHistory,
        floatingActionButton = chatFloatingButton(vm),
        exit = exit,
        onSelect = { sId, title -> onSelectChat(vm, sId, title) },
        onLaunchChat = { handleLaunchChat(analytics, vm, chats.value) },
        onRefresh = { offset -> requestPagination(vm, offset) }
    )
}

@Composable
fun QEndedChatsScreen(endedChats: EndedChatsState,
                      hasHistory: Boolean = false,
                      floatingActionButton: @Composable () -> Unit = {},
                      exit: () -> Unit,
                      onSelect: (UUID, String) -> Unit,
                      onLaunchChat: () -> Unit,
                      onRefresh: (Int) -> Unit) {
    Scaffold(
        topBar = {
            ChatTopBar(
                title = "Chat history",
                navAction = NavAction.Back,
                onBack = exit
            )
        },
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = FabPosition.Center,
        containerColor = AppTheme.colors.background
    ) { paddingValues ->
        if (endedChats.qbEndedChats.conversationSummaries.isEmpty()) {
            if (endedChats.isLoading) {
                LoadingIndicator()
            } else {
                NoChatHistoryScreen(paddingValues, hasHistory, onLaunchChat)
            }
        } else {
            ChatHistoryList(paddingValues, endedChats, onSelect, onRefresh)
        }
    }
}

@Composable
fun ChatHistoryList(paddingValues: PaddingValues, endedChats: EndedChatsState, onSelect: (UUID, String) -> Unit = { _, _ -> }, onRefresh: (Int) -> Unit = { _ -> }) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = AppTheme.spacing.large)
    ) {
        val listState = rememberLazyListState()
        // This is the server-side count of conversations. Comparing it with downloaded tells
        // whether more pages exist.
        val total = endedChats.qbEndedChats.totalConversationsCount
        val downloaded = endedChats.qbEndedChats.conversationSummaries.size
        // The next page starts right after the rows already held. For example, 20 downloaded out
        // of 45 asks for offset 20.
        val offset = endedChats.qbEndedChats.conversationSummaries.size
        // Reading layoutInfo inside derivedStateOf makes this update as the list scrolls.
        val lastVisibleIndex = remember { derivedStateOf { getVisibleIndex(listState) } }

        // Requests the next page once the user scrolls within two rows of the last downloaded item
        LaunchedEffect(lastVisibleIndex.value, downloaded, total, endedChats.isLoadingMore, endedChats.reachedEnd) {
            logger.debug(
                LogCode.Q_AD_PG_1,
                "indexLastVisible=" + lastVisibleIndex.value + ", downloaded=" + downloaded + ", total=" + total +
                    ", isLoadingMore=" + endedChats.isLoadingMore + ", reachedEnd=" + endedChats.reachedEnd +
                    ", offset=" + offset
            )
            // Once the end is reached, no request is made even if downloaded is still below total.
            if (endedChats.reachedEnd) {
                logger.info(LogCode.Q_AD_PG_2)
                return@LaunchedEffect
            }
            // Lazy indices count the leading spacer as item 0, so summary i sits at index i+1.
            // With 20 downloaded, the trigger fires at lazy index 18 or more, which means summary
            // 17 is on screen. After a pagination error, nothing fires automatically until the
            // retry button is pressed. The effect keys include isLoadingMore, so the check runs
            // again when a load finishes.
            if (lastVisibleIndex.value >= downloaded - 2 && downloaded < total && !endedChats.isLoadingMore &&
                !endedChats.paginationError) {
                logger.debug(LogCode.Q_AD_PG_3, "offset=$offset")
                onRefresh(offset)
            }
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .testTag("Q_ENDED_CHATS_ROW_TEST_TAG"),
            state = listState
        ) {
            // Builds the items in order: top spacer, one row per summary, then the loading, retry
            // and status items, then the bottom spacer.
            populateLazyColumn(endedChats, onSelect, onRefresh, offset, downloaded, total, this)
        }
        // Drawn after the LazyColumn inside the Box, so the spinner covers the list during a full
        // reload.
        if (endedChats.isLoading) {
            LoadingIndicator()
        }
    }
}

/**
 * Retries with the offset captured when this item was composed, which is the same start as the
 * failed request.
 */
@Composable
private fun renderRetryItem(
    invokeRetry: (Int) -> Unit,
    offset: Int
) {
    VerticalSpacer("CHL_2")
    InlineAlert(
        modifier = Modifier.padding(vertical = AppTheme.spacing.medium),
        type = AlertType.NEGATIVE,
        message = "Oops! Looks like this page took a detour. Hit try again to reload it",
        actionText = "Try again",
        onClickAction = { invokeRetry(offset) }
    )
}

/**
 * Passes the end flag and the counts to the provider's pagination debug view, along with shared
 * theme values.
 */
@Composable
private fun renderStatusItem(
    endedChats: EndedChatsState,
    downloaded: Int,
    total: Int
) {
    ChatUiProvider.getInstance().renderPaginationDebugInfo(
        endedChats.reachedEnd,
        downloaded,
        total,
        ThemeColors,
        captionStyle(),
        SpaceTokens()
    )
}

/**
 * The avatar depends on sourceSystem: initials for "SALESFORCE", the Q icon for "Q", and no avatar
 * for any other value. The Column's weight keeps the chevron pinned at the end.
 */
@Composable
fun ChatItemRow(item: QbChatSummary, date: String, list: List<ChatTag>? = null, index: Int = 0, onSelect: (UUID, String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .singleClickable { selectChat(item, onSelect) }
            .padding(vertical = AppTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (item.sourceSystem == "SALESFORCE") {
            // Takes the first letter of each space-separated word, uppercased, and keeps at most
            // two. For example, "Ana Lee" becomes "AL". A null or blank agent gives an empty
            // string, which falls back to "-".
            val role = item.summary?.lastAgent?.trim()?.split(" ")?.mapNotNull { it.firstOrNull()?.uppercase() }?.take(2)?.joinToString("")?.ifEmpty { null } ?: "-"
            Avatar(
                content = AvatarContent.Text(role),
                size = AvatarSize.L,
                surface = AvatarColor.L0
            )
        } else if (item.sourceSystem == "Q") {
            QAvatar(AppTheme.spacing.xLarge)
        }
        HorizontalSpacer("CIR_1")
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.getSubject(),
                style = titleStyle()
            )
            SmallVerticalSpacer("CIR_2")
            // Salesforce chats show the last agent next to the date
            var subtitle = ""
            if (item.sourceSystem == "SALESFORCE") {
                val lastAgent = item.summary?.lastAgent
                if (lastAgent != null) {
                    subtitle = lastAgent
                }
            }
            if (!date.isBlank()) {
                // With date D and agent A the result is "D  |  A". A date alone or an agent alone
                // is shown on its own, and if both are missing the line is empty.
                subtitle = if (subtitle.isBlank()) date else "$date  |  $subtitle"
            }
            Text(
                text = subtitle,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = captionStyle()
            )
            // Both calls go to the provider's debug renderers, which receive this row's index, its
            // external reference, its times and its batch tags.
            ChatUiProvider.getInstance().renderChatItemDebugInfo(index, item.extRefId,
                item.startTime, item.endTime, captionStyle())
            ChatUiProvider.getInstance().renderBatchInfoDebug(list, captionStyle())
        }
        HorizontalSpacer("CIR_3")
        ChevronIcon(AppTheme.colors)
    }
}

/**
 * An active agent chat takes priority over an active Q chat. A new Q chat is started only when
 * neither id is present.
 */
private fun queueOrResumeNewChat(vm: AiChatViewModel, activeQChatId: UUID?,
                                 activeAgentChatId: UUID?) {
    vm.onEvent(when {
        activeAgentChatId != null -> OpenActiveChat(
            "HELP_SCREEN",
            activeAgentChatId
        )
        activeQChatId != null -> ResumeQChat(
            activeQChatId, "HELP_SCREEN_RESUME_Q"
        )
        else -> StartQChat("HELP_SCREEN_START_Q")
    })
}

/**
 * Opens the chosen ended chat, passing the title so the target screen can show it.
 */
private fun onSelectChat(vm: AiChatViewModel, sId: UUID, title: String) {
    vm.onEvent(OpenEndedChat("SELECT_ENDED_CHAT", sId, title))
}

/**
 * The same two ids choose both the analytics label and the event, so the tracked label matches the
 * action that is dispatched.
 */
private fun handleLaunchChat(analytics: Analytics, vm: AiChatViewModel, chats: List<ChatSession>) {
    val activeQChatId = chats.activeQChatId()
    val activeAgentChatId = chats.activeAgentChatId()
    analytics.trackClick(
        if (activeQChatId == null && activeAgentChatId == null) {
            "Start chat"
        } else "Go to chat",
        Screen.Q_CHAT_HISTORY.label
    )
    queueOrResumeNewChat(vm, activeQChatId, activeAgentChatId)
}

/**
 * Offset is the number of summaries already held, taken from ChatHistoryList.
 */
private fun requestPagination(vm: AiChatViewModel, offset: Int) {
    vm.onEvent(LoadEndedChats(ENDED_CHATS_SCREEN_PAGINATION, offset))
}

/**
 * Returns 0 when nothing is laid out yet. That is the top spacer's index, so no page request fires
 * before the first layout.
 */
private fun getVisibleIndex(t: LazyListState): Int = t.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

/**
 * showGoToChat receives hasHistory from the screen and only changes the button label. The click
 * always goes to onLaunchChat.
 */
@Composable
fun NoChatHistoryScreen(paddingValues: PaddingValues,
                        showGoToChat: Boolean = false, onLaunchChat: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(AppTheme.spacing.xxLarge))
        Icon(
            painter = painterResource(IconsR.drawable.ic_chat_history),
            contentDescription = "No chat history",
            modifier = Modifier.size(AppTheme.spacing.xxLarge),
            tint = AppTheme.colors.iconDefault
        )
        Spacer(Modifier.height(AppTheme.spacing.small))
        Text(
            text = stringResource(ChatUiR.string.ended_chats_empty_title),
            style = titleStyle()
        )
        Spacer(Modifier.height(AppTheme.spacing.xSmall))
        Text(
            text = stringResource(ChatUiR.string.ended_chats_empty_message),
            style = bodyStyle()
        )
        Spacer(Modifier.height(AppTheme.spacing.large))
        val goToScreenText = if (showGoToChat) "Go to chat" else "Chat to Q"
        PrimaryButton(
            modifier = Modifier.padding(AppTheme.spacing.large),
            widthMode = ButtonWidth.FULL,
            size = ButtonSize.L,
            text = goToScreenText,
            icon = BrandR.drawable.ic_chat_bubble,
            onClick = { onLaunchChat() }
        )
    }
}

private fun selectChat(summary: QbChatSummary, onSelect: (UUID, String) -> Unit) {
    // A null extRefId, or one that does not parse as a UUID, makes the tap do nothing.
    val conversationUuid = summary.extRefId?.toUuidOrNull("Q_AD_EN_CIR") ?: return
    onSelect.invoke(conversationUuid, summary.getSubject())
}

private fun populateLazyColumn(
    endedChats: EndedChatsState,
    onSelect: (UUID, String) -> Unit,
    onRefresh: (Int) -> Unit,
    offset: Int,
    downloaded: Int,
    total: Int,
    lazyListScope: LazyListScope
) {
    lazyListScope.item {
        Spacer(Modifier.height(AppTheme.spacing.small))
    }

    val conversationSummaries = endedChats.qbEndedChats.conversationSummaries
    lazyListScope.itemsIndexed(conversationSummaries) { index, summary ->
        val listOfTags = summary.extRefId?.let { endedChats.batchInfo[it] }
        ChatItemRow(
            summary, endedChats.dates[summary.extRefId].orEmpty(), listOfTags, index, onSelect
        )
        // Dividers go only between rows, so the last row has none above the trailing items.
        if (index != endedChats.qbEndedChats.conversationSummaries.lastIndex) {
            ListDivider()
        }
    }
    // The footer spinner marks a page load, unlike the full-screen overlay used for a full reload.
    if (endedChats.isLoadingMore) {
        lazyListScope.item {
            LoadingIndicator()
        }
    }
    if (endedChats.paginationError) {
        lazyListScope.item {
            renderRetryItem(onRefresh, offset)
        }
    }
    // The status item is always added, whatever the loading or error state.
    lazyListScope.item {
        renderStatusItem(endedChats, downloaded, total)
    }
    lazyListScope.item {
        Spacer(Modifier.height(AppTheme.spacing.large))
    }
}
