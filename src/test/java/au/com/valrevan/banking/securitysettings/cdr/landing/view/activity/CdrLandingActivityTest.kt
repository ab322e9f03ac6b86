/*
 * Builds the landing activity from the intent IntentNavigator gives the profile settings, then
 * waits until its consent items have loaded and Budget Buddy is on screen. It then checks the
 * first tab, switches to the second tab, and checks that Loan Compare replaces Budget Buddy.
 * Finally it clicks the first shown row and reads the details intent that click starts.
 */
package au.com.valrevan.banking.securitysettings.cdr.landing.view.activity

import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.intents2.IntentNavigator
import au.com.valrevan.R
import au.com.valrevan.banking.securitysettings.cdr.details.view.activity.CdrConsentDetailsActivity
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The consent list, opened as the profile settings open it (IntentNavigator.openCdrLanding), lists
 * the mock's active consent under the first tab and its revoked one under the second, and a tap on a
 * consent opens its details.
 */
@RunWith(RobolectricTestRunner::class)
class CdrLandingActivityTest {

    @Test
    fun listsActiveAndClosedConsentsUnderTheirTabsAndOpensOne() {
        val activity = Robolectric.buildActivity(CdrLandingActivity::class.java, IntentNavigator().openCdrLanding()).setup().get()
        // Waiting on the items alone would not show the rows are drawn; the text check lets the
        // visibleTexts assertions below see the rendered list.
        idleMainLooperUntil { activity.consentItems.isNotEmpty() && visibleTexts(activity).contains("Budget Buddy") }

        // Two items in all, the active and the revoked consent, yet only the active one is shown
        // under the first tab.
        assertEquals(2, activity.consentItems.size)
        assertFalse(visibleTexts(activity).contains("Loan Compare"))
        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.progressBar).visibility)

        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        idleMainLooperUntil { visibleTexts(activity).contains("Loan Compare") }
        assertTrue(visibleTexts(activity).contains("Loan Compare"))
        assertFalse(visibleTexts(activity).contains("Budget Buddy"))

        // Child 0 is the first row on the second tab, the revoked Loan Compare consent, which is
        // why the details intent carries CON-1002.
        activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CdrConsentDetailsActivity::class.java.name, next.component?.className)
        assertEquals("CON-1002", next.getStringExtra("KEY_CONSENT_ID"))
    }
}
