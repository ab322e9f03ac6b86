/*
 * Builds DefaultLimitItemFactory on the Robolectric application and checks the items it makes for
 * a new limit of 5000.
 */
package limit

import android.app.Application
import au.com.valrevan.creditcardaccountclosure.view.item.BigHeaderItem
import au.com.valrevan.creditcardaccountclosure.view.item.StatusImageItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The confirmation after a credit-limit decrease: status icon first, then the new limit in whole dollars. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultLimitItemFactoryTest {

    @Test
    fun newLimitItemsShowTheIconThenTheLimitWithoutCents() {
        // 5000L comes out as $5,000, so the value is read as whole dollars.
        val items = DefaultLimitItemFactory(RuntimeEnvironment.getApplication()).buildNewLimitItems(5000L)

        assertEquals(2, items.size)
        assertTrue(items[0] is StatusImageItem)
        // The limit is written with a thousands separator and no decimal part, then placed in the
        // new limit text.
        assertEquals("New limit set format: \$5,000", (items[1] as BigHeaderItem).item)
    }
}
