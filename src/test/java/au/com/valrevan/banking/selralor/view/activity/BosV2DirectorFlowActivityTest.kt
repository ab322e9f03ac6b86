package au.com.valrevan.banking.selralor.view.activity

import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.clickComposeText
import au.com.valrevan.enterText
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.laidOutComposeTexts
import au.com.valrevan.nodes
import au.com.valrevan.texts
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.ntb.flow.ApplicationStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A director's part of a business application: the flow opens, as the directors hub of
 * BosV2ApplicationActivity opens it for a new director, at the choice of how to complete it.
 */
@RunWith(RobolectricTestRunner::class)
class BosV2DirectorFlowActivityTest {

    @Test
    fun aNewDirectorFlowStartsAtHowToComplete() {
        val activity = openDirectorFlow(resume = false)
        val description = activity.getString(au.com.valrevan.R.string.how_to_complete_second_applicant_description)

        idleMainLooperUntil { laidOutComposeTexts(activity).contains(description) }

        assertTrue(laidOutComposeTexts(activity).toString(), laidOutComposeTexts(activity).contains(description))
    }

    @Test
    fun completingTogetherHandsOverToTheDirectorWhoIsNewToUsAndGoesOnToHisLogin() {
        val activity = openDirectorFlow()
        val next = activity.getString(selralor.R.string.common_button_label)
        val together = "Complete together now"
        idleMainLooperUntil(30_000) { laidOutComposeTexts(activity).contains(together) }
        clickComposeText(activity, together)
        idleMainLooperUntil { laidOutComposeTexts(activity).contains(next) }
        // The overlay's animation loops for good, so while it shows, frames are drawn only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        clickComposeText(activity, next)

        // The overlay asks to hand the phone to the director (unnamed: no business check ran here);
        // its button closes it and goes on to his questions.
        val handOver = "joint applicant will be asked to finish their part of the application."
        frameByFrameUntil { laidOutComposeTexts(activity).contains(handOver) }
        assertTrue(laidOutComposeTexts(activity).toString(), laidOutComposeTexts(activity).contains(handOver))
        clickComposeText(activity, "Continue")
        frameByFrameUntil { !laidOutComposeTexts(activity).contains(handOver) && activity.step != ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT }
        ShadowChoreographer.setPaused(false)
        // The frame the paused clock had put off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        assertEquals(ApplicationStep.ARE_THEY_MAC_CUSTOMER, activity.step)

        // New to us: he is the application's director still to start (no login id yet), so he creates his login.
        chooseOption(activity, "No, they are new to us", next)
        assertEquals(ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN, activity.step)
    }

    /** The director's flow, opened as the directors hub opens it for the first director of [applicationId]. */
    private fun openDirectorFlow(applicationId: String = "bsa_private_company", resume: Boolean? = null): BosV2DirectorFlowActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), BosV2DirectorFlowActivity::class.java).apply {
            putExtra("application_id", applicationId)
            putExtra("director_id", 0)
            resume?.let { putExtra("is_resume_flow", it) }
        }
        return Robolectric.buildActivity(BosV2DirectorFlowActivity::class.java, intent).setup().get()
    }

    /** Moves the clock on a frame at a time, for up to 10 s, until [done]. */
    private fun frameByFrameUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    @Test
    fun anInvalidMobileNumberIsRefusedAndTheInviteCannotGoOn() {
        val activity = openDirectorFlow()
        val next = activity.getString(selralor.R.string.common_button_label)
        chooseOption(activity, "Send them an invite", next)
        chooseOption(activity, "No, they are new to us", next)
        assertEquals(ApplicationStep.INVITE_NEW, activity.step)

        enterText(activity, "123", 2)
        enterText(activity, "john@example.com", 3)
        val invalid = activity.getString(app.resourceids3.ValueTable.invalidMobileNumber)
        idleMainLooperUntil { laidOutComposeTexts(activity).contains(invalid) }

        assertTrue(laidOutComposeTexts(activity).toString(), laidOutComposeTexts(activity).contains(invalid))
        // Its Next stays disabled.
        assertTrue(nodes(activity.window.decorView).first { SemanticsActions.OnClick in it.config && next in texts(it) }
            .config.contains(SemanticsProperties.Disabled))
    }

    @Test
    fun anApplicationThatCannotBeLoadedShowsTheErrorPage() {
        // No application of this id is on the mock: the flow's start fails and shows its error page.
        val activity = openDirectorFlow("app-unknown")
        val title = activity.getString(app.resources5.ErrorResources.errorTitle)

        idleMainLooperUntil { au.com.valrevan.visibleTexts(activity).contains(title) }

        assertTrue(au.com.valrevan.visibleTexts(activity).toString(), au.com.valrevan.visibleTexts(activity).contains(title))
    }
}
