package au.com.valrevan

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.resources2.MockAssetManager
import app.resources2.RequestSelectorManager
import au.com.valrevan.mock.model.MockResponseMapping
import java.io.File
import mock.MockResponseStore
import mqui.customview.MqStickyButton
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.ContinuationInterceptor

/** The texts of the visible TextViews under an activity's window, in layout order. */
fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView)

/** The texts of the visible TextViews under [root] (a window's decor view, say a dialog's), in layout order. */
fun visibleTexts(root: View): List<String> {
    val texts = mutableListOf<String>()
    fun collect(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
    collect(root)
    return texts
}

/** Clicks the visible TextView under [root] that shows [text], then runs the main looper's due tasks. */
fun clickText(root: View, text: String) {
    fun find(view: View): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) find(view.getChildAt(i))?.let { return it }
        return null
    }
    (find(root) ?: throw AssertionError("nothing shows \"$text\"")).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Runs the main looper's due tasks until [done] holds, giving work on the io scheduler's threads up
 * to [timeoutMs] to post its result to the main thread. The looper's clock is not advanced.
 */
fun idleMainLooperUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    repostLostComposeDispatch()
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done() || System.currentTimeMillis() > end) return
        Thread.sleep(20)
    }
}

/**
 * Runs the main looper's tasks one by one until [done] holds, for [timeoutMs] at most: a screen that keeps drawing (an
 * endless animation) never lets the looper go idle, so [idleMainLooperUntil] would wait on it for good.
 */
fun runTasksUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < end) {
        if (!shadowOf(Looper.getMainLooper()).isIdle) shadowOf(Looper.getMainLooper()).runOneTask() else Thread.sleep(20)
    }
}

/**
 * [idleMainLooperUntil] that calls [tap] at once and again every [everyMs] while [done] does not hold: a tap that comes
 * before the screen is ready to hear it (as on a slow machine) goes unheard.
 */
fun tapUntil(timeoutMs: Long, everyMs: Long, tap: () -> Unit, done: () -> Boolean) {
    var tapped = 0L
    idleMainLooperUntil(timeoutMs) {
        done() || false.also {
            if (System.currentTimeMillis() - tapped > everyMs) { tap(); tapped = System.currentTimeMillis() }
        }
    }
}

/**
 * Compose's UI dispatcher is one per sandbox, shared by its tests: it posts its dispatch callback to the
 * main looper once and queues further work behind that post. A test that ends with the post still queued
 * has it cleared with the looper, and the dispatcher then waits on it for good, so no later screen in the
 * sandbox recomposes after its first composition. Posts the cleared callbacks again.
 */
private fun repostLostComposeDispatch() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(dispatcher)
    val handler = field("handler") as Handler
    val callback = field("dispatchCallback") as Runnable
    if (field("scheduledTrampolineDispatch") == true && !handler.hasCallbacks(callback)) handler.post(callback)
    // Its frame callback, which runs the work that waits for a frame (recomposition), is lost the same way;
    // a second one that finds no work waiting does nothing.
    if (field("scheduledFrameDispatch") == true) dispatcher.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
}

