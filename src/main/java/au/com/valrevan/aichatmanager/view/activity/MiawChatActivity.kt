/*
 * Hosts the chat screen in Compose. onCreate injects dependencies, reads optional conversation ids
 * and contextual-chat fields from the launching intent, and passes them once to renderScreen.
 * renderScreen chooses one start path by priority and starts two lifecycle-bound collectors. These
 * turn view-model errors and navigation events into route changes, toasts or dialer calls.
 * MiawNavHost gets callbacks that open help pages, settings or banking, or close the activity.
 * FeatureFlags.featureStateFlow is set true in onStart and false in onStop.
 */
package au.com.valrevan.aichatmanager.view.activity

import aichat.viewmodel.MiawViewModel
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.chat.compose.MiawNavHost
import app.chat.compose.openEndedChatList
import app.chat.compose.startChatIntent
import app.chat7.ChatContext
import app.chat7.ChatIntent
import app.chat7.ChatNavigationEvent
import app.injection5.MiawChatComponent
import intents.dialPhone
import intents.showToast
import app.intents2.IntentNavigator
import app.util4.resolveTag as getLogger
import app.notification.listeners.FeatureFlags
import app.resources.R
import app.ui.theme.Scaffold
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

/**
 * The view model is built lazily from the injected factory, so the factory must be injected before
 * the view model is first used.
 */
