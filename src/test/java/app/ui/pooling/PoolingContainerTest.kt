/*
 * Tests pooling-container extensions on plain FrameLayouts. releaseDescendantListeners walks down
 * from a root and calls listeners registered on nested views. isWithinPoolingContainer reports
 * whether an ancestor was marked with setPoolingContainer.
 */
package app.ui.pooling

import android.app.Application
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PoolingContainerTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun releaseReachesListenersOnNestedViewsNewestFirst() {
        val root = FrameLayout(context)
        val middle = FrameLayout(context)
        val leaf = FrameLayout(context)
        root.addView(middle)
        middle.addView(leaf)
        val calls = mutableListOf<String>()
        leaf.addPoolingContainerListener { calls.add("first") }
        leaf.addPoolingContainerListener { calls.add("second") }

        // Called on the root, the release still reaches a leaf two levels down. Its listeners fire
        // newest first, so second runs before first.
        root.releaseDescendantListeners()

        assertEquals(listOf("second", "first"), calls)
    }

    @Test
    fun aViewInsideAPoolingContainerKnowsIt() {
        val root = FrameLayout(context)
        val leaf = FrameLayout(context)
        root.addView(leaf)
        // Before any view is marked, the leaf reports false.
        assertFalse(leaf.isWithinPoolingContainer())

        root.setPoolingContainer(true)

        assertTrue(leaf.isWithinPoolingContainer())
        // Only ancestors count: the marked root answers false for itself while its child answers
        // true.
        assertFalse(root.isWithinPoolingContainer())
    }
}
