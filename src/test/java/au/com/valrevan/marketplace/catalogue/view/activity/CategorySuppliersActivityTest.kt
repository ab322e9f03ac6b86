/*
 * Opens the category suppliers screen from CategorySuppliersActivity.createIntent with the
 * category Food and checks that the text Food is visible. No session token is stored and the
 * looper is not idled, so the title must be shown by setup alone.
 */
package au.com.valrevan.marketplace.catalogue.view.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A catalogue category opens from the intent that CatalogueActivity builds for it, titled with the category. */
@RunWith(RobolectricTestRunner::class)
class CategorySuppliersActivityTest {

    @Test
    fun categoryScreenIsTitledWithItsCategory() {
        val app = ApplicationProvider.getApplicationContext<Application>()

        val activity = Robolectric.buildActivity(CategorySuppliersActivity::class.java, CategorySuppliersActivity.createIntent(app, "Food")).setup().get()

        assertTrue(visibleTexts(activity).contains("Food"))
    }
}
