/*
 * Builds a Compose help screen driven by a ChatViewModel. QHelp collects the model's message list,
 * chat-enabled flag and help options as lifecycle-aware state, derives the last message, last
 * agent name and Miaw session presence from the messages, and fills the slots of QHelpScreen with
 * them. Taps go to private handlers that mostly record a screen click with Analytics and then pass
 * a ChatAction to vm.run, so navigation is decided by the view model, not here. QChatCard,
 * QChatHistory, QHelpCenter and QHelpOption hold no state of their own: they render text and
 * forward clicks. QHelpScreen lays the slots out in a fixed order inside a scrolling column under
 * a Scaffold.
 */
package app.chat.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FabPosition
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics2.Analytics
import analytics2.createScreenViewData
import analytics2.trackScreenClick
import app.analytics4.ScreenName
import app.analytics4.ScreenView
import app.chat.log.ChatLogger
import app.chat6.ChatAction
import app.chat6.ChatMessage
import app.chat6.ComplaintAction
import app.chat6.ContactUsAction
import app.R
import app.chat6.GotoQuabeZa
import app.chat6.GotoHelpCenter
import app.chat6.IntentResumeMiaw
import app.chat6.IntentResumeQ
import app.chat6.IntentStartQ
import app.chat6.NavEndedChats
import app.chat6.Refresh
import app.chat6.findLastAgent
import app.chat6.getLastMessageOnHelpScreen
import app.chat6.getMiawSessionId
import app.chat6.getQSessionId
import app.chat6.hasMiawSessionIdHolder
import app.debugui.ChatDebugPanel
import app.debugui.UiTag
import app.res.ids.AttrIds
import app.res.ids.QDevHelperProvider
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import aichat.viewmodel2.ChatViewModel
import aichat.viewmodel2.HelpOptionsManager.HelpOption
import mqui.compose.Avatar
import mqui.compose.AvatarSize2
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import designsystem.AppButton
import mqui.compose.AvatarContent
import mqui.compose.AvatarSize
import mqui.compose.AvatarSurface
import app.ui.theme.AppTheme

/**
 * Used only by QHelp's launch effect, which hands it to logLoginState.
 */
private val logger = ChatLogger("QHelp")

/**
 * Renders one of two layouts keyed on avatarName. With a name it shows a leading avatar and the
 * agent description. Without one it shows the generic description and a trailing chat icon. The
 * whole card and its text button both invoke the same onClick.
 */
@Composable
fun QChatCard(
    avatarName: String? = null,
    title: String? = null,
    goToChat: Boolean = false,
    onClick: () -> Unit = { },
) {
    Column(
        modifier = Modifier
            .qClickable { onClick() }
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppTheme.dimensions.cornerRadius))
            .background(helpCardBg),
    ) {
        MSpacer("QCC_1")
        Row(
            verticalAlignment = Alignment.Top,
        ) {
            MSpacer("QCC_2")
            if (avatarName != null) {
                Avatar(
                    content = AvatarContent.Text(avatarName.take(1)),
                    size = AvatarSize.M,
                    surface = AvatarSurface.L0,
                )
                MSpacer("QCC_3")
            }
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Row {
                    val description = when {
                        avatarName != null -> stringResource(R.string.qChatAgentDescription, avatarName)
                        else -> stringResource(R.string.qChatDescription)
                    }
                    Text(
                        text = description,
                        style = textMSecondary,
                    )
                    XSSpacer("QCC_4")
                }
                XS2Spacer("QCC_5")
                // A null title falls back to the qChatTitle resource. Long titles are cut to one
                // line with an ellipsis.
                val heading = title ?: stringResource(R.string.qChatTitle)
                Text(
                    text = heading,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = headingSStrongPrimary,
                )
                SSpacer("QCC_6")
                // Only goToChat picks the label. These strings are literals, not resources.
                val buttonLabel = when {
                    goToChat -> "Go to chat"
                    else -> "Chat to Q"
                }
                AppButton(
                    widthMode = WidthMode.FLUID,
                    size = AvatarSize2.S,
                    text = buttonLabel,
                    buttonVariant = ButtonVariant.TEXT,
                    onClick = {
                        onClick()
                    },
                )
            }
            MSpacer("QCC_7")
            // The icon is shown only in the no-avatar layout, so the card never shows both an
            // avatar and this icon.
            if (avatarName == null) {
                Image(
                    painter = painterResource(R.drawable.ic_chat),
                    contentDescription = "Chat Icon",
                    modifier = Modifier
                        .size(AppTheme.dimensions.iconSize)
                        .align(Alignment.CenterVertically),
                )
            }
            MSpacer("QCC_8")
        }
        MSpacer("QCC_9")
    }
}

