/*
 * Hosts the chat feature as one activity whose Compose NavHost switches between entry, help,
 * intro, chat, account selection, feedback, ended-chat and error screens. onCreate injects
 * dependencies and reads intent extras to choose a LaunchIntent. It then sets content that
 * collects the view model's navigation, debug-event and debug-operation flows. The view model
 * moves between screens by emitting NavEvents, which handleNavEvent turns into calls to the route
 * helpers (routeName, routeWithArgs, navigateWithPopUp, popBack) or into intents for other
 * activities. Message clicks from the chat screen go through onMessageClick, which either
 * dispatches operations back to the view model or launches other screens. A destination listener
 * adds or removes the session time-out listener depending on whether the screen needs login, and
 * shouldRegisterSession reports the same flag.
 */
package au.com.valrevan.aichat.view

import accountutil.isActiveTermDeposit
import accountutil.toProductComboType
import tracking.trackEventName as trackClick
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.collection.forEach
import androidx.compose.animation.fadeIn
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import au.com.valrevan.accountclosure.view.activity.AccountClosureActivity
import au.com.valrevan.accountclosure.view.activity.DefaultAccountClosureActivity
import au.com.valrevan.aichat.uimodel.QEvents
import au.com.valrevan.aichat.uimodel.QOperations
import au.com.valrevan.creditcardaccountclosure.view.activity.CreditCardAccountClosureActivity
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.profile.activity.MacUpdateContactActivity
import au.com.valrevan.profile.activity.MacUpdateContactErrorActivity
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.search.model.SearchMode
import au.com.valrevan.view.BaseActivity
import app.chat6.AccountSelected
import chat.ActivityResumed
import chat.ActivityStopped
import app.chat6.ChatMessage
import chat.ClearEndedChat
import chat.ClearEndedChats
import chat.CompleteIntro
import chat.EventCloseAccount
import chat.EventCloseCreditCard
import chat.EventCloseDefaultAccount
import app.chat6.EventGotoAccountDetails
import chat.EventGotoAccountOverview
import chat.EventGotoContactUs
import chat.EventGotoDirectDebit
import chat.EventGotoDocuments
import chat.EventGotoReports
import chat.EventGotoStatements
import chat.EventGotoTransferDetail
import app.chat6.EventGotoUrl
import app.chat6.EventGotoFaApplication
import app.chat6.EventLogNavGraph
import app.chat6.EventNavBack
import app.chat6.EventNavBackToHelp
import app.chat6.EventNavChat
import app.chat6.EventNavDestination
import app.chat6.EventNavEndedChat
import app.chat6.EventNavEndedChats
import app.chat6.EventNavEntry
import app.chat6.EventNavError
import app.chat6.EventNavFeedback
import app.chat6.EventNavFinish
import app.chat6.EventNavHelp
import app.chat6.EventNavIntro
import chat.EventOpenAccount
import app.chat6.EventRelaunchActivity
import chat.EventShowMessage
import chat.EventUpdateContactDetails
import app.chat6.HandoverIntention
import app.chat6.LaunchIntent
import app.chat6.NavError
import app.chat6.NavEvent
import chat.OpenChatHistory
import app.chat6.PopUpDest
import app.chat6.SetAccountsForSelection
import app.chat6.UpdateNotiStatus
import chat.isTrackable
import app.chat.log.parseUuidOrNull
import app.chat.log.trackScreenClick as trackActionClick
import app.chat.log.trackScreenClick as trackMessageClick
import chatstate.FeatureFlags
import app.analytics4.ScreenView
import analytics2.createScreenViewData
import app.chat.composables.ChatPresenter as PaymentNavigator
import app.chat.composables.QChat as QChatScreen
import app.chat.composables.QEndedChat as QEndedChatScreen
import app.chat.composables.QEndedChats as QEndedChatsScreen
import app.chat.composables.QErrorScreen
import app.chat.composables.feedbackEntry
import app.chat.composables.QHelp
import app.chat.composables.QIntroScreen
import app.chat.composables.selectAccount
import app.chat.composables.slideInFromBottom
import app.chat.composables.slideInFromEnd
import app.chat.composables.slideOutToBottom
import app.chat.composables.slideOutToEnd
import app.chat.composables.QEntry
import app.util3.SavedStateFactory
import util.appComponent
import common.requireArg
import app.profile2.ContactErrorBaseActivity.ContactErrorOption as ContactError
import app.profile2.ContactMethod as ContactField
import debugui.EventDebugSheet
import debugui.OperationDebugSheet
import app.debugui.ChatDebugPanel as errorActionHandler
import app.chat5.ChatComponent
import featureflags.FeatureFlagManager
import app.intents2.IntentNavigator
import app.res.ids.QDevHelperProvider
import qdev.R
import app.ui.theme.Scaffold
import app.analytics4.ScreenName
import tracking.TrackScreen
import intents.openUrl
import intents.showToast
import aichat.viewmodel2.ChatViewModel
import java.util.UUID
import javax.inject.Inject

/**
 * ChatActivity
 *
 * Hosts the chat screens in a Compose navigation graph. The [LaunchIntent] is chosen from the
 * `Q_LAUNCHED_BY` intent extra, and dependencies are injected through the chat Dagger component.
 */
class ChatActivity : BaseActivity() {

