/*
 * Builds the navigation graph for the help and live chat flow: a blank start route, a help screen,
 * one or two levels of topic selection, a topic review, chat history, a single ended chat, the
 * live chat window, feedback, an error screen and an offline screen. Each destination reads state
 * from the shared MiawViewModel and sends user actions to the view model, to the NavHostController
 * or to the host's callbacks, with most clicks also reported through Analytics. A chat is opened
 * by startChatIntent, which stores a ChatIntent in the view model and then navigates to
 * ACTIVE_CHAT/{chatId}; openFeedback does the same with a FeedbackIntent and FEEDBACK/{chatId}.
 * Both destinations look the intent up by id and go to HELP when none is found, so the store must
 * come before the navigate. Closing a chat or its feedback ends the chat in the view model, then
 * either closes the activity or chains straight into a next chat.
 */
package app.chat.compose

import aichat.viewmodel.MiawViewModel
import android.net.Uri
import analytics2.Analytics
import analytics2.trackScreenClick
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.analytics4.ScreenName
import app.analytics5.Screen
import app.analytics5.MeltaTecComposeContext
import app.chat.R
import app.util4.resolveTag as chatLog
import app.chat7.ChatContext
import app.chat7.ChatInputData
import app.chat7.ChatIntent
import app.chat7.FeedbackIntent
import app.chat7.HelpScreenData
import app.chat7.HelpTopic
import app.common.R as CommonR
import app.compose.ComposeFullScreenError
import app.util3.ScreenTransitions
import app.util3.DateTimeUtils
import tracking.TrackScreen
import app.util3.composableWithTransitions
import app.util3.requireStringArgument
import kotlinx.coroutines.flow.StateFlow
import java.util.UUID

/**
 * Hosts every route of the flow on the given controller and view model; the host activity supplies
 * the callbacks that leave the graph, and closeActivity receives the boolean each caller computes,
 * which is true only when the chat intent or feedback intent marks an ended chat. With the default
 * start route the first frame is the empty ENTRY screen, so the caller has to navigate somewhere
 * from it.
 */