/**
 * Full-width clickable row with the chat-history title and a trailing link icon. The icon's
 * content description is built from the title, so it follows the string resource.
 */
@Composable
fun QChatHistory(
    onClick: () -> Unit = { },
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = AppTheme.dimensions.spacingMedium,
            )
            .qClickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val title = stringResource(R.string.chatHistory)
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.bodyMedium,
        )
        DefaultIcon(
            TypeEightIds.linkIcon,
            contentDescription = "$title Link",
        )
    }
}

/**
 * Wires view-model state and actions into QHelpScreen. The chat card, chat history and the
 * combined contact and quabeZa row all depend on chatEnabled. The help options list is shown
 * regardless of it.
 */
@Composable
fun QHelp(
    vm: ChatViewModel,
    analytics: Analytics,
    onClose: () -> Unit,
) {
    // This is kept as a State object rather than a delegated value. startChatAction reads its
    // current value when the user taps, not the value from the last composition.
    val messagesState = vm.messages.collectAsStateWithLifecycle()
    val chatEnabled by vm.chatEnabledFlow.collectAsStateWithLifecycle()
    val helpOptions by vm.helpOptionsFlow.collectAsStateWithLifecycle()
    // derivedStateOf inside remember recomputes when the message list changes. It triggers
    // recomposition only when the derived result itself changes.
    val lastMessage by remember {
        derivedStateOf { messagesState.value.getLastMessageOnHelpScreen() }
    }
    val agentName by remember {
        derivedStateOf { messagesState.value.findLastAgent()?.agentName }
    }
    val hasMiawSession by remember {
        derivedStateOf { messagesState.value.hasMiawSessionIdHolder() }
    }

    ScreenView(
        analytics = analytics,
        screenViewEvent = ScreenName.Q_HELP.label.createScreenViewData(),
    )
    // Keyed on Unit, so this runs once when QHelp enters composition. chatEnabled is read at that
    // moment. If the flag turns true later, no Refresh is sent from here.
    LaunchedEffect(Unit) {
        if (chatEnabled) {
            vm.run(Refresh("HELP_SCREEN_CHAT_ENABLED"))
        }
        // Reads chatEnabledFlow.value directly, which is the flow's current value at the time the
        // effect runs.
        QDevHelperProvider.getInstance().logLoginState(logger, vm, vm.chatEnabledFlow.value)
    }
    QHelpScreen(
        topBar = {
            ChatTopBar(
                title = "Help",
                navAction = NavAction.Close,
                onClose = onClose,
            )
        },
        floatingActionButton = ChatDebugPanel(vm),
        chatCard = {
            if (chatEnabled) {
                // agentName and lastMessage may be null. The card then falls back to the generic
                // description and title. goToChat only reflects whether a Miaw session holder
                // exists.
                QChatCard(
                    avatarName = agentName,
                    title = lastMessage,
                    goToChat = hasMiawSession,
                    onClick = {
                        startChatAction(
                            analytics = analytics,
                            vm = vm,
                            messagesState = messagesState,
                        )
                    },
                )
            }
        },
        chatHistory = {
            if (chatEnabled) {
                QChatHistory(
                    onClick = {
                        openChatHistory(
                            analytics = analytics,
                            vm = vm,
                        )
                    },
                )
            }
        },
        helpCentre = {
            QHelpCenter(
                items = helpOptions,
                showContactOption = vm.isContactUsEnabled(),
                showComplaintOption = vm.isQuabeZaEnabled(),
                displayContactOption = chatEnabled,
                onUrlClick = { url ->
                    openHelpCentre(
                        analytics = analytics,
                        vm = vm,
                        url = url,
                    )
                },
                onHelpCentreHome = {
                    openHelpCentreHome(
                        vm = vm,
                    )
                },
                onContactUs = {
                    openContactUs(
                        analytics = analytics,
                        vm = vm,
                    )
                },
                onComplaint = {
                    openComplaint(
                        analytics = analytics,
                        vm = vm,
                    )
                },
                onHelpCenterPage = {
                    openHelpCenterPage(
                        vm = vm,
                    )
                },
            )
        },
    )
}

