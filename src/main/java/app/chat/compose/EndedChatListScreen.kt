/*
 * Shows the history of ended chat conversations in a Compose screen. EndedChatListScreen collects
 * the loading flag, the ended-conversation list and the active chat id as lifecycle-aware state,
 * then picks one of three bodies: a centred loading indicator, an empty-history screen with a
 * start or continue button, or a scrolling list. ChatHistoryList reads the scroll position on each
 * composition and asks for the next page through onRefresh, passing the last conversation's id. It
 * remembers that id so the same page is not requested twice. Each ChatItemRow forwards its own
 * conversation to onClickItem.
 */
package app.chat.compose

import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import au.com.valrevan.miawrepository.aichat.MiawRepository
import chatmanager.R
import commonui.R as CommonR
import components.AppButton
import mqui.compose.Avatar
import mqui.compose.AvatarContent
import mqui.compose.AvatarSize
import mqui.compose.AvatarSurface
import components.ButtonSize
import mqui.compose.WidthMode
import components.LoadingIndicator
import icons.R as IconsR
import illustrations.R as IllustrationsR
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EndedChatListScreen(
    activeChatIdFlow: StateFlow<UUID?>,
    pageSize: Int,
    isLoadingFlow: MutableStateFlow<Boolean>,
    onClickClose: () -> Unit,
    onClickItem: (MiawRepository.EndedConversation) -> Unit,
    endedChatsFlow: StateFlow<List<MiawRepository.EndedConversation>>,
    onClickStartChat: (UUID?) -> Unit,
    onRefresh: (String) -> Unit
) {
    // Remembered here rather than inside ChatHistoryList, so the scroll position survives while
    // the list is swapped out for the loading indicator and back.
    val listState = rememberLazyListState()

    val endedChats by endedChatsFlow.collectAsStateWithLifecycle()
    val isLoading by isLoadingFlow.collectAsStateWithLifecycle()
    val activeChatId by activeChatIdFlow.collectAsStateWithLifecycle()

    Scaffold(
        containerColor = AppTheme.colors.background,
        topBar = {
            MiawTopAppBar(
                title = R.string.ended_chats_title,
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = AppTheme.colors.background
                ),
                onClickClose = onClickClose
            )
        },
        content = {
            if (isLoading) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingIndicator()
                }
            } else if (endedChats.isEmpty()) {
                NoChatHistoryScreen(it, activeChatId, onClickStartChat)
            } else {
                ChatHistoryList(it, endedChats, onClickItem, listState, pageSize, onRefresh)
            }
        }
    )
}

@Composable
fun NoChatHistoryScreen(
    paddingValues: PaddingValues,
    activeChatId: UUID? = null,
    onClickStartChat: (UUID?) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(AppTheme.spacing.xxLarge))
        Icon(
            painter = painterResource(IllustrationsR.drawable.no_chat_history),
            contentDescription = "No chat history",
            modifier = Modifier.size(AppTheme.spacing.xxLarge),
            tint = AppTheme.colors.iconPrimary
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.large))
        Text(
            text = stringResource(R.string.no_chat_history_title),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.small))
        Text(
            text = stringResource(R.string.no_chat_history_description),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.medium))
        // The callback always gets activeChatId, which may be null, so the caller decides whether
        // to resume a chat or open a new one.
        AppButton(
            modifier = Modifier.padding(AppTheme.spacing.medium),
            widthMode = WidthMode.FULL,
            buttonSize = ButtonSize.L,
            text = if (activeChatId != null) {
                stringResource(R.string.continue_chat)
            } else {
                stringResource(R.string.start_new_chat)
            },
            hasIcon = true,
            icon = IconsR.drawable.chat,
            onClick = { onClickStartChat(activeChatId) }
        )
    }
}

@Composable
fun ChatHistoryList(
    paddingValues: PaddingValues,
    chatHistoryItems: List<MiawRepository.EndedConversation>,
    onClickItem: (MiawRepository.EndedConversation) -> Unit = {},
    listState: LazyListState,
    pageSize: Int,
    onRefresh: (String) -> Unit = {}
) {
    // Holds the id of the last conversation already sent to onRefresh. It is remembered in this
    // function, so it starts over whenever the list leaves composition, such as while loading is
    // shown.
    var lastId by remember { mutableStateOf("") }
    // When no item is laid out yet, the index falls back to 0.
    val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
        ?: 0
    // True once the last visible row is within the final two items. For example, with 20 items
    // this holds from visible index 18 onward. With two or fewer items it holds at once, even at
    // the fallback index 0.
    val nearLastIndex = lastVisibleIndex >= chatHistoryItems.size - 2
    // A list shorter than pageSize is taken to be the final page, so no further request is made.
    // For example, 12 items with a pageSize of 20 never trigger onRefresh.
    val data = chatHistoryItems.size
    // Request the next page once the list is scrolled close to its end and more items exist
    if (nearLastIndex && data >= pageSize) {
        val last = chatHistoryItems.lastOrNull()

        if (last != null && last.conversationId.toString() != "") {
            // The check reruns on every recomposition while the user stays near the end. Comparing
            // with the remembered id sends one request per distinct last item, and a new request
            // goes out only after the list grows and its last item changes.
            if (last.conversationId.toString() != lastId) {
                lastId = last.conversationId.toString()
                // The id is stored before the callback runs, so a recomposition started by the
                // callback sees it as already requested.
                onRefresh(last.conversationId.toString())
            }
        }
    }

    LazyColumn(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        state = listState
    ) {
        // ChatItemRow also emits a divider, so each item occupies one list slot that holds both
        // its row and the line under it.
        items(chatHistoryItems) { item ->
            ChatItemRow(item, onClickItem)
        }
    }
}

@Composable
fun ChatItemRow(
    item: MiawRepository.EndedConversation,
    onClickItem: (MiawRepository.EndedConversation) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClickItem(item) }
            .padding(AppTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(
            // The chat icon: the conversation's image URL, which the repository leaves unset, has no
            // image loader here.
            content = AvatarContent.Icon(IconsR.drawable.chat),
            size = AvatarSize.L,
            surface = AvatarSurface.L0
        )
        Spacer(modifier = Modifier.width(AppTheme.spacing.large))
        // The weight lets the text column take all width left over after the avatar and chevron,
        // which keeps the chevron at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            // Normalises the casing of the title, so "MY ORDER" becomes "My order". A null title
            // shows "-".
            val chatTitle = item.title
                ?.lowercase()
                ?.replaceFirstChar { char -> char.uppercase() }
                ?: "-"
            Text(
                text = chatTitle,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(AppTheme.spacing.small))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The message is cut to one ellipsised line so the date label beside it stays on
                // the same row.
                Text(
                    text = item.lastMessage ?: "-",
                    modifier = Modifier,
                    color = AppTheme.colors.textTertiary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.bodySmall
                )
                Spacer(modifier = Modifier.width(AppTheme.spacing.small))
                Text(
                    text = item.endTime.toChatDateLabel(),
                    color = AppTheme.colors.textTertiary,
                    style = AppTheme.typography.bodySmall
                )
            }
        }
        Icon(
            imageVector = ImageVector.vectorResource(CommonR.drawable.chevron_right),
            contentDescription = "Arrow",
            tint = AppTheme.colors.iconPrimary
        )
    }
    // The divider follows every row, including the last one in the list.
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = AppTheme.spacing.medium)
    )
}
