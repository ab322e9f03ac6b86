/*
 * Drives a term deposit's maturity instruction screens under Robolectric, reading the rendered
 * Compose texts and clicking them by label. One test walks the default flow from the at-maturity
 * choice through the review to Finish. The other opens the grace withdrawal flow and presses the
 * primary sticky button twice, found by its test tag in the semantics tree, until the activity
 * finishes. Before each click the tests idle the main looper until an expected label shows,
 * because each step's text appears only after queued work has run.
 */
package au.com.valrevan.banking.termdeposit.instructions

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.intents2.IntentNavigator
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Term
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionNavFlow
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The maturity instructions of a term deposit, opened with the intent the account screen builds
 * (IntentNavigator.openUpdateMaturityInstructions): the at-maturity step shows the deposit and the
 * options the product allows; withdrawing skips the reinvestment options, and the review submits
 * the change.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateMaturityInstructionsActivityTest {

    private val account = Account(
        id = "td-1", resourceId = "TD-0001", nickname = "Six Month Term Deposit", accountNumber = "55556666",
        mBsb = "182-512", term = Term(termDays = 182, startDate = "2026-12-30", maturityDate = "2027-06-30"),
    )

    @Test
    fun withdrawingAtMaturityIsReviewedAndSubmitted() {
        val intent = IntentNavigator().openUpdateMaturityInstructions(account)
        val activity = Robolectric.buildActivity(UpdateMaturityInstructionsActivity::class.java, intent).setup().get()

        // The wait is on the withdraw option, so the option list is drawn before the deposit name
        // and the reinvest option are checked.
        idleMainLooperUntil { "Instruction withdraw funds" in composeTexts(activity) }
        val atMaturity = composeTexts(activity)
        assertTrue(atMaturity.toString(), "Six Month Term Deposit" in atMaturity)
        assertTrue(atMaturity.toString(), "Instruction reinvest principal interest" in atMaturity)

        clickComposeText(activity, "Instruction withdraw funds")
        clickComposeText(activity, "Next")
        // The wait is on the review title, so any extra step between the choice and the review
        // would leave this wait unsatisfied.
        idleMainLooperUntil { "Review submit title" in composeTexts(activity) }

        // Submit leads to a result step whose Finish button ends the activity; isFinishing turns
        // true as soon as finish() has been called.
        clickComposeText(activity, "Submit")
        idleMainLooperUntil { "Finish" in composeTexts(activity) }
        clickComposeText(activity, "Finish")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun completedGraceWithdrawalScreenCanBeClosed() {
        // The second argument selects the grace withdrawal flow, whose first screen shows the
        // Everyday Access text the test waits for.
        val intent = IntentNavigator().openUpdateMaturityInstructions(account, MaturityInstructionNavFlow.GRACE_WITHDRAW_FLOW)
        val activity = Robolectric.buildActivity(UpdateMaturityInstructionsActivity::class.java, intent).setup().get()

        idleMainLooperUntil { "Everyday Access" in composeTexts(activity) }
        // The button is pressed through its semantics OnClick action, since it is located by test
        // tag rather than by text; the !! throws if no action is set.
        primaryButton(activity).config[SemanticsActions.OnClick].action!!.invoke()
        // After the first press the same test tag belongs to the Close button, so the next lookup
        // returns the new button.
        idleMainLooperUntil { "Close button" in composeTexts(activity) }

        val close = primaryButton(activity)
        // Invoking an action directly bypasses the enabled check a real tap goes through, so the
        // test confirms the node is not Disabled first.
        assertFalse(close.config.contains(SemanticsProperties.Disabled))
        close.config[SemanticsActions.OnClick].action!!.invoke()
        // Idling the main looper runs the work the click posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    /**
     * Returns the first node tagged as the sticky primary button across every Compose root in the
     * window; firstNotNullOf throws NoSuchElementException when no root holds one.
     */
    private fun primaryButton(activity: Activity): SemanticsNode {
        // Depth-first search: the node itself if its tag matches, otherwise the first match among
        // its children in order.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.TestTag) == "sticky_button_primary_button_test_tag") node
            else node.children.firstNotNullOfOrNull(::find)
        // Collects every Compose root under the view, parent before children, so a screen with
        // several ComposeViews is searched in full.
        fun roots(view: View): List<RootForTest> =
            (if (view is RootForTest) listOf(view) else emptyList()) +
                (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        // The unmerged tree is read so each node keeps its own properties, such as the test tag,
        // rather than ones merged from descendants.
        return roots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
    }
}
