package app.chat.composables

import mqui.unapproved.compose.AlertType
import alerts.InlineAlert
import analytics2.Analytics
import analytics.trackClick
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
import chatui.ChatUiProvider
import chatui.R as ChatUiR
import com.valrevan.service.api.aichat.model.QbChatSummary
import designsystem.Avatar
import designsystem.AvatarColor
import mqui.compose.AvatarContent
import mqui.compose.AvatarSize
import designsystem.ButtonSize
import designsystem.ButtonWidth
import designsystem.ListDivider
import designsystem.PrimaryButton
import fab.chatFloatingButton
import format.initials
import icons.R as IconsR
import java.util.UUID
import app.chat.log.LogCode
import logging.Logger
import logging.toUuidOrNull
import screens.Screen
import state.ChatSession
import state.ChatSource
import state.ChatTag
import state.EndedChatsState
import state.LoadEndedChats
import state.OpenActiveChat
import state.OpenEndedChat
import state.ResumeQChat
import state.StartQChat
import state.activeAgentChatId
import state.activeQChatId
import state.hasActiveChat
import theme.AppTheme
import util.orEmptyString
import viewmodel.AiChatViewModel

private val logger: Logger = Logger("QEndedChatsScreen")

private const val ENDED_CHATS_SCREEN_ENTRY: String = "ENDED_CHATS_SCREEN_ENTRY"

private const val ENDED_CHATS_SCREEN_PAGINATION: String = "ENDED_CHATS_SCREEN_PAGINATION"

@Composable
fun QEndedChats(vm: AiChatViewModel, analytics: Analytics, exit: () -> Unit) {
    logger.info(LogCode.Q_AD_EN_1)

    val endedChats by vm.endedChats.collectAsStateWithLifecycle()
    val chats = vm.chats.collectAsStateWithLifecycle()
    // derivedStateOf makes this recompose only when the hasActiveChat result flips, not on every
    // change to the chats list.
    val hasHistory by remember { derivedStateOf { chats.value.hasActiveChat() } }

    // Keyed on Unit, so the first page loads once per entry into composition, with no offset.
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
            ScreenTopBar(
                title = "Chat history",
                navigationIcon = NavigationIcon.Back,
                onNavigationClick = exit
            )
        },
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = FabPosition.Center,
        containerColor = AppTheme.colors.background
    ) { paddingValues ->
        if (endedChats.history.conversationSummaries.isEmpty()) {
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
        val total = endedChats.history.totalConversationsCount
        val downloaded = endedChats.history.conversationSummaries.size
        // Equal to downloaded on purpose: the next page starts right after the summaries already
        // held, so 20 held gives offset 20.
        val offset = endedChats.history.conversationSummaries.size
        // Lazy indices count the leading spacer item, so summary k sits at lazy index k + 1. With
        // 20 downloaded, the check below fires once lazy index 18 (summary 17) is the last visible
        // one.
        val lastVisibleIndex = remember { derivedStateOf { getVisibleIndex(listState) } }

        // Requests the next page once the user scrolls within two rows of the last downloaded item
        LaunchedEffect(lastVisibleIndex.value, downloaded, total, endedChats.isLoadingMore, endedChats.reachedEnd) {
            logger.debug(
                LogCode.Q_AD_PG_1,
                "indexLastVisible=" + lastVisibleIndex.value + ", downloaded=" + downloaded + ", total=" + total +
                    ", isLoadingMore=" + endedChats.isLoadingMore + ", reachedEnd=" + endedChats.reachedEnd +
                    ", offset=" + offset
            )
            // Once the end is reached, no more pages are requested, whatever the counts or scroll
            // position say.
            if (endedChats.reachedEnd) {
                logger.info(LogCode.Q_AD_PG_2)
                return@LaunchedEffect
            }
            // downloaded < total stops paging once every counted chat is held. !isLoadingMore
            // keeps a second request for the same offset from going out while one is still in
            // flight.
            if (lastVisibleIndex.value >= downloaded - 2 && downloaded < total && !endedChats.isLoadingMore) {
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
            populateLazyColumn(endedChats, onSelect, onRefresh, offset, downloaded, total, this)
        }
        // Drawn inside the Box after the list, so it overlays the rows instead of replacing them.
        if (endedChats.isLoading) {
            LoadingIndicator()
        }
    }
}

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
        buttonText = "Try again",
        onButtonClick = { invokeRetry(offset) }
    )
}

@Composable
private fun renderStatusItem(
    endedChats: EndedChatsState,
    downloaded: Int,
    total: Int
) {
    ChatUiProvider.get().PaginationFooter(
        endedChats.reachedEnd,
        downloaded,
        total,
        AppTheme.colors,
        captionStyle(),
        AppTheme.spacing
    )
}