@Composable
fun MiawNavHost(
    modifier: Modifier = Modifier,
    nav: NavHostController,
    vm: MiawViewModel,
    isLoggedIn: StateFlow<Boolean>,
    startDestination: String = "ENTRY",
    closeActivity: (isContactUsOptionSelected : Boolean) -> Unit,
    onClickHelpCentre: () -> Unit,
    onClickContextedHelpCentre :  () -> Unit,
    onClickContactUs: () -> Unit,
    onClickComplaints : () -> Unit,
    onErrorRetry: () -> Unit,
    onUserUnauthed: () -> Unit,
    gotoAccount: () -> Unit,
    openNotificationSettings: () -> Unit,
    openQuabeZa: () -> Unit,
    analytics: Analytics,
) {
    // Routes are plain strings, so every navigate call and the back stack route checks below must
    // spell them exactly as registered here, including the argument placeholders.
    NavHost(
        navController = nav,
        startDestination = startDestination,
        modifier = modifier
    ) {
        // Start destination only; the screens are reached by navigating away from it
        composable("ENTRY") {
        }

        //region Help
        composable("HELP") {
            // Screen views and click events share the same ScreenName label, which keeps the help
            // screen's events grouped under one name.
            TrackScreen(analytics, null, ScreenName.MIAW_HELP.label)
            MeltaTecComposeContext(Screen.m_help)

            // Collection is lifecycle aware, so the login flag only updates this screen while it
            // is started; a change recomposes Help and shows or hides the AI chat entry.
            val loggedInState = isLoggedIn.collectAsStateWithLifecycle()

            // Keyed on Unit, this runs once each time the Help destination enters composition, not
            // on every recomposition.
            LaunchedEffect(Unit) {
                vm.refreshHelpState()
            }

            // Back on Help leaves the whole activity with false rather than popping to the empty
            // ENTRY route below it.
            BackHandler {
                closeActivity(false)
            }

            val isLoggedInValue = loggedInState.value
            // These flags are read during composition, so Help reflects whatever values the view
            // model returns at the latest recomposition.
            val isQuabeZaEnabled = vm.isQuabeZaEnabled2()
            val isContactUsEnabled = vm.isContactUsEnabledValue()
            // For the start chat button the current chat id decides both the analytics label and
            // the target: with a running chat id it reopens that chat through startChatIntent with
            // OpenChat, and with null it opens topic selection and the click is logged as Start
            // chat.
            val helpScreenData = HelpScreenData(
                userName = "",
                isAiChatVisible = isLoggedInValue,
                onClickStartChat = {
                    val chatId = vm.getChatIdFlow().value
                    val label = if (chatId != null) "Go to chat" else "Start chat"
                    analytics.trackScreenClick(eventItem = label, screenName = ScreenName.MIAW_HELP.label)
                    if (chatId != null) {
                        // Resume the chat that is still running
                        startChatIntent(ChatIntent.OpenChat(chatId), vm, nav)
                    } else {
                        // No running chat: navigate to topic selection
                        nav.navigate("SELECT_CHAT_TOPICS")
                    }
                },
                onClickHelpCentre = {
                    analytics.trackScreenClick(eventItem = "Help Centre", screenName = ScreenName.MIAW_HELP.label)
                    onClickHelpCentre()
                },
                onClickContactUs = {
                    analytics.trackScreenClick(eventItem = "Contact us", screenName = ScreenName.MIAW_HELP.label)
                    onClickContactUs()
                },
                onClickComplaints = {
                    analytics.trackScreenClick(eventItem = "Complaint", screenName = ScreenName.MIAW_HELP.label)
                    onClickComplaints()
                },
                onClickClose = {
                    analytics.trackScreenClick(eventItem = "Close", screenName = ScreenName.MIAW_HELP.label)
                    closeActivity(false)
                },
                isContactUsEnabled = isContactUsEnabled,
                isQuabeZaEnabled = isQuabeZaEnabled,
                onClickQuabeZa = {
                    analytics.trackScreenClick(eventItem = "Financial assistance", screenName = ScreenName.MIAW_HELP.label)
                    openQuabeZa()
                }
            )
            // Besides the screen data, Help gets the active chat id and message flows to show live
            // state; chat history is pushed on top of Help, so leaving the list returns here.
            HelpScreen(helpScreenData, vm.getChatAvailable(), onUserUnauthed,
                activeChatIdFlow = vm.getChatIdFlow(),
                messagesFlow = vm.getMessages(),
                onClickChatHistory = {
                    analytics.trackScreenClick(eventItem = "Chat history", screenName = ScreenName.MIAW_HELP.label)
                    nav.navigate("ENDED_CHAT_LIST")
                })
        }
        //endregion

        //region Select topics
        composableWithTransitions("SELECT_CHAT_TOPICS") {
            // Six first level topics are offered in this order; only home loans and credit cards
            // lead to a second level.
            MeltaTecComposeContext(Screen.m_live_chat_form)
            val allTopics = arrayListOf(
                HelpTopic.TRANSACTION_AND_SAVINGS_ACCOUNTS,
                HelpTopic.HOME_LOANS,
                HelpTopic.CREDIT_CARDS,
                HelpTopic.CASH_MANAGEMENT_ACCOUNTS,
                HelpTopic.TERM_DEPOSITS,
                HelpTopic.BUSINESS_SAVINGS_ACCOUNT
            )
            // The selection lives in the view model, so it is still set when the user comes back
            // to this screen. onClickNext reads it again at tap time so the route follows the
            // latest choice, not the one captured at composition.
            val selectedTopic = vm.getSelectedTopic().value
            // The subtitle gets the current time formatted as hour, minute, am or pm and zone.
            // Example: HOME_LOANS selected goes to SELECT_CHAT_TOPICS_L2, while TERM_DEPOSITS
            // skips straight to REVIEW_CHAT_TOPICS.
            SelectChatTopicsScreen(
                headerRes = R.string.miaw_select_topic_title,
                subtitleRes = R.string.miaw_select_topic_subtitle,
                dstSydneyTimeZone = DateTimeUtils.formatDate(System.currentTimeMillis(), "h:mm a z"),
                onClickClose = { nav.popBackStack() },
                onDorveNoHelpOptionClicked = { vm.selectTopic2(it) },
                dorveNoOptions = allTopics,
                selectedTopic = selectedTopic,
                onClickNext = {
                    val selected = vm.getSelectedTopic().value
                    val route = if (selected == HelpTopic.HOME_LOANS || selected == HelpTopic.CREDIT_CARDS)
                        "SELECT_CHAT_TOPICS_L2"
                    else
                        "REVIEW_CHAT_TOPICS"
                    nav.navigate(route)
                },
                onClickHelpCenter = {
                    onClickHelpCentre()
                }
            )
        }
        //endregion

        //region Select topics L2
        composableWithTransitions("SELECT_CHAT_TOPICS_L2") {
            // Heading text follows the first level topic: HOME_LOANS and CREDIT_CARDS get their
            // own title and subtitle, and any other topic falls back to miaw_topics_default for
            // both.
            val titleRes = topicTitleRes(vm.getSelectedTopic().value)
            val subtitleRes = topicSubtitleRes(vm.getSelectedTopic().value)
            val timestamp = DateTimeUtils.formatDate(System.currentTimeMillis(), "h:mm a z")

            // Second level options come from the view model, and the second level choice is kept
            // in its own state, separate from the first level topic.
            val topics = vm.getDorveNoTopicOptions2()
            val selected = vm.getSelectedTopicL2().value
            SelectChatTopicsScreen(
                headerRes = titleRes,
                subtitleRes = subtitleRes,
                dstSydneyTimeZone = timestamp,
                onClickClose = { nav.popBackStack() },
                onDorveNoHelpOptionClicked = { vm.selectTopicL22(it) },
                dorveNoOptions = topics,
                selectedTopic = selected,
                onClickNext = { nav.navigate("REVIEW_CHAT_TOPICS") },
                onClickHelpCenter = {
                    onClickHelpCentre()
                }
            )
        }
        //endregion

        //region Review chat topics
        composableWithTransitions("REVIEW_CHAT_TOPICS") {
            // A null topic title shows as an empty string. The chat context pairs the first level
            // product with topic1 and topic2 of the second level choice, all read when the button
            // is tapped.
            ChatTopicsReviewScreen(
                topicName = vm.getChatTopicTitle() ?: "",
                topicDescription = vm.getChatTopicDescription(),
                onClickBack = { nav.popBackStack() },
                onAction = {
                    val chatContext = ChatContext(
                        product = vm.getSelectedTopic().value.product,
                        topic1 = vm.getSelectedTopicL2().value.topic1,
                        topic2 = vm.getSelectedTopicL2().value.topic2
                    )
                    if (vm.isOfflinePeriod()) {
                        // The offline check also runs at tap time; Back on the offline screen pops
                        // back to this review.
                        nav.navigate("OFFLINE_SCREEN")
                    } else {
                        // Every tap creates a fresh random UUID, which becomes the chat id used in
                        // the ACTIVE_CHAT route and in the view model lookup.
                        startChatIntent(ChatIntent.ShowChat(UUID.randomUUID(), chatContext), vm, nav)
                    }
                },
                onClickHelpCentre = {
                    onClickContextedHelpCentre()
                }
            )
        }
        //endregion

        //region Ended chat list
        composableWithTransitions("ENDED_CHAT_LIST") {
            // The first load runs once per entry with no filter; later loads come from onRefresh,
            // which passes the filter chosen on the list.
            LaunchedEffect(Unit) {
                vm.getChatHistory2()
            }

            // When the list sits directly on top of the blank ENTRY route, back goes forward to
            // HELP instead of revealing an empty screen; otherwise it pops normally. The same
            // check is repeated in onClickClose below, so the two must change together.
            BackHandler {
                if (nav.previousBackStackEntry?.destination?.route == "ENTRY") {
                    nav.navigate("HELP")
                } else {
                    nav.popBackStack()
                }
            }

            TrackScreen(analytics, null, ScreenName.MIAW_CHAT_HISTORY.label)
            MeltaTecComposeContext(Screen.m_live_chat_history)

            // The list pages by HISTORY_PAGE_SIZE. An item opens ENDED_CHAT with its title passed
            // through Uri.encode, so a title with a slash, space or question mark cannot break the
            // two segment route pattern.
            EndedChatListScreen(
                activeChatIdFlow = vm.getChatIdFlow(),
                pageSize = HISTORY_PAGE_SIZE,
                endedChatsFlow = vm.getEndedChats(),
                isLoadingFlow = vm.getHistoryRefreshing(),
                onClickClose = {
                    analytics.trackScreenClick(eventItem = "Back", screenName = ScreenName.MIAW_CHAT_HISTORY.label)
                    if (nav.previousBackStackEntry?.destination?.route == "ENTRY") {
                        nav.navigate("HELP")
                    } else {
                        nav.popBackStack()
                    }
                },
                onClickItem = {
                    nav.navigate("ENDED_CHAT/${it.conversationId}/${Uri.encode(it.title)}")
                },
                onClickStartChat = { chatId ->
                    analytics.trackScreenClick(eventItem = "Start chat", screenName = ScreenName.MIAW_CHAT_HISTORY.label)
                    if (chatId != null) {
                        // A chat id from the list reopens that chat with OpenChat; null leads to
                        // topic selection.
                        startChatIntent(ChatIntent.OpenChat(chatId), vm, nav)
                    } else {
                        nav.navigate("SELECT_CHAT_TOPICS")
                    }
                },
                onRefresh = { filter ->
                    chatLog("AiChatNavHost")?.log("MW_710 CHAT_HISTORY onRefresh() $filter")
                    vm.getChatHistory2(filter)
                }
            )
        }
        //endregion

        //region Ended chat
        composableWithTransitions("ENDED_CHAT/{chatId}/{title}") {
            // Missing arguments fall back to empty strings. UUID.fromString below needs a
            // canonical UUID string and throws IllegalArgumentException for anything else.
            val chatId = it.arguments?.getString("chatId") ?: ""
            val title = it.arguments?.getString("title") ?: ""
            chatLog("AiChatNavHost")?.log("MW_7E0 ENDED_CHAT chatId: $chatId title: $title")

            // Loads the chat's messages once per entry, keyed on Unit, not on the chat id.
            LaunchedEffect(Unit) {
                vm.loadEndedChat(UUID.fromString(chatId))
            }

            // Back clears the loaded ended chat in the view model, then pops to the history list
            // while keeping the list on the stack.
            BackHandler {
                vm.clearEndedChat()
                nav.popBackStack("ENDED_CHAT_LIST", inclusive = false)
            }

            // The heading is the title taken from the route.
            EndedChatScreen(
                title = title,
                onClickClose = {
                    nav.popBackStack("ENDED_CHAT_LIST", inclusive = false)
                },
                messagesFlow = vm.getEndedChatMessages(),
                isLoadingFlow = vm.getLoadingMessages()
            )
        }
        //endregion

        //region Active chat
        composableWithTransitions("ACTIVE_CHAT/{chatId}", screenTransitions = ScreenTransitions.Slide.Vertical) {
            TrackScreen(analytics, null, ScreenName.MIAW_CHAT_WINDOWS.label)
            MeltaTecComposeContext(Screen.m_live_chat_window)

            // Captured once per composition. Back and minimise use it to choose between returning
            // to Help and closing the activity.
            val previousRoute = nav.previousBackStackEntry?.destination?.route
            // The route argument must be present and must parse as a UUID.
            val chatId = it.requireStringArgument("chatId").let { id -> UUID.fromString(id) }

            // The view model holds the intent stored by startChatIntent or openFeedback under this
            // id. Without one the screen cannot start a chat, so it goes to HELP and returns
            // before composing anything else.
            val chatIntent = vm.getChatIntent(chatId)?.chatIntent
            if (chatIntent == null) {
                chatLog("AiChatNavHost")?.log("ACTIVE_CHAT: No chatIntent found for chatId: $chatId")
                nav.navigate("HELP")
                return@composableWithTransitions
            }

            // Logged on every recomposition, unlike the start up below, which runs once per entry.
            chatLog("AiChatNavHost")?.log("MW_720 ChatScreen chatIntent: $chatIntent chatId = $chatId")

            // Start or resume the chat when entering the screen
            LaunchedEffect(Unit) {
                // Any earlier connection is dropped first, then the intent's type picks the call:
                // an id based intent resumes that chat, and a context based intent starts a new
                // chat with the chosen topics.
                chatLog("AiChatNavHost")?.log("MW_720.1 LaunchedEffect chatIntent: $chatIntent chatId = $chatId")
                vm.disconnect()
                when (chatIntent) {
                    is ChatIntent.ChatIdIntent -> vm.resumeChat(chatIntent)
                    is ChatIntent.ChatContextIntent -> vm.startNewChat(chatIntent)
                }
            }

            // Example: arriving from SELECT_CHAT_TOPICS or HELP returns to HELP; arriving from
            // ENDED_CHAT_LIST closes the activity, with true only when the intent is EndChat.
            BackHandler {
                chatLog("AiChatNavHost")?.log("MW_721 ChatScreen BackHandler")
                // Back goes to Help when the chat was opened from Help or its direct descendants
                if (isHelpRoute(previousRoute)) {
                    nav.navigate("HELP")
                } else {
                    closeActivity(chatIntent is ChatIntent.EndChat)
                }
            }

            // Input text, typing events and sending are wired straight to view model members.
            // isContextChat is true only for intents that carry a topic context.
            ChatScreen(
                inputData = ChatInputData(vm.getUserInput(), vm::updateUserInput, vm::sendTextMessage),
                onTyping = vm::sendTypingEvent,
                messages = vm.getMessages(),
                connected = vm.getConnected(),
                showNotificationBanner = vm.getShowNotificationBanner(),
                connectionState = vm.getConnectionState(),
                loading = vm.getLoadingHistory(),
                isContextChat = chatIntent is ChatIntent.ChatContextIntent,
                onAllowNotifications = {
                    analytics.trackScreenClick(eventItem = "Allow notifications", screenName = ScreenName.MIAW_CHAT_WINDOWS.label)
                    openNotificationSettings()
                },
                onDismissNotification = {
                    analytics.trackScreenClick(eventItem = "Dismiss notification", screenName = ScreenName.MIAW_CHAT_WINDOWS.label)
                    vm.dismissNotificationBanner()
                },
                onClickHelpCentre = {
                    analytics.trackScreenClick(eventItem = "Help Centre", screenName = ScreenName.MIAW_CHAT_WINDOWS.label)
                    onClickHelpCentre()
                },
                onClose = {
                    analytics.trackScreenClick(eventItem = "Close", screenName = ScreenName.MIAW_CHAT_WINDOWS.label)
                    if (vm.hasRejectedNotification()) {
                        // Before the feedback screen opens, the stored FeedbackIntent is picked by
                        // the chat intent: a context chat gets FeedbackWithNextChat holding the
                        // same context, EndChat gets FeedbackDismissed, and anything else gets
                        // FeedbackStarted. endFeedbackChat later turns this choice into the exit
                        // path.
                        chatLog("AiChatNavHost")?.log("MW_725.1 onClickClose() has user messages; go to feedback screen")
                        openFeedback(
                            when (chatIntent) {
                                is ChatIntent.ChatContextIntent -> FeedbackIntent.FeedbackWithNextChat(
                                    chatId,
                                    chatIntent.chatContext
                                )

                                is ChatIntent.EndChat -> FeedbackIntent.FeedbackDismissed(chatId)
                                else -> FeedbackIntent.FeedbackStarted(chatId)
                            },
                            vm,
                            nav
                        )
                    } else {
                        // Without feedback the chat is ended in the view model before the activity
                        // closes.
                        chatLog("AiChatNavHost")?.log("MW_725.2 onClickClose() no user message; close activity")
                        // Explicitly end the chat
                        vm.endChat2()
                        closeActivity(false)
                    }
                },
                onMinimise = {
                    analytics.trackScreenClick(eventItem = "Minimise", screenName = ScreenName.MIAW_CHAT_WINDOWS.label)
                    vm.minimiseChat()
                    if (isHelpRoute(previousRoute)) {
                        // Minimise calls minimiseChat rather than endChat2, then leaves by the
                        // same rule as Back.
                        nav.navigate("HELP")
                    } else {
                        // For other cases, trigger the closeActivity callback
                        closeActivity(chatIntent is ChatIntent.EndChat)
                    }
                },
                onHistory = {
                    analytics.trackScreenClick(eventItem = "Chat history", screenName = ScreenName.MIAW_CHAT_WINDOWS.label)
                    nav.navigate("ENDED_CHAT_LIST")
                },
                analytics = analytics
            )
        }
        //endregion

        //region Feedback
        composableWithTransitions("FEEDBACK/{chatId}") {
            // The chat id and its stored FeedbackIntent are needed before anything renders; a
            // missing intent sends the user to HELP, as in ACTIVE_CHAT.
            TrackScreen(analytics, null, ScreenName.MIAW_FEEDBACK.label)

            val chatId = it.requireStringArgument("chatId").let { id -> UUID.fromString(id) }

            val feedbackIntent = vm.getChatIntent(chatId)?.feedbackIntent
            if (feedbackIntent == null) {
                chatLog("AiChatNavHost")?.log("FEEDBACK: No feedbackIntent found for chatId: $chatId")
                nav.navigate("HELP")
                return@composableWithTransitions
            }

            // Back, close and a finished submit all leave through endFeedbackChat, so the chat is
            // ended the same way whichever exit is taken; only the logged reason differs.
            BackHandler {
                endFeedbackChat(vm, feedbackIntent, closeActivity, nav, "Feedback Screen Backward")
            }

            // Set to true on submit to show loading while the request runs; remember keeps it
            // across recompositions but it starts false each time the destination is entered.
            val submitted = remember { mutableStateOf(false) }
            FeedbackScreen(
                isLoading = submitted.value,
                onClickClose = {
                    analytics.trackScreenClick(eventItem = "Close", screenName = ScreenName.MIAW_FEEDBACK.label)
                    endFeedbackChat(vm, feedbackIntent, closeActivity, nav, "Feedback Screen Close")
                },
                onClickSubmit = { isLiked, comment ->
                    analytics.trackScreenClick(eventItem = if (isLiked) { "Submit positive" } else { "Submit negative" },
                        screenName = ScreenName.MIAW_FEEDBACK.label
                    )
                    submitted.value = true
                    vm.submitFeedback(
                        isLiked,
                        comment
                    ) { result ->
                        endFeedbackChat(vm, feedbackIntent, closeActivity, nav, "Feedback Screen Submit $result")
                    }
                }
            )
        }
        //endregion

        //region Error
        composableWithTransitions("ERROR") {
            // Back presses are ignored on the error screen
            BackHandler { }
            // The retry button calls onErrorRetry and closing goes to the account screen, so
            // neither exit uses the back stack.
            ComposeFullScreenError.showFullScreenError(
                header = stringResource(CommonR.string.generic_error_title),
                body = stringResource(R.string.miaw_error_message),
                actionButtonText = stringResource(CommonR.string.try_again),
                onClickSecondActionButton = {
                    onErrorRetry()
                },
                onClose = {
                    gotoAccount()
                }
            )
        }
        //endregion

        //region Offline
        composableWithTransitions("OFFLINE_SCREEN") {
            // Back returns to the topic review that opened this screen; the help centre link uses
            // the contexted help centre callback.
            MiawXmasShutDownScreen(
                onBackPressed = {
                    nav.popBackStack()
                },
                onVisitHelpCentre = {
                    onClickContextedHelpCentre()
                }
            )
        }
        //endregion
    }
}

