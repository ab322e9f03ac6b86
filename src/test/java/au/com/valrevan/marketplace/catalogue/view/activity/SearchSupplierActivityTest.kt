/*
 * Types a lowercase query into the supplier search and waits until the supplier's name is shown.
 * As for the other marketplace screens, Picasso's content provider and session tokens are set up
 * before the screen is built.
 */
package au.com.valrevan.marketplace.catalogue.view.activity

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The supplier search, opened as the catalogue opens it (createIntent), finds the mock catalogue's supplier by name. */
@RunWith(RobolectricTestRunner::class)
class SearchSupplierActivityTest {

    @Test
    fun findsTheSupplierByName() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        (app as MBankingApplication).createAppComponent().sessionManager().refreshTokens("refresh", "access", "login")

        val activity = Robolectric.buildActivity(SearchSupplierActivity::class.java, SearchSupplierActivity.createIntent(app)).setup().get()
        // The query is "corner" while the expected name is "Corner Books", so the test expects the
        // search to ignore case.
        activity.searchBar.editTextSearch.setText("corner")
        // The wait ends once Corner Books appears; the texts are then read again so the assertion
        // message shows them all.
        idleMainLooperUntil { visibleTexts(activity).contains("Corner Books") }

        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.contains("Corner Books"))
    }
}
