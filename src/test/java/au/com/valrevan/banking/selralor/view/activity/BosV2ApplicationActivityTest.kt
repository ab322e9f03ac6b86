package au.com.valrevan.banking.selralor.view.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.intents2.IntentNavigator
import app.ntb.flow.ApplicationStep
import au.com.valrevan.MBankingApplication
import au.com.valrevan.R
import au.com.valrevan.banking.selralor.ui.widget.compose.MBSearchTextField
import au.com.valrevan.clickComposeText
import au.com.valrevan.clickStickyButton
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.laidOutComposeTexts
import au.com.valrevan.visibleTexts
import mqui.customview.MqStickyButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A business applies for an account: the application opens, as ChooseProductTypeActivity opens it
 * (IntentNavigator.openBosV2Application), at the intro of the business flow; its button moves the
 * flow on to the business search, which finds the businesses of the mock's searchBusinessEntities.
 * A business chosen there goes on to its eligibility check.
 */
@RunWith(RobolectricTestRunner::class)
class BosV2ApplicationActivityTest {

    private val found = "Citizen Holdings Pty Ltd"

    /** Opens the application with [intent], passes the intro and searches for "Citizen". */
    private fun searchForCitizen(intent: Intent): BosV2ApplicationActivity {
        val activity = Robolectric.buildActivity(BosV2ApplicationActivity::class.java, intent).setup().get()
        // The intro's button carries the step's title from the resource provider.
        val button = "bsa_st_signup_intro"
        idleMainLooperUntil { laidOutComposeTexts(activity).contains(button) }
        assertEquals(laidOutComposeTexts(activity).toString(), ApplicationStep.INTRO_STEP1, activity.step)

        // The button is enabled once the intro's animation has run (three seconds).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        idleMainLooperUntil { laidOutComposeTexts(activity).contains(button) }
        clickComposeText(activity, button)
        // The step's fragment sits in the Compose host, which lays it out in its draw pass (none here).
        idleMainLooperUntil { laidOutComposeTexts(activity); find(activity.window.decorView, MBSearchTextField::class.java) != null }
        assertEquals(ApplicationStep.BUSINESS_ENTITY_NAME_SEARCH, activity.step)

        // Typing a name searches (after the field's debounce) and lists the matches.
        find(activity.window.decorView, MBSearchTextField::class.java)!!.onTextChanged!!.invoke("Citizen")
        idleMainLooperUntil { laidOutComposeTexts(activity); visibleTexts(activity).contains(found) }
        return activity
    }

    @Test
    fun aNewBusinessApplicationStartsAtTheIntroAndSearchesForTheBusiness() {
        val activity = searchForCitizen(IntentNavigator().openBosV2Application())

        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).contains(found))
    }

    @Test
    fun aChosenBusinessGoesOnToItsEligibilityCheck() {
        // A saved application, as ResumeApplicationActivity loads it and opens the flow with it.
        val component = ApplicationProvider.getApplicationContext<MBankingApplication>().createAppComponent()
        val application = component.ntbRepository().getApplication("bsa_private_company").blockingGet()
        val activity = searchForCitizen(IntentNavigator().openBosV2Application(application))
        val search = activity.supportFragmentManager.findFragmentByTag("BUSINESS_ENTITY_NAME_SEARCH")!!.requireView()

        var row: View = find(search, TextView::class.java) { it.text.toString() == found }!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        idleMainLooperUntil { laidOutComposeTexts(activity); search.findViewById<MqStickyButton>(R.id.stickyButton).primaryEnabled }
        val next = search.findViewById<MqStickyButton>(R.id.stickyButton)
        clickStickyButton(next)

        idleMainLooperUntil { activity.supportFragmentManager.findFragmentByTag("BUSINESS_ENTITY_ELIGIBILITY_CHECK")?.view != null }
        assertEquals(activity.supportFragmentManager.fragments.toString(), ApplicationStep.BUSINESS_ENTITY_ELIGIBILITY_CHECK, activity.step)
    }

    private fun <T : View> find(view: View, type: Class<T>, where: (T) -> Boolean = { true }): T? =
        if (type.isInstance(view) && where(type.cast(view)!!)) type.cast(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type, where) } }
}