    /**
     * Filled by injectChatActivity in onCreate. The viewModels delegate below calls create(this)
     * only on its first read, so the view model must not be read before injection.
     */
    @Inject
    lateinit var vmf: SavedStateFactory.Factory<Any>

    /**
     * Created lazily on first read and scoped to this activity through the viewModels delegate, so
     * it outlives configuration changes.
     */
    private val viewModel: ChatViewModel by viewModels { vmf.create(this) }

    /**
     * Builds the intents for other app screens; most of them are launched through startIntent, and
     * relaunchChat also uses it to reopen chat.
     */
    @Inject
    lateinit var appNav: IntentNavigator

    @Inject
    lateinit var featureFlags: FeatureFlagManager

    /**
     * Builds the payment and transfer templates and hands each built intent back through a
     * callback, which onMessageClick routes to startIntent.
     */
    @Inject
    lateinit var complexDlLauncher: PaymentNavigator

    /**
     * Its mac and environment are passed to the dev helper in onCreate, right after injection has
     * set this field.
     */
    @Inject
    lateinit var macUserAccountEnv: MBankingMacUserAccountEnvironment

    /**
     * Placeholder launcher until onCreate replaces it. The ENTRY screen and the start-destination
     * check both read it. The "FIELD_INIT" tag tells a read before onCreate apart from the
     * missing-extra and unknown-extra cases.
     */
    private var chatLauncher: LaunchIntent = LaunchIntent.BugNoLauncher("FIELD_INIT")

    /**
     * Stays null when the MIAW_SESSION_ID extra is absent or does not parse as a UUID. Passed into
     * the help-menu, entry-point and push-notification launchers.
     */
    private var miawSessionId: UUID? = null

    /**
     * Set to true by showNotificationPrompt and to false by hideNotificationPrompt, each time
     * together with adding or removing the session time-out listener. shouldRegisterSession
     * returns it to the base class.
     */
    private var notificationPromptShown = false

    /**
     * Starts or stops the session monitor depending on whether the destination screen
     * requires login.
     */
    private val destinationListener = NavController.OnDestinationChangedListener { _, navDest, _ ->
        val route = navDest.route
        log.debug("Q_AT_NV_0 Navigating to $route")
        // Compares the part of the route before the first slash with ChatScreen names, so the
        // pattern "CHAT/{sId}" maps to CHAT. A null route or an unknown name gives null.
        val screen = ChatScreen.entries.firstOrNull { it.name == route?.substringBefore("/") }
        val handled = screen?.let {
            val requiresLogin = it.requiresLogin
            log.debug("Q_AT_NL Screen ${it.name} requires login? $requiresLogin")
            // The dev helper's check runs first. Only when it returns null does the requiresLogin
            // switch below decide.
            QDevHelperProvider.getInstance().checkLoginNotRequired(log) { hideNotificationPrompt() }
                ?: when (requiresLogin) {
                    false -> hideNotificationPrompt()
                    true -> showNotificationPrompt()
                    // A null requiresLogin leaves the current listener registration as it is.
                    null -> Unit
                }
        }
        // handled is null only when no ChatScreen matched, because every branch of the let yields
        // a value.
        if (handled == null) {
            log.error(null, "Q_AT_NE Unknown destination: $route")
        }
    }

    /**
     * True only after a destination that requires login has registered the session time-out
     * listener.
     */
    override fun shouldRegisterSession(): Boolean = notificationPromptShown

