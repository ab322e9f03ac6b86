package au.com.valrevan.banking.selralor.view.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.intents2.IntentNavigator
import app.ntb.flow.ApplicationStep
import au.com.valrevan.banking.selralor.ui.widget.compose.MBSearchTextField
import au.com.valrevan.clickComposeText
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.laidOutComposeTexts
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
 * flow on to the business search.
 */
@RunWith(RobolectricTestRunner::class)
class BosV2ApplicationActivityTest {

    @Test
    fun aNewBusinessApplicationStartsAtTheIntroAndGoesOnToTheBusinessSearch() {
        val activity = Robolectric.buildActivity(BosV2ApplicationActivity::class.java, IntentNavigator().openBosV2Application()).setup().get()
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
        assertTrue(find(activity.window.decorView, MBSearchTextField::class.java) != null)
    }

    private fun <T : View> find(view: View, type: Class<T>, where: (T) -> Boolean = { true }): T? =
        if (type.isInstance(view) && where(type.cast(view)!!)) type.cast(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type, where) } }
}