/**
 * Picks the action by precedence: a Miaw session id resumes Miaw, otherwise a Q session id resumes
 * Q, otherwise a new Q chat starts. If both ids exist, IntentResumeMiaw wins and the Q id is
 * ignored. The click is tracked before the action runs.
 */
private fun startChatAction(
    analytics: Analytics,
    vm: ChatViewModel,
    messagesState: State<List<ChatMessage>>,
) {
    // Both ids are read from the message list as it is at tap time.
    val qSessionId = messagesState.value.getQSessionId()
    val miawSessionId = messagesState.value.getMiawSessionId()
    val operation: ChatAction = when {
        miawSessionId != null -> IntentResumeMiaw(
            by = "HELP_SCREEN",
            sId = miawSessionId,
        )

        qSessionId != null -> IntentResumeQ(
            sId = qSessionId,
            by = "HELP_SCREEN_RESUME_Q",
        )

        else -> IntentStartQ(
            by = "HELP_SCREEN_START_Q",
        )
    }
    analytics.trackScreenClick(
        eventItem = when {
            // Either id counts here, so a Q session alone logs "Go to chat". The card's button
            // text depends only on hasMiawSession.
            qSessionId != null || miawSessionId != null -> "Go to chat"
            else -> "Start chat"
        },
        screenName = ScreenName.Q_HELP.label,
    )
    vm.run(operation)
}

/**
 * Logs the click, then asks the view model to navigate to ended chats.
 */
private fun openChatHistory(
    analytics: Analytics,
    vm: ChatViewModel,
) {
    analytics.trackScreenClick(
        eventItem = "Chat history",
        screenName = ScreenName.Q_HELP.label,
    )
    vm.run(
        NavEndedChats(by = "HELP_SCREEN_CHAT_HISTORY"),
    )
}

/**
 * The url comes from the HelpOption the user tapped in QHelpCenter. It is forwarded unchanged
 * inside GotoHelpCenter.
 */
private fun openHelpCentre(
    analytics: Analytics,
    vm: ChatViewModel,
    url: String,
) {
    analytics.trackScreenClick(
        eventItem = "Help Centre",
        screenName = ScreenName.Q_HELP.label,
    )
    vm.run(
        GotoHelpCenter(url),
    )
}

/**
 * Unlike openHelpCentre, this sends GotoHelpCenter with no url and records no analytics event.
 */
private fun openHelpCentreHome(
    vm: ChatViewModel,
) {
    vm.run(
        GotoHelpCenter(),
    )
}

/**
 * Logs the click, then passes the contactUsLink resource id to ContactUsAction.
 */
private fun openContactUs(
    analytics: Analytics,
    vm: ChatViewModel,
) {
    analytics.trackScreenClick(
        eventItem = "Contact us",
        screenName = ScreenName.Q_HELP.label,
    )
    vm.run(
        ContactUsAction(ResourceIds.contactUsLink),
    )
}

/**
 * Logs the click, then passes the complaintLink resource id to ComplaintAction.
 */
private fun openComplaint(
    analytics: Analytics,
    vm: ChatViewModel,
) {
    analytics.trackScreenClick(
        eventItem = "Complaint",
        screenName = ScreenName.Q_HELP.label,
    )
    vm.run(
        ComplaintAction(ResourceIds.complaintLink),
    )
}

/**
 * Records no analytics event. It sends GotoQuabeZa with the literal "QHelpCenter" as its argument.
 */
private fun openHelpCenterPage(
    vm: ChatViewModel,
) {
    vm.run(
        GotoQuabeZa("QHelpCenter"),
    )
}

/**
 * Emits its children straight into the caller's layout with no container of its own. It therefore
 * relies on the parent Column for vertical stacking. Section order is the topics heading, one row
 * per item, the contact heading, the contact row, the complaint row, then the conditional quabeZa
 * row.
 */