    override fun onCreate(savedInstanceState: Bundle?) {
        // Marks chat active for this activity's lifetime, and onDestroy sets it back to false. A
        // dev-helper override, when present, takes the place of the default true.
        FeatureFlags.isChatActive.value = QDevHelperProvider.getInstance().chatActiveOverride ?: true
        // Injection has to come before any use of vmf, appNav, featureFlags, complexDlLauncher or
        // macUserAccountEnv, including the viewModel delegate.
        ChatComponent.builder()
            .setAppModule(appComponent())
            .build()
            .injectChatActivity(this)

        QDevHelperProvider.getInstance().configureEnvironment(macUserAccountEnv.mac, macUserAccountEnv.environment)

        // A missing extra skips parsing. Unparseable text yields null, tagged with the given key
        // for logging.
        miawSessionId = intent.getStringExtra("MIAW_SESSION_ID")?.let { sId ->
            sId.parseUuidOrNull("Q_AT_OC_MIAW_SESSION_ID")
        }

        // 8.5 MIAW Context
        val product = intent.getStringExtra("EXTRA_PRODUCT_KEY")
        val topic = intent.getStringExtra("EXTRA_TOPIC_KEY")
        val screenName = intent.getStringExtra("EXTRA_SCREEN_NAME")
        val resourceId = intent.getStringExtra("EXTRA_RESOURCE_ID")

        // 8.10 MIAW Context
        val qrProduct = intent.getStringExtra("EXTRA_PRODUCT")
        val qrTopic1 = intent.getStringExtra("EXTRA_TOPIC_1")
        val qrTopic2 = intent.getStringExtra("EXTRA_TOPIC_2")
        val qrTags = intent.getStringExtra("EXTRA_TAGS")
        val qrAdditionalContext = intent.getStringExtra("EXTRA_ADDITIONAL_CONTEXT")

        // The prefix checks below run in order and the first match wins, so a value matching two
        // prefixes takes the earlier branch.
        val launchedBy = intent.getStringExtra("Q_LAUNCHED_BY")
        val isUiTest = launchedBy == "q_help_menu_ui_test"

        chatLauncher = when {
            // Without the extra the activity still starts, with a BugNoLauncher carrying a reason
            // tag, and an error is logged.
            launchedBy == null -> {
                LaunchIntent.BugNoLauncher("MISSING_INTENT_EXTRA").also {
                    log.error(null, "Q_AT_LB_E1 Missing Chat launcher")
                }
            }

            // Help-menu launches keep the session id and set isFromHelpMenu. The NavHost later
            // uses that flag to start on HELP when a session is active.
            launchedBy.startsWith("Q_HELP_MENU") -> {
                LaunchIntent.ChatIcon(launchedBy, miawSessionId, isFromHelpMenu = true)
            }

            // relaunchChat reopens chat with exactly this value. The launcher sets forceNavChat
            // and passes no session id.
            launchedBy.startsWith("Q_FORCE_LAUNCH_CHAT") -> {
                LaunchIntent.ChatIcon(launchedBy, forceNavChat = true)
            }

            launchedBy.startsWith("Q_ENTRY_POINT_") -> {
                // The tracked label is the value with its prefix removed; for example
                // "Q_ENTRY_POINT_X" is tracked as "X".
                analytics.trackClick("Chat icon", launchedBy.removePrefix("Q_ENTRY_POINT_"))
                LaunchIntent.ChatIcon(launchedBy, miawSessionId)
            }

            launchedBy.startsWith("Q_PUSH_NOTIFICATION") -> {
                // Push-notification launches carry the session id parsed above.
                LaunchIntent.PushNotification(launchedBy, miawSessionId)
            }

            launchedBy.startsWith("Q_CONTEXTUAL_") -> {
                // Builds the context from both groups of extras read above; any of them may be
                // null, and isQEnabled is fixed to false on this path.
                val context = MiawRepository.MiawContext(
                    product,
                    topic,
                    screenName,
                    resourceId,
                    isQEnabled = false,

                    // 8.10 MiAW Context:
                    product = qrProduct,
                    topic1 = qrTopic1,
                    topic2 = qrTopic2,
                    tags = qrTags,
                    additionalContext = qrAdditionalContext
                )
                LaunchIntent.ContextualChat(launchedBy, context)
            }

            else -> {
                // Any value that matches none of the prefixes ends here, gets its own reason tag
                // and is logged with the raw value.
                LaunchIntent.BugNoLauncher("UNKNOWN_INTENT_EXTRA").also {
                    log.error(null, "Q_AT_LB_E2 Unknown Chat launcher: $launchedBy")
                }
            }
        }
        log.debug(
            "Q_AT_CR_1 ChatActivity::onCreate() \nqLaunchedBy = $launchedBy --> chatLauncher = $chatLauncher \n" +
                "miawSessionId = $miawSessionId \n" +
                "8.5 MIAW context: product = $product, topic = $topic, screen = $screenName, resourceId = $resourceId \n" +
                "8.10 MIAW context: qrProduct = $qrProduct, qrTopic1 = $qrTopic1, qrTopic2 = $qrTopic2"
        )

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            // Remembered across recompositions, so the same controller backs the NavHost and both
            // effects below.
            val nav = rememberNavController()
            // Keyed on the controller, so the listener is attached once per controller and removed
            // when the composition leaves. This keeps the activity-held listener off a controller
            // that is no longer used.
            DisposableEffect(nav) {
                nav.addOnDestinationChangedListener(destinationListener)
                onDispose { nav.removeOnDestinationChangedListener(destinationListener) }
            }
            // Runs for the lifetime of the composition and applies each NavEvent to this
            // controller in the order the view model emits them.
            LaunchedEffect(Unit) {
                viewModel.navEvents.collect { handleNavEvent(it, nav) }
            }

            // The debug event sheet is shown while this holds an item. Its dismiss callback sets
            // it back to null, which removes the sheet on the next recomposition.
            var eventItem by remember { mutableStateOf<QEvents.EventItem<NavEvent>?>(null) }
            LaunchedEffect(Unit) {
                viewModel.eventItems.collect { eventItem = it }
            }
            eventItem?.let { item ->
                Scaffold {
                    // The sheet gets emitNavEvent and the view model scope so it can re-emit the
                    // chosen event.
                    EventDebugSheet(item, viewModel::emitNavEvent, viewModel.viewModelScope) { eventItem = null }
                }
            }

            // Same pattern for debug operations: a non-null item shows the sheet, and dismissing
            // it clears the item.
            var operationItem by remember { mutableStateOf<QOperations.OperationItem?>(null) }
            LaunchedEffect(Unit) {
                viewModel.operationItems.collect { operationItem = it }
            }
            operationItem?.let { item ->
                val content = viewModel.formatContent(item.content)
                Scaffold {
                    // dispatch is passed so the sheet can run the operation against the view
                    // model.
                    OperationDebugSheet(item, content, viewModel::dispatch, viewModel.viewModelScope) {
                        operationItem = null
                    }
                }
            }

            Scaffold {
                // Starts on HELP only for help-menu launches that already have an active session.
                // Every other case, including a BugNoLauncher, starts on ENTRY.
                val startDestination = if ((chatLauncher as? LaunchIntent.ChatIcon)?.isFromHelpMenu == true && hasActiveSession()) {
                    ChatScreen.HELP
                } else {
                    ChatScreen.ENTRY
                }
                // The start route is the enum name, which matches the plain routes registered in
                // addScreens such as "ENTRY" and "HELP".
                NavHost(nav, startDestination.name) { addScreens(nav) }
            }
            QDevHelperProvider.getInstance().DebugOverlay(sessionManager)
        }
    }

    override fun onStop() {
        super.onStop()
        // The flag is true while the activity is started and false once it stops, because onStart
        // sets it and onStop clears it.
        FeatureFlags.overrideDisplayedItems.value = false
        // Tells the view model about the stop after the base class has handled it.
        viewModel.dispatch(ActivityStopped("ACTIVITY_ON_STOP"))
    }

    override fun onStart() {
        super.onStart()
        FeatureFlags.overrideDisplayedItems.value = true
    }

    override fun onResume() {
        super.onResume()
        // Refreshes data, marks the view model resumed and announces the resume, then re-reads the
        // notification permission. The user may have changed it in the settings screen opened by
        // openNotificationSettings.
        viewModel.refreshOnResume()
        viewModel.setResumed(true)
        viewModel.dispatch(ActivityResumed("ACTIVITY_ON_RESUME", true))
        updateNotificationStatus()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with setResumed(true) in onResume, so the view model knows when the activity is
        // not in the foreground.
        viewModel.setResumed(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag set in onCreate.
        FeatureFlags.isChatActive.value = false
        QDevHelperProvider.getInstance().logVmState(log, viewModel)
    }

    override fun finish() {
        // When chat is the only activity in its task, finishing would leave nothing behind, so the
        // dashboard is started in a new task first.
        if (isTaskRoot) {
            log.debug("Q_AT_FS_1 finish() isTaskRoot=true; launching Dashboard as fallback")
            val dashboardIntent = Intent().apply {
                // The dashboard is named by a class-name string, so this module needs no
                // compile-time reference to it.
                setClassName(packageName, "au.com.valrevan.dashboard.view.activity.DashboardActivity")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(dashboardIntent)
        } else {
            log.debug("Q_AT_FS_2 finish() isTaskRoot=false; returning to parent activity")
        }
        // Runs in both branches, so the activity always finishes.
        super.finish()
    }

    /**
     * Finishes this activity and launches a fresh chat with the force-launch launcher.
     */
    private fun relaunchChat() {
        // finish runs before the new intent is built, so the dashboard fallback in finish can also
        // fire when this activity is the task root. The relaunch then uses NEW_TASK with
        // CLEAR_TOP.
        finish()
        val intent = appNav.openChat("Q_FORCE_LAUNCH_CHAT")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activityLauncher.launch(this, intent)
    }

    /**
     * Parses a session ID taken from a route argument.
     *
     * If the string is not a valid UUID, the error is logged and an [NavError] is dispatched
     * to the [ChatViewModel].
     *
     * @param sIdStr The string representation of the session ID to be parsed.
     * @param errorTag The tag to be used for logging if an error occurs during parsing.
     * @return The parsed session ID, or null if it is invalid.
     */
    private fun parseSessionId(sIdStr: String, errorTag: String, viewModel: ChatViewModel): UUID? {
        // parseUuidOrNull returns null for text that is not a UUID. The code below turns that null
        // into a logged NavError.
        val sId = sIdStr.parseUuidOrNull(errorTag)
        if (sId == null) {
            val eLog = "$errorTag invalid SID: $sIdStr"
            log.error(null, eLog)
            // Asks the view model to show an error, with BEFORE_ENTRY as the pop target. Callers
            // return from their composable when this method gives null, so the screen body is not
            // drawn.
            viewModel.dispatch(
                NavError(
                    "INVALID_SESSION_ID",
                    errorInfo = listOf("eLog" to eLog),
                    popUpDest = PopUpDest.BEFORE_ENTRY
                )
            )
        }
        return sId
    }

    /**
     * Adds the composable screens to the navigation graph.
     */
    private fun NavGraphBuilder.addScreens(nav: NavHostController) {
        composable("ENTRY") {
            // Back from ENTRY pops one step, and popBack finishes the activity when nothing is
            // left to pop.
            QEntry(viewModel, analytics, chatLauncher) { popBack(nav) }
        }

        composable(
            route = "HELP",
            enterTransition = { slideInFromEnd() },
            popEnterTransition = { fadeIn() },
            popExitTransition = { slideOutToEnd() }
        ) {
            // Closing HELP reports RESULT_OK to the caller and finishes, instead of popping the
            // back stack.
            QHelp(viewModel, analytics) {
                analytics.trackClick("Close", ScreenName.Q_HELP.label)
                setResult(RESULT_OK)
                finish()
            }
        }

        composable("INTRO") {
            QIntroScreen(packageName) {
                // Tags the completion with BEFORE_INTRO. navigateWithPopUp maps that value to
                // popping INTRO inclusively.
                viewModel.dispatch(CompleteIntro("INTRO_PLAYED", popUpDestination = PopUpDest.BEFORE_INTRO))
            }
        }

        composable(
            route = "CHAT/{sId}",
            enterTransition = { slideInFromEnd() },
            popEnterTransition = { fadeIn() },
            popExitTransition = { slideOutToEnd() }
        ) { backStackEntry ->
            val sessionId = parseSessionId(backStackEntry.requireArg("sId"), "Q_AT_CT_E1", viewModel)
                ?: return@composable
            // Runs the click handler before tracking. Trackable messages are logged with their own
            // label, and topic messages are also tracked as "Connect me".
            QChatScreen(viewModel, analytics, sessionId) { message ->
                onMessageClick(message, nav)
                if (message.isTrackable()) {
                    analytics.trackMessageClick(message.analyticsLabel)
                }
                if (message is ChatMessage.TopicMessage) {
                    analytics.trackClick("Connect me", ScreenName.Q_CHAT_WINDOWS.label)
                }
            }
        }

        composable(
            route = "SELECT_ACCOUNT",
            enterTransition = { slideInFromBottom() },
            popExitTransition = { slideOutToBottom() }
        ) {
            // Back from account selection pops one step.
            selectAccount(viewModel) { popBack(nav) }
        }

        composable(
            route = "FEEDBACK/{sId}",
            enterTransition = { slideInFromEnd() },
            popExitTransition = { slideOutToEnd() }
        ) { backStackEntry ->
            val sessionId = parseSessionId(backStackEntry.requireArg("sId"), "Q_AT_FB_E1", viewModel)
                ?: return@composable
            // The session id comes from the route; an invalid id never reaches this call because
            // of the early return above.
            feedbackEntry(viewModel, analytics, sessionId)
        }

        composable(
            route = "ENDED_CHATS",
            enterTransition = { slideInFromBottom() },
            popEnterTransition = { fadeIn() },
            popExitTransition = { slideOutToBottom() }
        ) {
            // Reports the chat history screen view whenever this destination is composed.
            ScreenView(analytics, ScreenName.Q_CHAT_HISTORY.label.createScreenViewData())
            QEndedChatsScreen(viewModel, analytics) {
                analytics.trackClick("Back", ScreenName.Q_CHAT_HISTORY.label)
                // Clears the ended-chats state before popping, so the list is rebuilt the next
                // time the screen opens.
                viewModel.dispatch(ClearEndedChats("ENDED_CHATS_SCREEN_EXIT"))
                popBack(nav)
            }
        }

        composable(
            route = "ENDED_CHAT/{sId_title}",
            enterTransition = { slideInFromBottom() },
            popExitTransition = { slideOutToBottom() }
        ) { backStackEntry ->
            // The argument is "<sessionId>_<title>"; the title may itself contain underscores.
            val sIdTitle = backStackEntry.requireArg("sId_title")
            val separator = sIdTitle.indexOf('_')
            // Splits at the first underscore. "abc_My_title" gives id "abc" and title "My_title".
            // Text with no underscore, or with the underscore at index 0, becomes the id in full
            // with an empty title.
            val (sIdStr, title) = if (separator > 0) {
                sIdTitle.substring(0, separator) to sIdTitle.substring(separator + 1)
            } else {
                sIdTitle to ""
            }
            // An invalid id logs, dispatches a NavError and skips drawing the screen.
            val sessionId = parseSessionId(sIdStr, "Q_AT_EC_E1", viewModel) ?: return@composable
            QEndedChatScreen(viewModel, analytics, sessionId, title) {
                // Clears the ended-chat state before popping back.
                viewModel.dispatch(ClearEndedChat("ENDED_CHAT_SCREEN_EXIT"))
                popBack(nav)
            }
        }

        composable("ERROR/{errorId}") { backStackEntry ->
            val errorId = backStackEntry.requireArg("errorId")
            // An id the view model cannot find throws, which ends the composition with a crash
            // rather than showing an empty screen.
            val error = viewModel.findError(errorId)
                ?: throw IllegalStateException("Error with id $errorId not found")

            // Actions from the error screen are handled by errorActionHandler built on the view
            // model, and the operations the screen emits go straight to dispatch.
            QErrorScreen(error, errorActionHandler(viewModel)) { op -> viewModel.dispatch(op) }
        }
    }

    /**
     * Handles clicks on chat messages.
     *
     * @param message The chat message that was clicked.
     * @param nav The navigation controller for screen transitions.
     */
    private fun onMessageClick(message: ChatMessage, nav: NavHostController) {
        log.debug("handleMessageClick " + message::class.simpleName)
        // Each branch either hands the message to the view model as an operation or launches
        // another screen. Launches go through startIntent, which logs a failed launch instead of
        // throwing.
        when (message) {
            is ChatMessage.AccountMessage -> {
                viewModel.dispatch(AccountSelected(message))
            }

            is ChatMessage.AccountSelectionStub -> {
                // The stub dispatches its selectedAccount rather than the message itself, unlike
                // the AccountMessage branch above.
                viewModel.dispatch(AccountSelected(message.selectedAccount))
            }

            is ChatMessage.AccountSelectionMessage -> {
                // Stores the offered accounts in the view model and then opens the selection
                // screen.
                onAccountSelected(message, nav)
            }

            is ChatMessage.AllowNotificationsAction -> {
                allowNotifications(message)
            }

            is ChatMessage.InsightsAction -> {
                // Ends chat with RESULT_CANCELED and the action string, leaving the navigation to
                // insights to the calling activity.
                finishWithAction("NAVIGATE_TO_INSIGHTS")
            }

            is ChatMessage.DownloadAuthenticatorAction -> {
                startIntent(appNav.openRegisterAuthenticator(false))
            }

            is ChatMessage.ExternalLinkMessage -> {
                // Every external-link message opens the help-centre contact error screen; the
                // message's contents are not read.
                openContactErrorHelp(message)
            }

            is ChatMessage.ManagePayIdAction -> {
                startIntent(appNav.openManagePayId())
            }

            is ChatMessage.ProductOpenMessage -> {
                startIntent(appNav.openOffers(message.product))
            }

            is ChatMessage.ToastMessage -> {
                showToast(message.text)
            }

            is ChatMessage.SearchMessage -> {
                searchGlobal(message.searchText)
            }

            is ChatMessage.TopicMessage -> {
                viewModel.dispatch(HandoverIntention(message))
            }

            is ChatMessage.ViewMacIdAction -> {
                startIntent(appNav.openMacProfile())
            }

            is ChatMessage.CardsAction -> {
                startIntent(appNav.openCatalogue(goToMyCards = true))
            }

            is ChatMessage.ManageBillersAction -> {
                // Billers and payees both open the payees screen.
                startIntent(appNav.openPayees())
            }

            is ChatMessage.ManagePayeesAction -> {
                startIntent(appNav.openPayees())
            }

            is ChatMessage.ShowIconMessage -> {
                // Icon messages open profile settings, as the profile branches below do.
                startIntent(appNav.openProfileSettings())
            }

            is ChatMessage.ProfileSettingsAction,
            is ChatMessage.ProfileSettingsLink,
            is ChatMessage.ProfileSettingsButton,
            is ChatMessage.ProfileSettingsMessage -> {
                startIntent(appNav.openProfileSettings())
            }

            is ChatMessage.PayAction -> {
                // Pay and BPAY actions both launch the payment template; the launcher returns the
                // built intent through the callback.
                complexDlLauncher.launchPaymentTemplate { intent -> startIntent(intent) }
            }

            is ChatMessage.TransferMoneyAction -> {
                complexDlLauncher.launchTransferTemplate { intent -> startIntent(intent) }
            }

            is ChatMessage.BpayAction -> {
                complexDlLauncher.launchPaymentTemplate { intent -> startIntent(intent) }
            }

            is ChatMessage.ViewChatHistoryAction -> {
                // Chat history is opened by the view model, which then emits the navigation event.
                viewModel.dispatch(OpenChatHistory("VIEW_CHAT_HISTORY_DEEPLINK"))
            }

            else -> QDevHelperProvider.getInstance().openDebugScreen(this, message::class.simpleName)
        }
    }

    private fun onAccountSelected(message: ChatMessage.AccountSelectionMessage, nav: NavHostController) {
        // The accounts are set before navigating so the selection screen finds them when it
        // composes.
        viewModel.dispatch(SetAccountsForSelection(message.accounts))
        // CURRENT adds no popUpTo, so the chat screen stays below the selection screen on the back
        // stack.
        navigateWithPopUp(routeName(nav, ChatScreen.SELECT_ACCOUNT), PopUpDest.CURRENT)
    }

    private fun allowNotifications(message: ChatMessage.AllowNotificationsAction) {
        // The click is tracked before the system settings screen opens.
        analytics.trackClick("Allow notifications", ScreenName.Q_CHAT_WINDOWS.label)
        openNotificationSettings()
    }

    private fun openNotificationSettings() {
        val intent = Intent()
        // These strings are the platform's app-notification-settings action and app-package extra,
        // so the settings page opens for this app.
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        startActivity(intent)
    }

    /**
     * Finishes the activity with [RESULT_CANCELED] and an [Intent] carrying the given action,
     * so the calling activity can act on it.
     *
     * @param action The action set on the result intent.
     */
    private fun finishWithAction(action: String) {
        // RESULT_CANCELED is paired with an intent whose action tells the caller what to do next.
        setResult(RESULT_CANCELED, Intent(action))
        finish()
    }

    /**
     * Starts an intent for an activity, logging the intent and any [Exception] thrown while
     * launching it.
     *
     * @param intent The [Intent] to be launched.
     */
    private fun startIntent(intent: Intent) {
        try {
            log.debug("Q_AT_LC_1 Launching activity with intent: $intent")
            // Any exception from the launcher is caught and logged, so a launch failure leaves the
            // user in chat.
            activityLauncher.launch(this, intent)
        } catch (e: Exception) {
            log.error(e, "Q_AT_LC_E1 Error launching activity")
        }
    }

    /**
     * Logs the current destination, the back stack and the graph's nodes of the given
     * [NavHostController] for debugging purposes.
     */
    @SuppressLint("RestrictedApi")
    private fun logNavGraph(nav: NavHostController): Any {
        // Returns Any because handleNavEvent is an expression-bodied when; failures are logged and
        // yield Unit.
        return try {
            val sb = StringBuilder("NavHostController:\n")
            sb.append("currentDestination: ${nav.currentDestination?.route}\n")
            sb.append("currentBackStack:\n")
            // currentBackStack is a restricted navigation API, which is why the lint check is
            // suppressed above.
            nav.currentBackStack.value.forEachIndexed { index, backStackEntry ->
                sb.append("  $index: ${backStackEntry.destination.route}\n")
            }
            sb.append("graph.startDestinationRoute: ${nav.graph.startDestinationRoute}\n")
            sb.append("graph.nodes:\n")
            // graph.nodes is a sparse array keyed by destination id; the androidx.collection
            // forEach passes key and destination.
            nav.graph.nodes.forEach { _, destination ->
                sb.append(" - ${destination.route} \n")
            }
            log.debug("Q_AT_LG $sb")
        } catch (e: Exception) {
            log.error(e, "Q_AT_LG_2 Error logging navigation graph")
            Unit
        }
    }

    /**
     * Opens the selected account. Wealth accounts open the wealth account screen; all other
     * account types open the standard account screen.
     *
     * @param event The [EventOpenAccount] event containing the account and its transactions count.
     */
    private fun openAccount(event: EventOpenAccount) {
        when (event.item.account.accountTypeEnum) {
            // The three wealth types open the wealth detail screen; every other type, including
            // null, opens the standard one.
            AccountType.WEALTH, AccountType.WEALTH_VISION_TRADING, AccountType.WEALTH_WRAP -> {
                startIntent(appNav.openWealthAccountDetails(event.item.account))
            }

            else -> {
                startIntent(appNav.openAccountDetails(event.item.account))
            }
        }
    }

    /**
     * Opens the transfer detail screen with the source account, destination account,
     * description and amount of the transfer.
     *
     * @param event The [EventGotoTransferDetail] event containing details of the transfer.
     */
    private fun openTransferDetail(event: EventGotoTransferDetail) {
        // Builds the payments intent and adds the source, destination, description and amount as
        // extras in one chain.
        startIntent(
            appNav.openPayments().putExtra("EXTRA_TRANSFER_FROM", event.item.fromAccountName)
                .putExtra("EXTRA_TRANSFER_TO", event.item.toAccountName)
                .putExtra("EXTRA_TRANSFER_DESCRIPTION", event.item.transferDescription)
                .putExtra("EXTRA_TRANSFER_AMOUNT", event.item.amount)
        )
    }

    private fun showNotificationPrompt() {
        // Registers the session time-out listener while a login-requiring screen is shown.
        notificationPromptShown = true
        sessionManager.addSessionTimeOutListener(this)
    }

    private fun hideNotificationPrompt() {
        // Removes the listener again so screens that need no login are not timed out.
        notificationPromptShown = false
        sessionManager.removeSessionTimeOutListener(this)
    }

    /**
     * Opens the update contact screen, pre-populated with the selected account's details.
     * The account's nickname falls back to its product name when missing or empty.
     *
     * @param event The [EventUpdateContactDetails] event containing details of the
     *     account whose contact information is to be updated.
     */
    private fun openUpdateContact(event: EventUpdateContactDetails) {
        val item = event.item
        val account = item.account
        // A null or empty nickname falls back to the product name. For example "" gives the
        // product name and "Savings" stays "Savings".
        val nickname =
            if (account.nickname.isNullOrEmpty()) account.product.productName
            else account.nickname ?: account.product.productName
        startIntent(
            MacUpdateContactActivity.createIntent(
                this,
                "Update account contact details",
                account.id,
                nickname,
                item.details,
                item.userProfile,
                account.id,
                item.facilityId,
                account.toProductComboType(),
                item.isLivechatSupported,
                account,
                item.email,
                true
            )
        )
    }

    /**
     * Opens the account details screen, telling it whether the account is an active term deposit.
     *
     * @param event The [EventGotoAccountDetails] event containing the account to view.
     */
    private fun openAccountDetails(event: EventGotoAccountDetails) {
        // Opens account info with the account from the event, and passes editNickName through so
        // the screen can open straight into nickname editing.
        startIntent(
            appNav.openAccountInfo(event.cAcct.account, openEditNickname = event.editNickName)
        )
    }

    /**
     * Opens the account's services screen with a flag to navigate straight to its direct debits.
     * The launched screen is kept out of the history stack.
     *
     * @param event The [EventGotoDirectDebit] event containing the account.
     */
    private fun openDirectDebit(event: EventGotoDirectDebit) {
        // Builds the account screen intent from the account's resourceId alone; the other four
        // parameters are passed as null.
        val intent = appNav.accountDetailsIntent(event.item.account.resourceId, null, null, null, null)
        // Tells the opened screen to move on to direct debits by itself.
        intent.putExtra("AUTO_NAVIGATE_TO_DIRECT_DEBIT", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startIntent(intent)
    }

    /**
     * Opens the account closure screen for a credit card account.
     *
     * @param event The [EventCloseCreditCard] event containing the credit card account to be closed.
     */
    private fun openCreditCardClosure(event: EventCloseCreditCard) {
        // Builds the closure intent from the account held in the event's item.
        startIntent(CreditCardAccountClosureActivity.newIntent(this, event.item.account))
    }

    /**
     * Opens the account closure screen.
     *
     * @param event The [EventCloseAccount] event for a general account closure.
     */
    private fun openAccountClosure(event: EventCloseAccount) {
        startIntent(AccountClosureActivity.createIntent(this, event.item.account))
    }

    /**
     * Opens the default account closure screen.
     *
     * @param event The [EventCloseDefaultAccount] event for a default account closure.
     */
    private fun openDefaultAccountClosure(event: EventCloseDefaultAccount) {
        startIntent(DefaultAccountClosureActivity.newIntent(this, event.item.account))
    }

    /**
     * Opens the help centre variant of the contact error screen for the mobile phone.
     */
    private fun openContactErrorHelp(message: ChatMessage.ExternalLinkMessage) {
        startIntent(
            MacUpdateContactErrorActivity.createIntent(
                this,
                getString(R.string.contact_error_title),
                ContactError.HELP_CENTRE,
                ContactField.MOBILE_PHONE,
                screenName = "Help centre,Party"
            )
        )
    }

    /**
     * Opens the global search, prefilled with the given text unless it is blank.
     */
    private fun searchGlobal(searchText: String) {
        // Whitespace-only text such as "  " becomes null, so global search opens without a
        // prefilled term.
        val searchTerm = if (searchText.isBlank()) null else searchText
        startIntent(appNav.openPbSearch(SearchMode.GlobalSearch(false, searchTerm)))
    }

    /**
     * Shows the event's message, or the string resource when no message text is given.
     * Nothing is shown when neither is available.
     *
     * @param event The [EventShowMessage] containing the message.
     */
    private fun showMessage(event: EventShowMessage) {
        // Message text wins over the resource id, and the resource is resolved only when no text
        // is present.
        val message = event.message ?: event.messageRes?.let { resId ->
            getResourceString(resId)
        }
        if (message != null) {
            showToast(message)
        }
    }

    private fun updateNotificationStatus(): Any {
        return try {
            // Re-reads whether notifications are enabled for the app and sends the result to the
            // view model; any Throwable is logged and yields Unit.
            val enabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
            viewModel.dispatch(UpdateNotiStatus(enabled))
        } catch (e: Throwable) {
            log.error(e, "Q_AT_UN_E1 updateNotiStatus() failed")
            Unit
        }
    }

    /**
     * Handles navigation events from the [ChatViewModel], navigating between chat screens or
     * launching other activities.
     */
    private fun handleNavEvent(event: NavEvent, nav: NavHostController): Any = when (event) {
        is EventNavFinish -> finish()
        is EventNavBack -> popBack(nav, event.backSteps)
        is EventNavBackToHelp -> navigateToDestination(nav, ChatScreen.HELP)
        is EventNavEntry -> navigateWithPopUp(routeName(nav, ChatScreen.ENTRY), event.popUpDest)
        is EventNavError -> {
            // Error routes carry the error id, which the ERROR composable resolves through
            // findError.
            navigateWithPopUp(routeWithArgs(nav, ChatScreen.ERROR to event.errorId), event.popUpDest)
        }

        is EventNavHelp -> navigateWithPopUp(routeName(nav, ChatScreen.HELP), event.popUpDest)
        is EventNavIntro -> navigateWithPopUp(routeName(nav, ChatScreen.INTRO), event.popUpDest)
        is EventNavEndedChats -> navigateWithPopUp(routeName(nav, ChatScreen.ENDED_CHATS), event.popUpDest)
        is EventNavEndedChat -> {
            // The title is Uri-encoded so a slash in it cannot split the route; "_" is left
            // unencoded, which is why ENDED_CHAT splits on the first underscore. For example id
            // "u" and title "a/b" give "ENDED_CHAT/u_a%2Fb".
            val destination = routeWithArgs(nav, ChatScreen.ENDED_CHAT to "${event.sId}_${Uri.encode(event.title)}")
            navigateWithPopUp(destination, event.popUpDest)
        }

        is EventNavChat -> {
            // The chat route takes its session id from the event's intent.
            navigateWithPopUp(routeWithArgs(nav, ChatScreen.CHAT to event.intent.sId), event.popUpDest)
        }

        is EventNavFeedback -> {
            // Feedback is opened for the session id carried by the event.
            navigateWithPopUp(routeWithArgs(nav, ChatScreen.FEEDBACK to event.sId), event.popUpDest)
        }

        is EventRelaunchActivity -> relaunchChat()
        is EventShowMessage -> showMessage(event)
        is EventGotoUrl -> openUrl(event.url ?: event.urlResId?.let { getString(it) }.orEmpty())
        is EventUpdateContactDetails -> openUpdateContact(event)
        is EventGotoAccountOverview -> startIntent(appNav.openAccountDetails(event.item.account))
        is EventOpenAccount -> openAccount(event)
        is EventGotoStatements -> {
            // Statements, reports and documents share the "manageStatementsAndReports" action and
            // take their label from the item's trackingName.
            analytics.trackActionClick("manageStatementsAndReports", event.item.trackingName)
            startIntent(appNav.openAccountStatement(event.item.account))
        }

        is EventGotoReports -> {
            analytics.trackActionClick("manageStatementsAndReports", event.item.trackingName)
            // Reports open the report-type picker for the account.
            startIntent(appNav.openSelectReportType(event.item.account))
        }

        is EventGotoDocuments -> {
            analytics.trackActionClick("manageStatementsAndReports", event.item.trackingName)
            // Documents open the same statement screen that statements use.
            startIntent(appNav.openAccountStatement(event.item.account))
        }

        is EventGotoTransferDetail -> openTransferDetail(event)
        is EventCloseAccount -> openAccountClosure(event)
        is EventCloseCreditCard -> openCreditCardClosure(event)
        is EventGotoAccountDetails -> openAccountDetails(event)
        is EventCloseDefaultAccount -> openDefaultAccountClosure(event)
        is EventNavDestination -> startIntent(appNav.accountDetailsIntent(event.item.account.resourceId, null, null, null, null))
        is EventGotoDirectDebit -> openDirectDebit(event)
        is EventLogNavGraph -> logNavGraph(nav)
        is EventGotoContactUs -> openUrl(getString(app.resources5.ResourceIds.contactUsLink))
        is EventGotoFaApplication -> startIntent(appNav.openQuabeZa())
        else -> log.error(null, "Q_AT_NV_E1 Unhandled navigation event: $event")
    }

    companion object
}
