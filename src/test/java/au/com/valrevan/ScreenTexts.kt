package au.com.valrevan

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The texts of the visible TextViews under an activity's window, in layout order. */
fun visibleTexts(activity: Activity): List<String> {
    val texts = mutableListOf<String>()
    fun collect(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
    collect(activity.window.decorView)
    return texts
}

/**
 * Runs the main looper's due tasks until [done] holds, giving work on the io scheduler's threads up
 * to [timeoutMs] to post its result to the main thread. The looper's clock is not advanced.
 */
fun idleMainLooperUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done() || System.currentTimeMillis() > end) return
        Thread.sleep(20)
    }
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
    // A label set after the first composition shows once a frame recomposes it: the clock moves on a
    // frame at a time (whole-suite runs give no frame otherwise) until the node is there.
    var node: SemanticsNode? = null
    for (frame in 0 until 60) {
        node = roots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) }
        if (node != null) break
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }
    val found = node ?: throw AssertionError("nothing clickable shows \"$text\": ${composeTexts(activity)}")
    found.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}
