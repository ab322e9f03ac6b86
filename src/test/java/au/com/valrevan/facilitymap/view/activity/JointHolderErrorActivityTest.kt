/*
 * Runs JointHolderErrorActivity under Robolectric with the Play services shadow. The activity is
 * built from its own createIntent and the main looper is run. The test then reads the Compose
 * texts, finds the Dismiss node in the semantics tree and invokes that node's click action
 * directly.
 */
package au.com.valrevan.facilitymap.view.activity

import android.app.Application
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import au.com.valrevan.composeTexts
import au.com.valrevan.launch.AppStartTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The facility map's joint holder error, opened by its own intent and injected from the app component, shows its message and closes on Dismiss. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class JointHolderErrorActivityTest {

    @Test
    fun showsTheJointHolderErrorAndDismissCloses() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(JointHolderErrorActivity::class.java, JointHolderErrorActivity.createIntent(app)).setup().get()
        // Running the looper for one second lets posted main-thread work, such as the first
        // composition, finish before any text is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val dismiss = app.getString(R.string.dismiss_label)
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).containsAll(listOf(
            app.getString(R.string.error_joint_holders_header), app.getString(R.string.error_joint_holders_text),
            app.getString(R.string.error_joint_holders_text2), dismiss)))

        // The content view's first child holds the Compose root view, which implements
        // ViewRootForTest. Either cast throws ClassCastException if the hierarchy has another
        // shape.
        val root = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        // With merged semantics, the Dismiss text and its click action sit on one node. The first
        // node with both is clicked, and first throws NoSuchElementException when no node has
        // both.
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == dismiss } && node.config.contains(SemanticsActions.OnClick) }
            .config[SemanticsActions.OnClick].action?.invoke()
        assertTrue(activity.isFinishing)
    }
}
