/*
 * Renders the offset home loan tile in a bare Robolectric activity, reads its text from the merged
 * semantics tree and clicks the manage button through that button's semantics action. Of the four
 * callbacks given to OffsetHomeLoanTile, only the third does anything: it appends what it receives
 * to a local list, and that list is how the test sees what the manage button hands on.
 */
package facilitymap.view.compose

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The offset home loan tile shows the loan and its linked offset accounts, and its manage button hands on the loan's id. */
@RunWith(RobolectricTestRunner::class)
class OffsetHomeLoanTileTest {

    @Test
    fun showsTheLoanAndItsOffsetAccountsAndManagesTheLoan() {
        // Every value the manage callback receives, in call order.
        val managed = mutableListOf<String>()
        val state = HomeLoanTileUIState(
            resourceId = "hl-1", tileName = "Home loan", loanBalance = "$400,000.00", availableBalance = "$12.00",
            linkedOffsetAccounts = listOf(LinkedOffsetAccountUIState(resourceId = "off-1", accountName = "Offset one")),
            isManageable = true
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { OffsetHomeLoanTile(state, {}, {}, { managed += it }, {}) }
        // Runs pending main-looper work so the first composition is done before the tree is read.
        ShadowLooper.idleMainLooper()

        // setContent puts a ComposeView as the content frame's first child, and that view's first
        // child is the Compose view root that gives access to the semantics owner.
        val root = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        // With merging on, a button's label text is folded into the button's own node, so the
        // label and the click action sit on the same node.
        val nodes = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        // A node without text gives an empty list rather than null, so flatMap and the label
        // lookups work on every node.
        fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        val texts = nodes.flatMap { it.texts() }
        assertTrue(texts.containsAll(listOf("Home loan", "$400,000.00", "Offset accounts", "Offset one")))

        // first throws if no node has the label, and action!! throws if the click action has no
        // handler, so either case fails the test.
        nodes.first { "Manage home loan" in it.texts() }.config[SemanticsActions.OnClick].action!!.invoke()
        // The callback must be called once, with the loan's resourceId and not the offset
        // account's.
        assertEquals(listOf("hl-1"), managed)
    }
}
