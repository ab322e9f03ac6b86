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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The direct debit contact-us screen is injected through FaNavigationComponent, shows its chat card, and its close button finishes it. */
@RunWith(RobolectricTestRunner::class)
class FaDirectDebitContactUsActivityTest {

    @Test
    fun contactUsIsInjectedShowsTheChatCardAndCloses() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(app, FaDirectDebitContactUsActivity::class.java).putExtra("facility_id", "fac-1")
        val activity = Robolectric.buildActivity(FaDirectDebitContactUsActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        assertNotNull(activity.appNav)
        assertNotNull(activity.viewModelFactory)
        val root = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        val nodes = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        val texts = nodes.flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Contact us", "Chat with us")))

        val close = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Close" } }
        close.config[SemanticsActions.OnClick].action?.invoke()
        assertTrue(activity.isFinishing)
    }
}