@Composable
fun QHelpCenter(
    items: List<HelpOption> = emptyList(),
    showContactOption: Boolean = true,
    showComplaintOption: Boolean = false,
    displayContactOption: Boolean = false,
    onUrlClick: (String) -> Unit = { },
    onHelpCentreHome: () -> Unit = { },
    onContactUs: () -> Unit = { },
    onComplaint: () -> Unit = { },
    onHelpCenterPage: () -> Unit = { },
) {
    UiTag("HelpOptionRows")
    Text(
        text = stringResource(R.string.helpTopicsHeading),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.headingS,
    )
    XSSpacer()
    // A divider follows every item except the last. Three items give two dividers, and an empty
    // list gives only the heading.
    items.forEachIndexed { index, option ->
        val label = stringResource(option.textResId)
        QHelpOption(
            text = label,
            onClick = {
                onUrlClick(option.url)
            },
        )
        if (index < items.lastIndex) {
            HorizontalDivider()
        }
    }
    Text(
        text = stringResource(R.string.contactHeading),
        modifier = Modifier.padding(
            top = AppTheme.dimensions.spacingMedium,
            bottom = AppTheme.dimensions.spacingLarge,
        ),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.headingS,
    )
    // showContactOption only swaps the label text. The row and its onContactUs callback are
    // present either way.
    val contactLabel = if (showContactOption) {
        stringResource(R.string.contactUsOption)
    } else {
        stringResource(R.string.contactUsOptionFallback)
    }
    QHelpOption(
        text = contactLabel,
        icon = TypeEightIds.contactUsIcon,
        onClick = onContactUs,
    )
    HorizontalDivider()
    // The complaint row is always shown. showComplaintOption gates only the row below.
    QHelpOption(
        text = stringResource(R.string.complaintOption),
        icon = TypeEightIds.complaintIcon,
        onClick = onComplaint,
    )
    // The financial assistance row needs both flags. In QHelp, showComplaintOption comes from
    // isQuabeZaEnabled and displayContactOption from chatEnabled, so this row appears
    // only when chat is enabled too.
    if (displayContactOption && showComplaintOption) {
        HorizontalDivider()
        QHelpOption(
            text = stringResource(ResourceIds.quabeZaOption),
            icon = TypeEightIds.quabeZaIcon,
            linkIcon = TypeEightIds.linkIcon,
            onClick = onHelpCenterPage,
        )
    }
}

/**
 * Clickable row with an optional leading icon, a label that takes the remaining width, and a
 * trailing link icon. Both icons' content descriptions are built from text.
 */
@Composable
fun QHelpOption(
    text: String,
    icon: Int? = null,
    linkIcon: Int = TypeEightIds.defaultLinkIcon,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.dimensions.spacingSmall)
            .qClickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no icon, the leading spacer is skipped too, so the label starts at the row edge.
        if (icon != null) {
            DefaultIcon(
                icon,
                contentDescription = "$text Icon",
            )
            XSSpacer("HOP_1")
        }
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.bodyMedium,
        )
        XSSpacer("HOP_2")
        // The trailing icon is always drawn. Callers may pass a different id, as the quabeZa row
        // does.
        DefaultIcon(
            linkIcon,
            contentDescription = "$text Link",
        )
    }
}

/**
 * Scaffold with a centred floating action button and a vertically scrolling body. Every slot
 * defaults to empty, so callers supply only the parts they need.
 */
@Composable
fun QHelpScreen(
    topBar: @Composable () -> Unit = { },
    floatingActionButton: @Composable () -> Unit = { },
    chatCard: @Composable () -> Unit = { },
    chatHistory: @Composable () -> Unit = { },
    helpCentre: @Composable () -> Unit = { },
) {
    // The background is applied before the padding, so it also fills the content-padding area.
    // verticalScroll comes last, so scrolling happens inside both paddings.
    Scaffold(
        topBar = topBar,
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = FabPosition.Center,
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .background(AppTheme.colors.screenBackground)
                .padding(contentPadding)
                .padding(horizontal = AppTheme.dimensions.screenPadding)
                .verticalScroll(rememberScrollState()),
        ) {
            UiTag("HelpScreen")
            LSpacer("HLS_2")
            // Slots are called in this fixed order. An empty slot, such as chatCard when chat is
            // disabled, leaves only the surrounding spacers.
            chatCard()
            chatHistory()
            LSpacer("HLS_3")
            helpCentre()
            LSpacer("HLS_4")
        }
    }
}
