/*
 * Checks the screen that collects a tax file number (TFN) for an offer, and what it hands back as
 * its activity result. Each test launches the activity from the intent that
 * ZalneVelActivity.createIntent builds, drives it through its views, and reads the result back
 * through ZalneVelActivity.getResult. The first test covers the typed-number path and its two
 * errors. The second covers the exemption and no-details paths.
 */
package au.com.valrevan.banking.offers.view.activity

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import app.res.ids2.IconIds
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.clickStickyButton
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.repository.offers.model.OfferData
import au.com.valrevan.repository.offers.model.TfnProperties
import au.com.valrevan.visibleTexts
import au.com.valrevan.widget.SelectFabView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tax file number step of an offer, opened with the intent the offers list builds
 * (ZalneVelActivity.createIntent): a typed TFN comes back as the screen's result once it is long enough
 * and passes the check; an exemption picked on the exemption step, or no details, comes back instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class ZalneVelActivityTest {

    /**
     * Robolectric's application instance, used both to build the intent and to resolve the string
     * resources the assertions compare against.
     */
    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()
    /**
     * One set of properties shared by every launch: a single holder, editing enabled, the
     * no-details option enabled, and nothing preselected.
     */
    private val properties = TfnProperties(
        isSingle = true, isEditEnabled = true, isNoTfnDetailsEnabled = true,
        isUseExistingDetailsEnabled = false, useProvidedSelected = false
    )

    /**
     * setup() takes the activity through create, start and resume. Each call builds a fresh
     * activity, so a test that has finished one activity can open another.
     */
    private fun open(): ZalneVelActivity = Robolectric.buildActivity(
        ZalneVelActivity::class.java, ZalneVelActivity.createIntent(app, properties)
    ).setup().get()

    /**
     * The result is read only after the activity has finished with RESULT_OK. A null return means
     * getResult found no TFN input in the result intent.
     */
    private fun result(activity: Activity): OfferData.TfnUserInput? {
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return ZalneVelActivity.getResult(shadowOf(activity).resultIntent)
    }

    @Test
    fun returnsTheTypedTfnOnceItIsValid() {
        val activity = open()
        // Passing the visible texts as the message makes a failed check print what the screen
        // actually showed.
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf("Your tax file number", "Enter your tax file number")))

        val field = activity.findViewById<EditText>(R.id.editTaxFileNumber)
        // Seven digits are too short, so Confirm keeps the activity open and shows the too-short
        // error.
        field.setText("1234567")
        clickStickyButton(activity, app.getString(R.string.confirm))
        assertFalse(activity.isFinishing)
        assertTrue(visibleTexts(activity).contains(app.getString(R.string.tfn_error_too_short)))

        // Nine digits that fail the TFN check.
        field.setText("123456789")
        clickStickyButton(activity, app.getString(R.string.confirm))
        assertFalse(activity.isFinishing)
        assertTrue(visibleTexts(activity).contains(app.getString(R.string.tfn_error_invalid)))

        // Setting a valid number removes the invalid-number error before Confirm is tapped. The
        // error follows the text, not the button.
        field.setText("123456782")
        assertFalse(visibleTexts(activity).contains(app.getString(R.string.tfn_error_invalid)))
        clickStickyButton(activity, app.getString(R.string.confirm))
        assertEquals("123456782", result(activity)?.tfn)
    }

    @Test
    fun returnsThePickedExemptionOrNoDetails() {
        val activity = open()
        // The exemption step appears only after the main looper runs the work that the click
        // posts.
        activity.findViewById<android.view.View>(R.id.btnException).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).contains(app.getString(R.string.codes4_tfn_reason_title_single)))

        activity.findViewById<android.view.View>(R.id.fl_social_security_wrapper).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tapped option is the one ticked.
        assertEquals(IconIds.ic_tick_selected, tick(activity, R.id.fab_social_security))
        assertEquals(IconIds.ic_tick_unselected, tick(activity, R.id.fab_other_security))
        clickStickyButton(activity, app.getString(R.string.confirm))
        // Choosing the social-security option comes back as an exemption value of 1.
        assertEquals(1, result(activity)?.exemption)

        // A second activity is needed because the first one has already finished with its result.
        val noDetails = open()
        noDetails.findViewById<android.view.View>(R.id.btnNoDetails).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(visibleTexts(noDetails).contains(app.getString(R.string.tfn_no_details)))
        clickStickyButton(noDetails, app.getString(R.string.confirm))
        assertEquals(true, result(noDetails)?.noDetails)
    }

    /**
     * Reads, through Robolectric's drawable shadow, the resource id that the tick ImageView inside
     * the given SelectFabView was created from.
     */
    private fun tick(activity: Activity, fab: Int): Int =
        shadowOf(activity.findViewById<SelectFabView>(fab).findViewById<ImageView>(widgetres.ViewIds.image_tick).drawable).createdFromResId
}
