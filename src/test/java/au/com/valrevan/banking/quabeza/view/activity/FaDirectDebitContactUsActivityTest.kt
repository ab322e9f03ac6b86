/*
 * Checks the direct debit contact-us screen under Robolectric, both when launched straight from an
 * intent carrying a facility_id and when reached through DirectDebitActivity.openFacility. The
 * first test walks the merged Compose semantics tree by hand to read texts and invoke the close
 * action. The second captures each started intent from the application's shadow and relaunches it,
 * so each hop is checked in turn: direct debit, then contact us, then live chat.
 */
package au.com.valrevan.banking.quabeza.view.activity

import android.app.Application
import android.content.Intent
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.ui.directdebit.activity.DirectDebitActivity
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The direct debit contact-us screen is injected through FaNavigationComponent, shows its chat card, and its close button
 * finishes it. It opens from the home loan direct debit (DirectDebitActivity.openFacility, which the confirmation step
 * calls for a facility in assistance), and its chat button starts the live chat with the facility in the message.
 */
@RunWith(RobolectricTestRunner::class)
class FaDirectDebitContactUsActivityTest {

    @Test
    fun contactUsIsInjectedShowsTheChatCardAndCloses() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, FaDirectDebitContactUsActivity::class.java).putExtra("facility_id", "fac-1")
        val activity = Robolectric.buildActivity(FaDirectDebitContactUsActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        // Both fields are set only by injection, so non-null values show the component ran during
        // create.
        assertNotNull(activity.appNav)
        assertNotNull(activity.viewModelFactory)
        // The content view's first child is the Compose host, whose first child is cast to
        // ViewRootForTest to reach its semantics owner; the cast throws if the screen is laid out
        // differently.
        val root = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        // With merging on, texts of children merged into a clickable parent are reported on that
        // parent, so the Close text and its OnClick sit on one node.
        val nodes = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        val texts = nodes.flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Contact us", "Chat with us")))

        // first throws NoSuchElementException if no node shows Close, and config[OnClick] throws
        // if that node has no click action.
        val close = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Close" } }
        close.config[SemanticsActions.OnClick].action?.invoke()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun opensFromTheDirectDebitAndStartsTheChatForTheFacility() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val loan = Account(id = "hl-1", nickname = "Home loan", product = Product(productType = "mortgage"))
        val directDebit = Robolectric.buildActivity(DirectDebitActivity::class.java,
            IntentNavigator().openDirectDebit(RepaymentAndAccount(Repayment(resourceId = "hl-1", repaymentDueDate = "2027-01-15"), loan, true))).setup().get()

        // Called directly, standing in for the confirmation step that calls it for a facility in
        // assistance.
        directDebit.openFacility("FAC-77")
        val opened = shadowOf(app).nextStartedActivity
        // Throws NameNotFoundException unless the manifest declares the screen the intent names.
        app.packageManager.getActivityInfo(android.content.ComponentName(app, opened.component!!.className), 0)
        assertEquals("FAC-77", opened.getStringExtra("facility_id"))

        val contactUs = Robolectric.buildActivity(FaDirectDebitContactUsActivity::class.java, opened).setup().get()
        idleMainLooperUntil { composeTexts(contactUs).isNotEmpty() }
        // The button is found by its string resource's text, so the test still matches if the
        // wording changes.
        clickComposeText(contactUs, app.getString(au.com.valrevan.R.string.contact_us_live_chat))
        val chat: Intent = shadowOf(app).nextStartedActivity
        assertEquals("au.com.valrevan.aichatmanager.view.activity.MiawChatActivity", chat.component?.className)
        // The facility must close the additional context as FAC:FAC-77; the failure message prints
        // the whole context.
        assertTrue(chat.getStringExtra("EXTRA_ADDITIONAL_CONTEXT"), chat.getStringExtra("EXTRA_ADDITIONAL_CONTEXT")!!.endsWith("FAC:FAC-77"))
    }
}