@Composable
fun ChatItemRow(item: QbChatSummary, date: String, list: List<ChatTag>? = null, index: Int = 0, onSelect: (UUID, String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .singleClickable { selectChat(item, onSelect) }
            .padding(vertical = AppTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only these two source values get an avatar. Any other value starts the row at the
        // spacer.
        if (item.sourceSystem == "SALESFORCE") {
            // Falls back to "-" when there is no summary or no last agent.
            val role = item.summary?.lastAgent?.initials() ?: "-"
            Avatar(
                content = AvatarContent.Initials(role),
                size = AvatarSize.L,
                color = AvatarColor.L0
            )
        } else if (item.sourceSystem == "Q") {
            QAvatar(AppTheme.spacing.xLarge)
        }
        HorizontalSpacer("CIR_1")
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.subject,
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
                // Date comes first when both are present, e.g. "date  |  agent". An agent alone or
                // a date alone is shown as it is.
                subtitle = if (subtitle.isBlank()) date else "$date  |  $subtitle"
            }
            Text(
                text = subtitle,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = captionStyle()
            )
            ChatUiProvider.get().ChatDetails(index, item.extRefId,
                item.startTime, item.endTime, captionStyle())
            ChatUiProvider.get().ChatTags(list, captionStyle())
        }
        HorizontalSpacer("CIR_3")
        ChevronIcon(AppTheme.colors)
    }
}

private fun queueOrResumeNewChat(vm: AiChatViewModel, activeQChatId: UUID?,
                                 activeAgentChatId: UUID?) {
    // A live agent chat takes priority over a live Q chat. A new Q chat starts only when neither
    // exists.
    vm.onEvent(when {
        activeAgentChatId != null -> OpenActiveChat(
            "HELP_SCREEN",
            activeAgentChatId, ChatSource.HELP
        )
        activeQChatId != null -> ResumeQChat(
            activeQChatId, "HELP_SCREEN_RESUME_Q",
            ChatSource.HELP
        )
        else -> StartQChat("HELP_SCREEN_START_Q",
            source = ChatSource.HELP)
    })
}

private fun onSelectChat(vm: AiChatViewModel, sId: UUID, title: String) {
    vm.onEvent(OpenEndedChat("SELECT_ENDED_CHAT", sId, title))
}

private fun handleLaunchChat(analytics: Analytics, vm: AiChatViewModel, chats: List<ChatSession>) {
    val activeQChatId = chats.activeQChatId()
    val activeAgentChatId = chats.activeAgentChatId()
    // The label is "Start chat" only when neither an agent chat nor a Q chat is active, which
    // matches the StartQChat branch.
    analytics.trackClick(
        if (activeQChatId == null && activeAgentChatId == null) {
            "Start chat"
        } else "Go to chat",
        Screen.Q_CHAT_HISTORY.screenName
    )
    queueOrResumeNewChat(vm, activeQChatId, activeAgentChatId)
}

private fun requestPagination(vm: AiChatViewModel, offset: Int) {
    vm.onEvent(LoadEndedChats(ENDED_CHATS_SCREEN_PAGINATION, offset))
}

/**
 * Gives 0 when nothing is laid out yet, so an empty or unmeasured list reads as scrolled to the
 * top.
 */
private fun getVisibleIndex(t: LazyListState): Int = t.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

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
        // showGoToChat receives hasHistory from the caller, which is true when an active chat
        // exists.
        val goToScreenText = if (showGoToChat) "Go to chat" else "Chat to Q"
        PrimaryButton(
            modifier = Modifier.padding(AppTheme.spacing.large),
            width = ButtonWidth.FULL,
            size = ButtonSize.L,
            text = goToScreenText,
            iconRes = BrandR.drawable.ic_chat_bubble,
            selectedIconRes = BrandR.drawable.ic_chat_bubble,
            onClick = { onLaunchChat() }
        )
    }
}

private fun selectChat(summary: QbChatSummary, onSelect: (UUID, String) -> Unit) {
    // A missing external id, or one that is not a UUID, makes the tap do nothing.
    val conversationUuid = summary.extRefId?.toUuidOrNull("Q_AD_EN_CIR") ?: return
    onSelect.invoke(conversationUuid, summary.subject)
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

    val conversationSummaries = endedChats.history.conversationSummaries
    lazyListScope.itemsIndexed(conversationSummaries) { index, summary ->
        val listOfTags = summary.extRefId?.let { endedChats.tagsByChatId[it] }
        ChatItemRow(
            summary, orEmptyString(endedChats.datesByChatId[summary.extRefId]), listOfTags, index, onSelect
        )
        // No divider after the last summary, so none sits above the footer items.
        if (index != endedChats.history.conversationSummaries.lastIndex) {
            ListDivider()
        }
    }
    // Footer items follow the summaries in a fixed order: loading row, then retry alert, then
    // pagination status.
    if (endedChats.isLoadingMore) {
        lazyListScope.item {
            LoadingIndicator()
        }
    }
    if (endedChats.loadMoreFailed) {
        lazyListScope.item {
            // Retries with the offset captured when the list was built, so the same page that
            // failed is asked for again.
            renderRetryItem(onRefresh, offset)
        }
    }
    lazyListScope.item {
        renderStatusItem(endedChats, downloaded, total)
    }
    lazyListScope.item {
        Spacer(Modifier.height(AppTheme.spacing.large))
    }
}
