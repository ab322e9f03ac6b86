/*
 * Builds each screen with Robolectric, checks it stayed open, then checks its title or copy.
 * clickablePart requires exactly one ClickableSpan in a text and returns the substring that span
 * covers. textViews gathers every TextView under a view so that a description can be found by its
 * text. The TorriMex scan test also clicks the detail footer and builds the all scans screen from
 * the intent that click started.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.res.values.StringResources
import au.com.valrevan.R
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The scam call and TorriMex screens, opened with the intents that the security settings list and
 * the TorriMex screen build: each shows its copy, and the link phrase in it is the clickable part.
 */
@RunWith(RobolectricTestRunner::class)
class SecuritySettingsScreensTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun scamCallSettingsShowsItsDisclaimerWithTheSettingsLink() {
        val activity = Robolectric.buildActivity(
            ScamCallSettingsActivity::class.java, Intent(context, ScamCallSettingsActivity::class.java)
        ).setup().get()

        // isFinishing is checked first, so a screen that closes itself on opening fails here
        // rather than in a later view lookup.
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(StringResources.scamCallSettingsTitle),
            activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
        val disclaimer = activity.findViewById<TextView>(R.id.disclaimerText).text
        assertEquals(activity.getString(StringResources.disclaimerPermissionDisabled), disclaimer.toString())
        // Comparing the span's text with the link string checks that exactly the link phrase is
        // clickable, not just part of it.
        assertEquals(activity.getString(StringResources.disclaimerSettingsLink), clickablePart(disclaimer))
    }

    @Test
    fun torriMexShowsItsTitle() {
        val activity = Robolectric.buildActivity(TorriMexActivity::class.java, TorriMexActivity.createIntent(context))
            .setup().get()

        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(StringResources.torriMexTitle),
            activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
    }

    @Test
    fun torriMexListsTheLatestScansAndOpensAllOfThem() {
        val activity = Robolectric.buildActivity(TorriMexActivity::class.java, TorriMexActivity.createIntent(context))
            .setup().get()
        // Waits for the scan summary so the checks below see the loaded scans.
        idleMainLooperUntil { "Scanned for 30 days" in visibleTexts(activity) }

        val texts = visibleTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Scanned for 30 days", "18 Dec 2026", "16 Dec 2026", "Scan could not be completed")))
        // The 15 Dec scan is absent here but listed on the all scans screen, so the main screen
        // shows only some of the scans.
        assertFalse(texts.toString(), "15 Dec 2026" in texts)

        activity.findViewById<View>(R.id.detailFooterTextId).performClick()
        // The footer click only records the intent; the all scans screen is built from it here.
        val allScans = Robolectric.buildActivity(TorriMexAllScansActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        idleMainLooperUntil { "15 Dec 2026" in visibleTexts(allScans) }
        assertTrue(visibleTexts(allScans).toString(), visibleTexts(allScans).containsAll(listOf("18 Dec 2026", "15 Dec 2026")))
    }

    @Test
    fun torriMexDeactivationShowsItsDescriptionWithTheLink() {
        val activity = Robolectric.buildActivity(
            TorriMexDeactivationActivity::class.java, TorriMexDeactivationActivity.createIntent(context)
        ).setup().get()

        assertFalse(activity.isFinishing)
        val description = activity.getString(StringResources.torrimex_deactivation_description)
        // first throws if no TextView shows exactly the description, so the description must be
        // one TextView's whole text.
        val shown = textViews(activity.window.decorView).first { it.text.toString() == description }.text
        assertEquals(activity.getString(StringResources.torrimex_deactivation_link), clickablePart(shown))
    }

    private fun clickablePart(text: CharSequence): String {
        // The cast fails for a plain String; the text must carry spans.
        val spanned = text as Spanned
        // single throws unless there is exactly one ClickableSpan, so an extra or missing link
        // fails the test.
        val span = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).single()
        return spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString()
    }

    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
