/*
 * Opens the business account transaction search with the intent that ActivityIntentFactory builds
 * for one account. It checks that applying the filters lists the account's mock transactions, and
 * that finishing the screen returns RESULT_OK with the extra for updated ids. Each test first
 * marks the filters' tutorial tooltip as shown through the app component, so the screen opens
 * straight on the filters. The apply button is found by its test tag in the Compose semantics tree
 * and clicked by invoking its OnClick action.
 */
package au.com.valrevan.mbo.search.view.activity

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponentFactory
import app.intents.ActivityIntentFactory
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import au.com.valrevan.repository.omnichannel.account.PriveTro
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The business account's transaction search, opened with the intent the transaction list builds
 * (ActivityIntentFactory.buildTransactionSearchIntent) and injected from the app component: it
 * lands on the filters, and applying them searches the account's transactions on the mock.
 */
@RunWith(RobolectricTestRunner::class)
class MboTransactionSearchActivityTest {

    /**
     * JUnit makes a new instance for each test, so this field is read again for every test.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Only the resource id and the nickname are set, and the nickname is asserted among the
     * results.
     */
    private val account = PriveTro(resourceId = "acc-1", nickname = "Operating account")

    @Test
    fun applyingTheFiltersShowsTheAccountsMatchingTransactions() {
        // The filters' first-visit tutorial (a popup that animates without end) was seen before.
        (app as AppComponentFactory).createAppComponent().toolTipModel()
            .markAsShown(TooltipItem.MBO_ACCOUNT_SEARCH_TUTORIAL)
        // The factory is built straight from the package name rather than taken from the app
        // component.
        val intent = ActivityIntentFactory(app.packageName).buildTransactionSearchIntent(account)
        val activity = Robolectric.buildActivity(MboTransactionSearchActivity::class.java, intent).setup().get()

        // The screen composes after setup, so the test waits until the tagged button is in the
        // semantics tree.
        idleMainLooperUntil { tagged(activity, "TEST_TAG_APPLY_FILTER") != null }
        // The button is found by its tag, not by a text, so it is clicked through its semantics
        // action.
        tagged(activity, "TEST_TAG_APPLY_FILTER")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleMainLooperUntil { composeTexts(activity).contains("Client invoice payment") }

        val texts = composeTexts(activity)
        // The test waits on one mock transaction, then checks a second one and the account's
        // nickname among the results.
        assertTrue(texts.toString(), texts.contains("Office supplies"))
        assertTrue(texts.toString(), texts.contains("Operating account"))
    }

    @Test
    fun closingHandsBackTheUpdatedTransactionIds() {
        (app as AppComponentFactory).createAppComponent().toolTipModel()
            .markAsShown(TooltipItem.MBO_ACCOUNT_SEARCH_TUTORIAL)
        val intent = ActivityIntentFactory(app.packageName).buildTransactionSearchIntent(account)
        val activity = Robolectric.buildActivity(MboTransactionSearchActivity::class.java, intent).setup().get()

        // The screen is finished with no search done, yet it still sets a result.
        activity.finish()

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        // Only the presence of the extra is checked, not its contents.
        assertTrue(shadow.resultIntent.hasExtra("updated_transaction_id_list"))
    }

    /**
     * Uses the same walk over Compose roots as the payments test's typeInto, but it searches the
     * merged tree and returns the tagged node itself.
     */
    private fun tagged(activity: Activity, tag: String): SemanticsNode? {
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.TestTag) == tag) node
            else node.children.firstNotNullOfOrNull(::find)
        fun roots(view: View): List<RootForTest> =
            (if (view is RootForTest) listOf(view) else emptyList()) +
                (if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList())
        // The first root that holds a match wins; the result is null while nothing with the tag is
        // composed.
        return roots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.rootSemanticsNode) }
    }
}
