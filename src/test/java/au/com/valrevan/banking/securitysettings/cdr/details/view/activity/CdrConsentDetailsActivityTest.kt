package au.com.valrevan.banking.securitysettings.cdr.details.view.activity

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.intents2.IntentNavigator
import au.com.valrevan.R
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import com.valrevan.service.api.consents.model.ConsentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A consent's details, opened through IntentNavigator.openCdrConsentDetails, show the consent's
 * provider and a row for each of its two shared accounts once the mock's answer is in, and the loading spinner is gone
 * then.
 */
@RunWith(RobolectricTestRunner::class)
class CdrConsentDetailsActivityTest {

    @Test
    fun showsTheConsentAndItsSharedAccounts() {
        val intent = IntentNavigator().openCdrConsentDetails("CON-1001", ConsentType.CDR)
        val activity = Robolectric.buildActivity(CdrConsentDetailsActivity::class.java, intent).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView)
        idleMainLooperUntil { (rows.adapter?.itemCount ?: 0) > 0 }

        // the consent's header, then a row each for its two accounts
        assertEquals(3, rows.adapter?.itemCount)
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf("Budget Buddy", "Everyday Access")))
        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.progressBar).visibility)
    }
}
