/*
 * Builds the picker activity and binds its content view to FormLayoutBinding. It presses the
 * secondary button, then reads the toggle and the TextViews placed directly in contentLayout.
 */
package au.com.valrevan.feature

import android.view.ViewGroup
import android.widget.TextView
import layout.FormLayoutBinding
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The picker lists the remote config entries and, after a reset, shows local overrides as off. */
@RunWith(RobolectricTestRunner::class)
class ValrevanFeatureFlagPickerActivityTest {

    @Test
    fun resetTurnsLocalOverridesOffAndListsRemoteEntries() {
        val activity = Robolectric.buildActivity(ValrevanFeatureFlagPickerActivity::class.java).setup().get()
        val binding = FormLayoutBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

        binding.secondaryButton.performClick()

        assertFalse(binding.toggle.isChecked)
        // Only direct TextView children are read. The as? cast skips other widgets, and nested
        // views are never visited.
        val texts = (0 until binding.contentLayout.childCount)
            .mapNotNull { (binding.contentLayout.getChildAt(it) as? TextView)?.text?.toString() }
        assertTrue(texts.any { it.contains("All remote config entries:") })
    }
}
