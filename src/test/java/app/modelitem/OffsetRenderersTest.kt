/*
 * Renders a savings ProductOffer through the offset renderers into a bare FrameLayout, then reads
 * the inflated views by id. The checks cover four things: the family-specific header, the joined
 * disclaimers, the order of the feature rows and the offer image's visibility.
 */
package app.modelitem

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import au.com.valrevan.banking.offset.modelitem.ProductOfferDetailsModelItem
import au.com.valrevan.modelitem.core.renderModelItem
import au.com.valrevan.repository.offers.model.Feature
import au.com.valrevan.repository.offers.model.Headline
import au.com.valrevan.repository.offers.model.ProductOffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs under Robolectric with a plain Application in place of the app's own, so layouts and string
 * resources resolve without any app start-up work.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OffsetRenderersTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun aSavingsOfferRendersItsDetailsWithMobilePayLast() {
        // The "SAVINGS" family is what the header check at the end depends on; the features are
        // listed with the mobile pay one first, so the row order check has something to move.
        val offer = ProductOffer(
            productId = "SV001MBLSAV001", productFamily = "SAVINGS",
            headline = Headline("Bonus Saver", "Earn bonus interest"),
            disclaimers = listOf("A", "B"),
            features = listOf(Feature("m", "Mobile pay ready"), Feature("n", "No monthly fees")),
            eligibility = true, tnc = null,
        )
        val container = FrameLayout(context)
        // Renders the item into the container with the renderer set the inflater builds; every
        // view read below comes from this one call.
        container.renderModelItem(LayoutInflater.from(context).createOffsetRenderers(), ProductOfferDetailsModelItem(offer))

        fun text(id: Int) = container.findViewById<TextView>(id).text.toString()
        assertEquals(context.getString(R.string.offset_savings_product_header), text(R.id.txtHeader))
        assertEquals("Bonus Saver", text(R.id.txtProductName))
        // Two disclaimers come out as a single text with one blank line between them.
        assertEquals("A\n\nB", text(R.id.txtDisclaimer))
        val features = container.findViewById<LinearLayout>(R.id.layoutFeatureList)
        assertEquals(2, features.childCount)
        // The first row is the feature given second, so the mobile pay feature has been moved
        // behind the other one rather than kept in input order.
        assertEquals("No monthly fees", (features.getChildAt(0) as TextView).text.toString())
        assertEquals(View.VISIBLE, container.findViewById<View>(R.id.imgProductOffer).visibility)
    }
}