internal class MiawChatActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MiawViewModel>

    @Inject
    lateinit var mBankingAppNavigator: IntentNavigator

    /**
     * The viewModels delegate resolves on first access, which comes after the injection at the
     * start of onCreate; an earlier access would read the uninitialised lateinit factory and
     * throw.
     */
    private val viewModel: MiawViewModel by viewModels { viewModelFactory }

    override fun onSessionExpired(errorMessage: String?, shouldShowBiometricLogin: Boolean) {
        // Hides any progress dialog before the base class handles the expired session.
        clearDialogs()
        super.onSessionExpired(errorMessage, shouldShowBiometricLogin)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so both lateinit fields are set before any later
        // code in this class reads them.
        MiawChatComponent.builder().setParentComponent(getAppComponent()).build().inject(this)
        super.onCreate(savedInstanceState)

        // An absent extra gives null; a present one must be a UUID string, because UUID.fromString
        // throws IllegalArgumentException on any other text.
        val pushNotiChatId = intent.getStringExtra("miawPushConversationId")?.let {
            UUID.fromString(it)
        }

        val topBarChatId = intent.getStringExtra("miawTopBarConversationId")?.let {
            UUID.fromString(it)
        }

        val helpMenuChatId = intent.getStringExtra("miawHelpMenuConversationId")?.let {
            UUID.fromString(it)
        }

        // These stay raw strings; they are used only when productKey is neither null nor blank.
        val productKey = intent.getStringExtra("EXTRA_PRODUCT_KEY")
        val topicKey = intent.getStringExtra("EXTRA_TOPIC_KEY")
        val screenName = intent.getStringExtra("EXTRA_SCREEN_NAME")
        val resourceId = intent.getStringExtra("EXTRA_RESOURCE_ID")
        val tags = intent.getStringExtra("EXTRA_TAGS")
        val additionalContext = intent.getStringExtra("EXTRA_ADDITIONAL_CONTEXT")

        getLogger("MiawChatActivity")?.log(
            "MW_100 MiawChatActivity::onCreate() \npushNotiChatId = $pushNotiChatId " +
                    "\ntopBarChatId = $topBarChatId " +
                    "\nhelpMenuChatId = $helpMenuChatId " +
                    "\ncontextual chat: productKey = $productKey, topicKey = $topicKey, " +
                    "\nscreenName = $screenName, resourceId = $resourceId, " +
                    "\ntags = $tags, " +
                    "\nadditionalContext = $additionalContext"
        )

        // The extras are read once here and captured by the composable, so recomposition reuses
        // the same values.
        setContent {
            renderScreen(
                pushNotiChatId,
                topBarChatId,
                helpMenuChatId,
                productKey,
                topicKey,
                screenName,
                resourceId,
                tags,
                additionalContext
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the browser, settings or dialer screens
        // this activity opens.
        viewModel.refreshFinancialAssistant()
    }

    override fun onStart() {
        super.onStart()
        FeatureFlags.featureStateFlow.value = true
    }

    override fun onStop() {
        super.onStop()
        FeatureFlags.featureStateFlow.value = false
    }

    private fun openNotificationSettings() {
        // The action and extra key are the platform's app-notification-settings action and package
        // extra, aimed at this app's package.
        val intent = Intent().apply {
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            putExtra("android.provider.extra.APP_PACKAGE", packageName)
        }
        startActivity(intent)
    }

    private fun showUnavailableToast() {
        showToast(
            "Chat is currently unavailable. Try again later.",
            ToastHelper.ToastType.ERROR
        )
    }

    private fun clearDialogs() {
        // Hides only the progress dialog.
        hideProgressDialog()
    }

    @Composable
    private fun renderScreen(
        pushNotiChatId: UUID?,
        topBarChatId: UUID?,
        helpMenuChatId: UUID?,
        productKey: String?,
        topicKey: String?,
        screenName: String?,
        resourceId: String?,
        tags: String?,
        additionalContext: String?
    ) {
        // Remembered across recompositions, so all the effects and handlers below drive the same
        // navigation stack.
        val navController = rememberNavController()

        // LaunchedEffect(Unit) starts once when renderScreen enters composition; flowWithLifecycle
        // pauses collection while the activity is below STARTED and resumes it on the next start.
        LaunchedEffect(Unit) {
            viewModel.errorFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { handleChatError(navController, it) }
        }

        LaunchedEffect(Unit) {
            // Uses collect rather than collectLatest, so each event is handled in arrival order
            // and none is cancelled by a newer one.
            viewModel.emitFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { handleChatEvent(navController, it) }
        }

        LaunchedEffect(Unit) {
            // Only the first matching branch runs. An intent carrying both a top-bar id and a
            // product key takes the top-bar path, and the contextual fields are ignored.
            when {
                pushNotiChatId != null -> {
                    // Each status passed to the callback is routed through navigateForStatus for
                    // the pushed conversation.
                    viewModel.observeConversationStatus(pushNotiChatId) { status ->
                        navigateForStatus(navController, pushNotiChatId, status)
                    }
                }

                topBarChatId != null -> {
                    // Top-bar and help-menu launches differ only in the source label given to
                    // ChatEndedBy.
                    navigateForEvent(navController, ChatIntent.ChatEndedBy("top-bar", topBarChatId))
                }

                helpMenuChatId != null -> {
                    navigateForEvent(navController, ChatIntent.ChatEndedBy("help", helpMenuChatId))
                }

                // A blank key such as " " fails this check, so the screen falls back to HELP even
                // if topic or screen fields were supplied.
                !productKey.isNullOrBlank() -> {
                    val chatContext = ChatContext(
                        productKey = productKey,
                        topicKey = topicKey,
                        screenName = screenName,
                        resourceId = resourceId,
                        tags = tags,
                        additionalContext = additionalContext
                    )

                    viewModel.startContextualChat(chatContext)
                }

                else -> {
                    navController.navigate("HELP")
                }
            }
        }

        Scaffold {
            renderChatContent(navController)
        }
    }

    @Composable
    private fun renderChatContent(
        navController: NavHostController
    ) {
        // isLoggedIn is read from getChatAvailable when the content is composed.
        MiawNavHost(
            nav = navController,
            vm = viewModel,
            isLoggedIn = viewModel.getChatAvailable(),
            closeActivity = { isFromPush -> closeActivity(isFromPush) },
            onClickHelpCentre = { openHelpUrl(null) },
            onClickContextedHelpCentre = { openHelpUrl(viewModel.getCorrectHelpUrl()) },
            onClickContactUs = { openHelpPage() },
            onClickComplaints = { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.complaints_url)))) },
            onErrorRetry = {
                viewModel.disconnect()
                navController.navigateUp()
            },
            onUserUnauthed = { showUnavailableToast() },
            gotoAccount = { navigateToBanking() },
            openNotificationSettings = { openNotificationSettings() },
            openQuabeZa = { activityLauncher.launch(this, mBankingAppNavigator.openQuabeZa()) },
            analytics = analytics
        )
    }

    private fun handleChatError(navController: NavHostController, error: Throwable) {
        getLogger("MiawChatActivity")?.log("MW_110 handleChatError() $error")
        // With no current destination the route is null, which is neither excluded route, so the
        // screen moves to ERROR.
        val currentRoute = navController.currentDestination?.route

        // The screen switches to ERROR unless ERROR or the ENDED_CHAT_LIST screen is showing. Errors
        // on those routes are logged and the current screen stays.
        if (currentRoute != "ERROR"
            && currentRoute != "ENDED_CHAT_LIST"
        ) {
            navController.navigate("ERROR")
        }
    }

    private fun handleChatEvent(navController: NavHostController, event: ChatNavigationEvent) {
        getLogger("MiawChatActivity")?.log("MW_120 handleChatEvent() $event")
        when (event) {
            is ChatNavigationEvent.DialPhone -> dialPhone(event.number)
            ChatNavigationEvent.ShowUnavailable -> showToast(
                this,
                getString(R.string.miaw_chat_currently_unavailable)
            )

            is ChatNavigationEvent.StartChat ->
                startChatIntent(event.intent, viewModel, navController)
        }
    }

    private fun openHelpUrl(helpUrl: String?) {
        // A null argument, as from onClickHelpCentre, falls back to the URL from the view model's
        // help config.
        val resolved = helpUrl ?: viewModel.getHelpConfig().getHelpUrl()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(resolved)))
    }

    private fun openHelpPage() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getResourceString(R.string.miaw_help_page_url))))
    }

    private fun closeActivity(isFromPush: Boolean) {
        getLogger("MiawChatActivity")?.log("MW_190 closeActivity() isFromPush: $isFromPush")
        // The result is set before finish so the caller receives RESULT_CANCELED. The transition
        // override after finish gives this screen its exit animation.
        setResult(RESULT_CANCELED)
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_down)
        if (isFromPush) {
            // Only a push launch also goes home, because that launch may not have a screen of this
            // app beneath the chat.
            navigateHome()
        }
    }

    // State 0 starts the chat right away, state 1 ends the active chat first; anything else opens help.
    private fun navigateForEvent(navController: NavHostController, event: ChatIntent.ChatIdIntent) {
        // In state 1 the event's own conversation id is not used; only the active chat id decides
        // between ending that chat and opening HELP.
        when (viewModel.chatSessionState) {
            0L -> {
                startChatIntent(event, viewModel, navController)
            }

            1L -> {
                val activeChatId = viewModel.activeChatIdFlow.value
                if (activeChatId != null) {
                    startChatIntent(ChatIntent.EndChat(activeChatId), viewModel, navController)
                } else {
                    navController.navigate("HELP")
                }
            }

            else -> {
                navController.navigate("HELP")
            }
        }
    }

    private fun navigateForStatus(
        navController: NavHostController,
        conversationId: UUID,
        status: MiawRepository.ConversationStatus
    ) {
        // Only ENDED goes to the ended-chat list; every other status reopens the conversation by
        // its id.
        when (status) {
            MiawRepository.ConversationStatus.ENDED ->
                openEndedChatList(navController)

            else ->
                startChatIntent(ChatIntent.OpenChat(conversationId), viewModel, navController)
        }
    }

    private fun navigateToBanking() {
        // Passes false so closeActivity does not call navigateHome a second time.
        navigateHome()
        closeActivity(false)
    }
}
