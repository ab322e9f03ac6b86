/*
 * Opens the Compose screen from its own createIntent and advances the main looper by a second so
 * pending work runs. It reads the screen through the Compose semantics tree rather than Android
 * views, gathering texts from the merged semantics nodes. Done is pressed by invoking the OnClick
 * action of the node that carries both its text and a click, after which the activity must be
 * finishing.
 */
package au.com.valrevan.calrovio.view.activity

import android.app.Application
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Product
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The view-only tax details message, opened with the account as the account screen opens it, is injected through CalroVioComponent, shows its message and closes on Done. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class TaxDetailsViewOnlyAccessMessageActivityTest {

    @Test
    fun showsTheViewOnlyMessageAndDoneCloses() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val account = Account(id = "ACC-0001", resourceId = "ACC-0001", product = Product(productType = "transaction"))
        val intent = TaxDetailsViewOnlyAccessMessageActivity.createIntent(app, account)
        val activity = Robolectric.buildActivity(TaxDetailsViewOnlyAccessMessageActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertNotNull(activity.appNav)
        // The content view's first child holds, as its own first child, the Compose root exposed
        // as ViewRootForTest. A different view layout fails these casts.
        val root = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        // Merging folds a button's child text into the clickable node, which the Done lookup
        // relies on.
        val nodes = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        val texts = nodes.flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertTrue(texts.toString(), texts.containsAll(listOf(app.getString(au.com.valrevan.R.string.viewOnlyAccessTitle), "Done")))

        // first throws if no node carries both the Done text and a click action.
        nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Done" } && node.config.contains(SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action?.invoke()
        assertTrue(activity.isFinishing)
    }
}
