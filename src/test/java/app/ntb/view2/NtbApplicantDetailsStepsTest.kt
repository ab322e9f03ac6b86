package app.ntb.view2

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.intents2.IntentNavigator
import app.ntb.flow.ApplicationStep
import au.com.valrevan.R as AppR
import au.com.valrevan.banking.ntb.view.activity.NtbSearchAddressActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.clickStickyButton
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.visibleTexts
import au.com.valrevan.widget.DateEditorView
import au.com.valrevan.widget.MBEditView
import mqui.customview.MqStickyButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The individual applicant's details in the new-to-bank application, driven through the app's own flow. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class NtbApplicantDetailsStepsTest {

    private lateinit var controller: ActivityController<NtbTxnApplicationActivity>
    private val activity get() = controller.get()

    private fun findText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun type(field: EditText, text: String) {
        field.setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the application as the welcome's product choice does, goes through the offer and login, and fills in everything but the address. */
    private fun personalDetailsWithoutAddress(): View {
        controller = Robolectric.buildActivity(NtbTxnApplicationActivity::class.java, IntentNavigator().openNtbTxnApplication()).setup()
        val form = passTheOfferAndLogin(activity)
        form.findViewById<DateEditorView>(AppR.id.dateEditor).apply { setYear("1990"); setMonth("05"); setDay("15") }
        type(form.findViewById<MBEditView>(AppR.id.firstEditField).editText, "Alex")
        type(form.findViewById<MBEditView>(AppR.id.thirdEditField).editText, "Smith")
        type(form.findViewById(AppR.id.nameEditText), "0412 345 678")
        return form
    }

    @Test
    fun residentialAddress_isSearchedAndPicked_andTheFormCanGoOn() {
        val form = personalDetailsWithoutAddress()
        val residential = form.findViewById<View>(AppR.id.secondaryAddress)

        // Tapping the address field opens the address search.
        residential.findViewById<View>(AppR.id.firstField).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(NtbSearchAddressActivity::class.java.name, search.component!!.className)

        // The search lists the matches for what is typed; the first is picked.
        controller.pause()
        val searchActivity = Robolectric.buildActivity(NtbSearchAddressActivity::class.java, search).setup().get()
        searchActivity.findViewById<EditText>(AppR.id.searchBox).setText("1 George")
        val label = "1 George Street, Sydney NSW 2000"
        idleMainLooperUntil { findText(searchActivity.window.decorView, label) != null }
        assertTrue(findText(searchActivity.window.decorView, "10 George Street, Sydney NSW 2000") != null)
        var row = findText(searchActivity.window.decorView, label)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        idleMainLooperUntil { searchActivity.isFinishing }

        // The picked address comes back to the personal details, which can now go on.
        shadowOf(activity).receiveResult(search, shadowOf(searchActivity).resultCode, shadowOf(searchActivity).resultIntent)
        controller.resume()
        idleMainLooperUntil { visibleTexts(activity).contains("1 George Street") }
        assertTrue(form.findViewById<MqStickyButton>(AppR.id.submitButton).primaryEnabled)
    }

    @Test
    fun verifiedMobile_checksTheApplication_andGoesOnToTheNextStep() {
        val form = personalDetailsWithoutAddress()
        val residential = form.findViewById<View>(AppR.id.secondaryAddress)
        residential.findViewById<View>(AppR.id.titleText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        type(residential.findViewById<MBEditView>(AppR.id.secondField).editText, "1 George Street")
        clickStickyButton(form.findViewById<MqStickyButton>(AppR.id.submitButton))
        var verify: Intent? = null
        idleMainLooperUntil { verify = shadowOf(activity).nextStartedActivity ?: verify; verify != null }

        // The device check answers verified while the application waits behind it.
        controller.pause()
        shadowOf(activity).receiveResult(verify, android.app.Activity.RESULT_OK, Intent().putExtra("verify_result", true))
        controller.resume()

        // The application is checked for the entered name and the flow moves on to verifying the identity.
        idleMainLooperUntil { activity.supportFragmentManager.fragments.any { (it as? BaseApplicationFragment)?.step == ApplicationStep.VERIFY_IDENTITY } }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun personalDetails_withNoAddressChosen_doNotGoOn() {
        val form = personalDetailsWithoutAddress()

        val next = form.findViewById<MqStickyButton>(AppR.id.submitButton)
        assertFalse(next.primaryEnabled)
        clickStickyButton(next)
        idleMainLooperUntil(1_000) { false }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.supportFragmentManager.fragments.any { it is PersonalDetailsFragment })
    }
}