/** How many ended chats the history list shows before it asks for more. */
private const val HISTORY_PAGE_SIZE = 20

/**
 * Logs the reason, ends the current chat, then exits according to the intent's type:
 * FeedbackStarted closes with false, FeedbackDismissed closes with true, and FeedbackWithNextChat
 * starts a StartNextChat with a new random id and the saved context. The submit result only
 * affects the log text, never the branch taken.
 */
private fun endFeedbackChat(
    viewModel: MiawViewModel,
    feedbackIntent: FeedbackIntent,
    onBack: (Boolean) -> Unit,
    navController: NavHostController,
    reason: String
) {
    chatLog("AiChatNavHost")?.log("MW_970 feedback endChat() because $reason")
    viewModel.endChat2()
    when (val intent = feedbackIntent) {
        is FeedbackIntent.FeedbackStarted -> onBack(false)
        is FeedbackIntent.FeedbackDismissed -> onBack(true)
        is FeedbackIntent.FeedbackWithNextChat -> startChatIntent(
            ChatIntent.StartNextChat(UUID.randomUUID(), intent.chatToStartNext),
            viewModel,
            navController
        )
    }
}

/**
 * Stores the intent before navigating, because ACTIVE_CHAT looks the intent up by the id in its
 * route and returns to HELP when nothing is stored under it.
 */
