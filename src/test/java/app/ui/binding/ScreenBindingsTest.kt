/*
 * Inflates three view bindings whose view ids also appear in another screen's layout and checks
 * that each gives a root view. The inflater is wrapped in a Material Components theme so that
 * layouts using Material widgets can inflate.
 */
package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreenBindingsTest {

    @Test
    fun bindingsThatShareIdsWithAnotherScreenInflateTheirOwnLayouts() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar))

        assertNotNull(FormScreenBinding.inflate(inflater).getRoot())
        // This binding is inflated through the three-argument form with a null parent and
        // attachToParent false.
        assertNotNull(FormScreenBinding2.inflate(inflater, null, false).getRoot())
        assertNotNull(ToolbarListBinding2.inflate(inflater).getRoot())
    }
}
