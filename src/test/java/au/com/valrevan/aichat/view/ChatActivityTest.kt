/*
 * Exercises the assistant chat screen through its Compose semantics tree rather than through
 * views. Tests start the activity from the navigator's chat intent and wait for the help screen.
 * They then click nodes by text or content description and run SetText and OnClick actions
 * directly, idling or polling the main looper until the expected text appears. A bottom sheet
 * opens in a window of its own, so its nodes are reached through every window's root, found by
 * reflection; the other helpers search only the activity's decor view. The chat history test
 * instead dispatches actions to the screen's ChatViewModel and reads its state flows.
 */
package au.com.valrevan.aichat.view

import aichat.viewmodel2.ChatViewModel
import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import au.com.valrevan.banking.quabeza.view.activity.QuabeZaActivity
import androidx.lifecycle.ViewModelProvider
import app.chat6.NavEndedChat
import app.intents2.IntentNavigator
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.laidOutComposeTexts
import chat.OpenChatHistory
import java.time.Duration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The assistant chat, opened as the dashboard's chat icon opens it: from the help screen a chat
 * with Q starts, a question sent shows in the thread and the mock assistant's answer follows with
 * its choices; the help screen's rows open the help page and financial assistance; the chat history
 * lists the ended chats and opens one.
 */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    /**
     * Every test starts here, so each begins on the help screen with the "Chat to Q" row shown.
     */
    private fun openChat(): ChatActivity {
        val activity = Robolectric.buildActivity(ChatActivity::class.java, IntentNavigator().openChat("Q_ENTRY_POINT_DASHBOARD"))
            .setup().get()
        idleMainLooperUntil { "Chat to Q" in composeTexts(activity) }
        return activity
    }

    @Test
    fun questionSentToQShowsTheAnswerAndItsChoices() {
        val activity = openChat()
        clickComposeText(activity, "Chat to Q")
        // Waits for "Ask Q" before typing, because setComposeText needs a node that has a SetText
        // action.
        idleMainLooperUntil { "Ask Q" in composeTexts(activity) }

        // Typed into the chat's input and sent with its send button.
        setComposeText(activity, "Where does my money go?")
        clickComposeDescription(activity, "Send")

        // Matches the answer by its start only, so the rest of its text is not pinned.
        idleMainLooperUntil { laidOutComposeTexts(activity).any { it.startsWith("I can help with that.") } }
        val shown = laidOutComposeTexts(activity)
        assertTrue(shown.toString(), "Where does my money go?" in shown)
        assertTrue(shown.toString(), shown.any { it.startsWith("I can help with that.") })
        // The answer's reply choices.
        assertTrue(shown.toString(), "Insights" in shown && "Connect me" in shown)
    }

    @Test
    fun statementsAnswerOpensTheAccountChooserWithTheAccounts() {
        (ApplicationProvider.getApplicationContext<Application>() as MBankingApplication)
            .createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")
        val activity = askQ("How can I view my account statements?")
        // The answer's link offers the accounts in one choice, which opens the account chooser.
        idleMainLooperUntil { "Manage statements" in laidOutComposeTexts(activity) }
        clickComposeText(activity, "Manage statements")

        idleMainLooperUntil { "Select account" in laidOutComposeTexts(activity) }
        val shown = laidOutComposeTexts(activity)
        assertTrue(shown.toString(), "Everyday Access" in shown && "Online Saver" in shown)
    }

    @Test
    fun closingAnAnsweredChatAsksThenOpensTheFeedback() {
        val activity = askQ("Where does my money go?")
        idleMainLooperUntil { laidOutComposeTexts(activity).any { it.startsWith("I can help with that.") } }

        // Close asks to end the chat (a bottom sheet in a window of its own); ending it opens the feedback.
        clickComposeDescription(activity, "Close")
        // A lambda, so each call searches the windows afresh; the sheet's window appears only
        // after the click has been processed.
        val sheet = { windowRoots().firstOrNull { root -> texts(root.semanticsOwner.rootSemanticsNode).contains("End chat") } }
        // Advances the main looper's clock in up to 50 steps of 100 ms, stepping only while the
        // sheet is still missing.
        repeat(50) { if (sheet() == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // The click action and the text must be on the same node, because texts also gathers the
        // text of a node's descendants.
        val end = find(listOf(sheet() ?: throw AssertionError("no end chat sheet"))) {
            it.config.getOrNull(SemanticsActions.OnClick) != null &&
                it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text -> text.text == "End chat" }
        }!!
        // Runs the node's click action directly instead of sending a touch event.
        end.config[SemanticsActions.OnClick].action!!.invoke()
        repeat(50) { if ("How was your chat?" !in laidOutComposeTexts(activity)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        val shown = laidOutComposeTexts(activity)
        assertTrue(shown.toString(), "How was your chat?" in shown && "Submit" in shown)
    }

    @Test
    fun helpRowsOpenTheHelpPageAndFinancialAssistance() {
        val activity = openChat()
        idleMainLooperUntil { "Financial assistance" in laidOutComposeTexts(activity) }

        clickComposeText(activity, "Fraud, disputes and security")
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // gets it and clears it before the second click.
        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.bank.example/help/personal/fraud-disputes-and-security.html", page.dataString)

        clickComposeText(activity, "Financial assistance")
        idleMainLooperUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(QuabeZaActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun chatHistoryListsTheEndedChatsAndOpensOne() {
        val activity = openChat()
        // ViewModelProvider on the activity returns the ChatViewModel held in the activity's
        // store, if the screen obtained one under the same class key.
        val viewModel = ViewModelProvider(activity)[ChatViewModel::class.java]
        viewModel.dispatch(OpenChatHistory("TEST_HISTORY"))

        idleMainLooperUntil { viewModel.endedChats.value.qbEndedChats.conversationSummaries.isNotEmpty() }
        val summaries = viewModel.endedChats.value.qbEndedChats.conversationSummaries
        // The history returned by the mock environment holds ten ended chats.
        assertEquals(10, summaries.size)
        // Each ended chat opens by its id, which the screens read as a UUID.
        val ids = summaries.map { UUID.fromString(it.extRefId) }
        // No two summaries share an id.
        assertEquals(ids.size, ids.toSet().size)

        viewModel.dispatch(NavEndedChat("TEST_OPEN_ENDED", ids.first(), "Activating a card"))
        idleMainLooperUntil { viewModel.getEndedChatStateFlow().value.qSession.qMessages.isNotEmpty() }
        val ended = viewModel.getEndedChatStateFlow().value.qSession
        // The opened chat's session id is the id it was opened with.
        assertEquals(ids.first(), ended.sId)
        assertTrue(ended.qMessages.map { it.content }.toString(), ended.qMessages.any { "activate" in it.content })
    }

    /** Starts a chat with Q from the help screen and sends [question] with the send button. */
    private fun askQ(question: String): ChatActivity {
        val activity = openChat()
        clickComposeText(activity, "Chat to Q")
        idleMainLooperUntil { "Ask Q" in composeTexts(activity) }
        setComposeText(activity, question)
        clickComposeDescription(activity, "Send")
        return activity
    }

    /** The Compose roots of every window the app shows (dialogs and sheets too). */
    private fun windowRoots(): List<RootForTest> {
        // WindowManagerGlobal and its mViews list are hidden platform members, so they are reached
        // by reflection. mViews holds the root view of each window, dialogs and sheets included,
        // which the activity's decor view doesn't contain.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        return views.filterIsInstance<View>().flatMap { roots(it) }
    }

    /**
     * Depth-first: a node's own texts come before those of its children.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    /**
     * Collects every RootForTest in a view tree, the view itself first, then each child's roots in
     * order.
     */
    private fun roots(view: View): List<RootForTest> =
        (if (view is RootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())

    /**
     * Searches only the activity's main window, and fails with the screen's texts when nothing
     * matches.
     */
    private fun find(activity: Activity, match: (SemanticsNode) -> Boolean): SemanticsNode =
        find(roots(activity.window.decorView), match) ?: throw AssertionError("no such node: ${composeTexts(activity)}")

    private fun find(roots: List<RootForTest>, match: (SemanticsNode) -> Boolean): SemanticsNode? {
        // Pre-order depth-first search: the first matching node in the first root that has one
        // wins, and null means no root matched.
        fun search(node: SemanticsNode): SemanticsNode? = if (match(node)) node else node.children.firstNotNullOfOrNull(::search)
        return roots.firstNotNullOfOrNull { search(it.semanticsOwner.rootSemanticsNode) }
    }

    /** Types [text] into the screen's text field (its SetText action). */
    private fun setComposeText(activity: Activity, text: String) {
        // Takes the first node with a SetText action, so on a screen with several text fields the
        // first in tree order gets the text.
        find(activity) { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // Idled so the new text is recomposed before the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the clickable node described as [description] (an icon button). */
    private fun clickComposeDescription(activity: Activity, description: String) {
        find(activity) {
            // The content description is a list, and `in` needs one entry equal to the
            // description, not a substring of one.
            it.config.getOrNull(SemanticsActions.OnClick) != null &&
                description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
