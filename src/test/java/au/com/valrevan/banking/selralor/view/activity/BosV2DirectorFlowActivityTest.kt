package au.com.valrevan.banking.selralor.view.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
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
        val intent = Intent(ApplicationProvider.getApplicationContext(), BosV2DirectorFlowActivity::class.java).apply {
            putExtra("application_id", "bsa_private_company")
            putExtra("director_id", 0)
            putExtra("is_resume_flow", false)
        }
        val activity = Robolectric.buildActivity(BosV2DirectorFlowActivity::class.java, intent).setup().get()
        val description = activity.getString(au.com.valrevan.R.string.how_to_complete_second_applicant_description)

        idleMainLooperUntil { laidOutComposeTexts(activity).contains(description) }

        assertTrue(laidOutComposeTexts(activity).toString(), laidOutComposeTexts(activity).contains(description))
    }

    @Test
    fun anInvalidMobileNumberIsRefusedAndTheInviteCannotGoOn() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), BosV2DirectorFlowActivity::class.java).apply {
            putExtra("application_id", "bsa_private_company")
            putExtra("director_id", 0)
        }
        val activity = Robolectric.buildActivity(BosV2DirectorFlowActivity::class.java, intent).setup().get()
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
        val intent = Intent(ApplicationProvider.getApplicationContext(), BosV2DirectorFlowActivity::class.java).apply {
            putExtra("application_id", "app-unknown")
            putExtra("director_id", 0)
        }
        val activity = Robolectric.buildActivity(BosV2DirectorFlowActivity::class.java, intent).setup().get()
        val title = activity.getString(app.resources5.ErrorResources.errorTitle)

        idleMainLooperUntil { au.com.valrevan.visibleTexts(activity).contains(title) }

        assertTrue(au.com.valrevan.visibleTexts(activity).toString(), au.com.valrevan.visibleTexts(activity).contains(title))
    }
}