fun startChatIntent(
    intent: ChatIntent,
    vm: MiawViewModel,
    nav: NavHostController
) {
    vm.setChatIntent(intent)
    nav.navigate("ACTIVE_CHAT/${intent.chatId}")
}

/**
 * Pushes the history list onto the back stack; if it lands directly above ENTRY, its back and
 * close actions go to HELP.
 */
fun openEndedChatList(nav: NavHostController) {
    nav.navigate("ENDED_CHAT_LIST")
}

/**
 * Stores the feedback intent under its chat id first, so FEEDBACK/{chatId} can find it when it
 * composes.
 */
fun openFeedback(intent: FeedbackIntent, vm: MiawViewModel, nav: NavHostController) {
    vm.setEndedChatIntent(intent)
    nav.navigate("FEEDBACK/${intent.chatId}")
}

/**
 * True only for Help and the three topic steps; null, ENDED_CHAT_LIST and any other route give
 * false.
 */
private fun isHelpRoute(previousRoute: String?): Boolean {
    return previousRoute == "HELP" ||
           previousRoute == "REVIEW_CHAT_TOPICS" ||
           previousRoute == "SELECT_CHAT_TOPICS_L2" ||
           previousRoute == "SELECT_CHAT_TOPICS"
}

/**
 * Example: CREDIT_CARDS gives miaw_credit_cards_title, and TERM_DEPOSITS falls to the default.
 */
@StringRes
private fun topicTitleRes(option: HelpTopic): Int {
    return when (option) {
        HelpTopic.HOME_LOANS -> R.string.miaw_home_loans_title
        HelpTopic.CREDIT_CARDS -> R.string.miaw_credit_cards_title
        else -> R.string.miaw_topics_default
    }
}

/**
 * Uses the same default resource as the title, so topics without their own text show the same
 * string for heading and subtitle.
 */
@StringRes
private fun topicSubtitleRes(option: HelpTopic): Int {
    return when (option) {
        HelpTopic.HOME_LOANS -> R.string.miaw_home_loans_subtitle
        HelpTopic.CREDIT_CARDS -> R.string.miaw_credit_cards_subtitle
        else -> R.string.miaw_topics_default
    }
}
