/*
 * Binds ConsentAccountUiItem rows into a ConsentAccountViewHolder inflated against a FrameLayout
 * and checks which views are shown. It also checks which callbacks fire on clicks. JUnit makes a
 * new instance of the class per test, so each test starts with a fresh holder. The exception is
 * the reuse test, which binds twice to the same holder to check that the second bind overrides
 * what the first one set. Callbacks write into local vars, so a test can see whether they ran and
 * with what.
 */
package app.consent.ui

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.R
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentAccountUiItem
import com.valrevan.service.api.consents.model.ConsentOwnershipType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentAccountViewHolderTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val holder = ConsentAccountViewHolder(LayoutInflater.from(context), FrameLayout(context))

    /**
     * Only the ownership, sharing flag, non-discloser option and secondary flag vary between
     * tests. The identifier, name, number, BSB and status are fixed.
     */
    private fun account(
        ownership: ConsentOwnershipType?,
        sharing: Boolean?,
        nonDiscloser: Boolean = false,
        secondary: Boolean? = null
    ) = ConsentAccountUiItem(
        accountIdentifier = "a1", productCode = "TXN", ownershipType = ownership,
        accountName = "Everyday", accountNumber = "12345678", accountBsb = "062000", status = "ACTIVE",
        dataSharingFlag = sharing, isDisclosureOptionNonDisclosure = nonDiscloser, isSecondary = secondary
    )

    /**
     * Looks views up inside the holder's itemView, so the test sees exactly what was bound.
     */
    private fun view(id: Int): View = holder.itemView.findViewById(id)

    @Test
    fun aSharedJointAccountOfUnknownSecondaryStatusCanBeStopped() {
        // Stays null unless the info icon's callback runs. When it runs, it holds the label and
        // modal string ids.
        var infoShown: Pair<Int, Int>? = null
        var stopped = false
        // A joint account that is sharing, with a null creatorFlag and a null secondary flag, in
        // an active consent.
        holder.bindConsentAccount(
            account(ConsentOwnershipType.JOINT, sharing = true), creatorFlag = null, isConsentActive = true,
            showDivider = false, onInfoButtonClick = { label, modal -> infoShown = label to modal },
            onDisableButtonClicked = { stopped = true }
        )

        // These text checks compare against the app's English string resources.
        assertEquals("Sharing data", (view(R.id.consent_account_sharing_status_text) as TextView).text.toString())
        assertEquals(View.VISIBLE, view(R.id.consent_account_joint_owner_text).visibility)
        assertEquals(View.GONE, view(R.id.consent_account_sole_owner_text).visibility)
        assertEquals(View.GONE, view(R.id.consent_account_divider).visibility)
        // Not a non-discloser and no creator flag: no info text, so no info icon.
        assertEquals(View.GONE, view(R.id.consent_account_info_icon).visibility)

        // Clicking the disable button must reach onDisableButtonClicked.
        view(R.id.consent_account_disable_button).performClick()
        assertTrue(stopped)
        // The info callback was never triggered, so nothing was recorded.
        assertEquals(null, infoShown)
    }

    @Test
    fun aJointNonDiscloserAccountExplainsItselfAndCannotBeStoppedWhenNotShared() {
        var infoShown: Pair<Int, Int>? = null
        // The only account in these tests with the non-discloser option, and it is not sharing.
        // creatorFlag is false here.
        holder.bindConsentAccount(
            account(ConsentOwnershipType.JOINT, sharing = false, nonDiscloser = true), creatorFlag = false,
            isConsentActive = true, showDivider = true, onInfoButtonClick = { label, modal -> infoShown = label to modal },
            onDisableButtonClicked = {}
        )

        assertEquals(View.VISIBLE, view(R.id.consent_account_info_icon).visibility)
        // The click must send the not-sharing status label together with the joint non-discloser
        // explanation text.
        view(R.id.consent_account_info_icon).performClick()
        assertEquals(
            R.string.consent_record_status_not_share to
                R.string.consent_account_info_primary_implied_non_discloser_joint_text,
            infoShown
        )
        // An account that is not sharing offers no way to stop sharing.
        assertEquals(View.GONE, view(R.id.consent_account_disable_button).visibility)
        assertEquals(View.VISIBLE, view(R.id.consent_account_divider).visibility)
    }

    @Test
    fun anUnknownSharingFlagHidesTheStatus() {
        // A sole account whose sharing flag is null, with creatorFlag true.
        holder.bindConsentAccount(
            account(ConsentOwnershipType.SOLE, sharing = null), creatorFlag = true, isConsentActive = true,
            showDivider = false, onInfoButtonClick = { _, _ -> }, onDisableButtonClicked = {}
        )

        assertEquals(View.GONE, view(R.id.consent_account_sharing_status_text).visibility)
        assertEquals(View.VISIBLE, view(R.id.consent_account_sole_owner_text).visibility)
        // The disable button is hidden here even though the consent is active and creatorFlag is
        // true.
        assertEquals(View.GONE, view(R.id.consent_account_disable_button).visibility)
    }

    @Test
    fun aRowReusedForAKnownSharingFlagShowsTheStatusAgain() {
        holder.bindConsentAccount(
            account(ConsentOwnershipType.SOLE, sharing = null), creatorFlag = true, isConsentActive = true,
            showDivider = false, onInfoButtonClick = { _, _ -> }, onDisableButtonClicked = {}
        )
        // Rebinding the same holder with a known flag must undo the GONE that the null flag set
        // before.
        holder.bindConsentAccount(
            account(ConsentOwnershipType.SOLE, sharing = false), creatorFlag = true, isConsentActive = true,
            showDivider = false, onInfoButtonClick = { _, _ -> }, onDisableButtonClicked = {}
        )

        val status = view(R.id.consent_account_sharing_status_text) as TextView
        assertEquals(View.VISIBLE, status.visibility)
        assertEquals("Not sharing data", status.text.toString())
    }
}