/** The texts that an activity's Compose content shows (its editable fields' too), in order. */
fun composeTexts(activity: Activity): List<String> {
    val texts = mutableListOf<String>()
    fun collect(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
        node.children.forEach(::collect)
    }
    fun find(view: View) {
        if (view is RootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
    }
    find(activity.window.decorView)
    return texts
}

/**
 * [composeTexts] once the Compose content is laid out. Robolectric runs no draw pass, and Compose lays out in its draw
 * a change that can't resize the window (items that reach a list after its first layout, such as a chat's answer or
 * a loaded list's rows): those stay unmeasured and uncomposed until laid out as the draw would lay them out.
 */
fun laidOutComposeTexts(activity: Activity): List<String> {
    fun layOut(view: View) {
        if (view is RootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) layOut(view.getChildAt(i))
    }
    layOut(activity.window.decorView)
    return composeTexts(activity)
}

/** Clicks the clickable Compose node that shows [text] (its merged texts), then runs the main looper's due tasks. */
fun clickComposeText(activity: Activity, text: String) {
    fun find(node: SemanticsNode): SemanticsNode? {
        if (node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) return node
        return node.children.firstNotNullOfOrNull(::find)
    }
    fun roots(view: View): List<RootForTest> =
        (if (view is RootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
    val node = roots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) }
        ?: throw AssertionError("nothing clickable shows \"$text\": ${composeTexts(activity)}")
    node.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Runs the primary action of the activity's sticky button bar (MqStickyButton) whose label the screen
 * set to [label]: the listener the screen gave it. In a whole-suite run a label set after the bar's
 * first composition isn't recomposed (Compose's frame clock stays on an earlier test's looper), so the
 * bar is found by the label it holds rather than by its Compose node.
 */
fun clickStickyButton(activity: Activity, label: String) {
    fun bars(view: View): List<MqStickyButton> =
        (if (view is MqStickyButton) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { bars(view.getChildAt(it)) } else emptyList())
    val bar = bars(activity.window.decorView).firstOrNull { it.primaryLabel == label }
        ?: throw AssertionError("no sticky button labelled \"$label\": ${bars(activity.window.decorView).map { it.primaryLabel }}")
    clickStickyButton(bar)
}

/** Runs the primary action of the sticky button bar [bar]: the listener the screen gave it. */
fun clickStickyButton(bar: MqStickyButton) {
    val listener = MqStickyButton::class.java.getDeclaredField("primaryClickListener")
        .apply { isAccessible = true }.get(bar) as View.OnClickListener
    listener.onClick(bar)
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Gives [view] (a sheet's or dialog's content) the status and navigation bars of a phone, and lays it out
 * again. Robolectric's windows have no system bars, and all-zero insets count as consumed, so they never
 * reach the views' inset listeners, which on a phone size a bottom sheet's list (MaxHeightLinearLayout).
 */
fun applyPhoneSystemBars(view: View) {
    val bars = androidx.core.graphics.Insets.of(0, 63, 0, 126)
    androidx.core.view.ViewCompat.dispatchApplyWindowInsets(view, androidx.core.view.WindowInsetsCompat.Builder()
        .setInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars(), bars).build())
    view.requestLayout()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * As a tester does with the mock environment's request selector: every mock call keeps its default
 * answer, and each call of [answers] ("Api/call", its folder under src/main/assets/mock) answers with its file.
 */
fun answerMockCallWith(vararg answers: Pair<String, String>) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("IS_REQUEST_SELECTOR_ON", true).commit()
    val calls = File("src/main/assets/mock").listFiles()!!.filter { it.isDirectory }
        .flatMap { api -> api.listFiles()!!.filter { it.isDirectory }.map { "${api.name}/${it.name}" } }
    MockResponseStore(app).mergeMappings(calls.map {
        MockResponseMapping(it, selectedOption = answers.toMap()[it] ?: "default.json", delayMs = 0)
    })
}

/** The calls that [holdMockCall] holds in a test's app, with their answers, and whether the selector was off before. */
private class HeldCalls(val app: Application, val selectorWasOff: Boolean) { val answers = mutableMapOf<String, String>() }
private var heldCalls: HeldCalls? = null

/**
 * As a tester does with the mock environment's request selector: from now on, every mock call keeps its answer (its
 * default, or the one [answerMockCallWith] gave it), and [call] ("Api/call") waits in the selector, with the arguments
 * that the mock's ArgumentCapturingProxy captured for it, until [heldMockCallArguments] lets it go on with its answer.
 */
fun holdMockCall(call: String) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val preferences = PreferenceManager.getDefaultSharedPreferences(app)
    val held = heldCalls?.takeIf { it.app === app && it.answers.isNotEmpty() }
        ?: HeldCalls(app, !preferences.getBoolean("IS_REQUEST_SELECTOR_ON", false)).also { heldCalls = it }
    val store = MockResponseStore(app)
    if (store.loadMappings().isEmpty()) answerMockCallWith()
    preferences.edit().putBoolean("IS_REQUEST_SELECTOR_ON", true).commit()
    held.answers[call] = store.findMappingByRequestName(call)?.selectedOption ?: "default.json"
    store.deleteMappingByRequestName(call)
}

/**
 * The arguments that the app made the call held by [holdMockCall] with, once it waits; the call then goes on with its
 * answer, and the selector is off again once no call waits, if it was off before.
 */
fun heldMockCallArguments(call: String): List<Any?> {
    val held = heldCalls!!
    val selector = { requestSelectors().firstOrNull { selector -> selector.getPendingSelections().any { it.name == call } } }
    val waiting = { selector()?.getPendingSelections()?.firstOrNull { it.name == call } }
    idleMainLooperUntil { waiting() != null }
    val selection = waiting() ?: throw AssertionError("the app made no call of $call")
    val arguments = (selection.listener as MockAssetManager.LoadCallback<*>).apiCallInfo?.methodArgs?.toList()
        ?: throw AssertionError("the mock environment keeps no arguments of $call")
    val answer = held.answers.remove(call)!!
    MockResponseStore(held.app).mergeMappings(listOf(MockResponseMapping(call, selectedOption = answer, delayMs = 0)))
    if (held.answers.isEmpty() && held.selectorWasOff)
        PreferenceManager.getDefaultSharedPreferences(held.app).edit().putBoolean("IS_REQUEST_SELECTOR_ON", false).commit()
    selection.defaultOption = answer
    selector()!!.dispatchPending()
    return arguments
}

/** The mock environment's request selectors, one in each app component that the app has made (one a customer number). */
private fun requestSelectors(): List<RequestSelectorManager> {
    val app = ApplicationProvider.getApplicationContext<MBankingApplication>().also { it.createAppComponent() }
    val components = MBankingApplication::class.java.getDeclaredField("macProfileToAppComponentMap").apply { isAccessible = true }.get(app) as Map<*, *>
    return components.values.map { component ->
        (component!!.javaClass.getDeclaredField("requestSelectorManagerProvider").apply { isAccessible = true }
            .get(component) as dagger.internal.Provider<*>).get() as RequestSelectorManager
    }
}

/** Types [text] into the screen's Compose text field of index [field]. */
fun enterText(activity: Activity, text: String, field: Int = 0) {
    nodes(activity.window.decorView, merged = false).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[field]
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    shadowOf(Looper.getMainLooper()).idle()
}

/** The Compose semantics nodes under [view], laid out first. */
fun nodes(view: View, merged: Boolean = true): List<SemanticsNode> {
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
    fun roots(view: View): List<RootForTest> = (if (view is RootForTest) listOf(view) else emptyList()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
    return roots(view).flatMap { root ->
        root.measureAndLayoutForTest()
        all(if (merged) root.semanticsOwner.rootSemanticsNode else root.semanticsOwner.unmergedRootSemanticsNode)
    }
}

fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
