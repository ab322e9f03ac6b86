/*
 * Covers both ways the disclosure screen is built. With buildDisclosureIntent for CLS-0001 and
 * PRE_APPROVAL, the confirm button finishes the activity with RESULT_OK and a serialized
 * AccountCdrDisclosureData. With buildConsentIntent for an active Budget Buddy consent, the stop
 * sharing button starts the landing screen. Each test finds its button by its label string through
 * clickStickyButton, then idles the looper until the outcome appears.
 */
package au.com.valrevan.banking.securitysettings.cdr.stopSharing.view.activity

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import au.com.valrevan.clickStickyButton
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import au.com.valrevan.banking.securitysettings.cdr.landing.view.activity.CdrLandingActivity
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import com.valrevan.service.api.consents.model.ConsentStatus
import com.valrevan.service.api.consents.model.ConsentType
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureData
import com.valrevan.service.api.cdr.model.DisclosureOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The joint account disclosure screen, opened as the closed accounts screen opens it, sends the
 * change on confirm and hands the updated disclosure back to its caller; opened as the consent
 * details screen opens it to stop sharing a whole consent, it revokes the consent and goes back to
 * the refreshed consent list.
 */
@RunWith(RobolectricTestRunner::class)
class CdrSharingDisclosureUpdateActivityTest {

    @Test
    fun confirmingSendsTheChangeAndReturnsTheUpdatedDisclosure() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = CdrSharingDisclosureUpdateActivity.buildDisclosureIntent(app, DisclosureOption.PRE_APPROVAL, "CLS-0001", null)

        val activity = Robolectric.buildActivity(CdrSharingDisclosureUpdateActivity::class.java, intent).setup().get()
        // Checking the impact text first shows the screen rendered its disclosure copy before the
        // click.
        assertTrue(visibleTexts(activity).contains(app.getString(R.string.cdrDisclosureStopSharingImpact)))

        clickStickyButton(activity, app.getString(R.string.cdrDisclosureConfirm))
        idleMainLooperUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The extra is read under a literal key; if the activity stores it under another key the
        // extra is null and this cast throws.
        val data = shadowOf(activity).resultIntent.getSerializableExtra("EXTRA_KEY_ACCOUNT_CDR_DISCLOSURE_DATA") as AccountCdrDisclosureData
        // Started as PRE_APPROVAL, the returned data carries NON_DISCLOSURE, the option after the
        // change.
        assertEquals(DisclosureOption.NON_DISCLOSURE, data.disclosureOption)
    }

    @Test
    fun stoppingAConsentRevokesItAndReturnsToTheRefreshedConsentList() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // ACTIVE status with isConsentActive true describes an active consent for the stop sharing
        // case; only the name is checked on screen.
        val consent = ConsentUiItem(
            consentId = "CON-1001", name = "Budget Buddy", consentType = ConsentType.CDR, displayConsentType = "CDR",
            contentStatus = ConsentStatus.ACTIVE, isConsentActive = true, statusDatePeriod = "Sharing until 1 Mar 2027",
            sortingActiveConsentDate = "2026-03-01", sortingCloseConsentDate = "", isStatusRevokedOrExpired = false
        )
        val intent = CdrSharingDisclosureUpdateActivity.buildConsentIntent(app, consent, isOnlySoleAccounts = true)

        val activity = Robolectric.buildActivity(CdrSharingDisclosureUpdateActivity::class.java, intent).setup().get()
        assertTrue(visibleTexts(activity).contains("Budget Buddy"))

        clickStickyButton(activity, app.getString(R.string.cdrStopSharingTitle))
        // next is assigned inside the wait lambda because the revoke completes asynchronously, and
        // nextStartedActivity removes what it returns, so the captured value is kept rather than
        // read a second time.
        var next: android.content.Intent? = null
        idleMainLooperUntil { next = shadowOf(activity).nextStartedActivity; next != null }

        assertEquals(CdrLandingActivity::class.java.name, next?.component?.className)
        // The false default means a missing extra fails the check, so the landing screen must be
        // told to fetch consents again.
        assertTrue(next!!.getBooleanExtra("SHOULD_FETCH_CONSENTS", false))
    }
}
