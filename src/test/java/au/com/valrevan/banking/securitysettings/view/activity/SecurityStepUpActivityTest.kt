/*
 * Robolectric tests open the security level screens as real activities through a shared
 * OpenedScreens holder, and the @After hook closes them so no screen outlives its test. Each test
 * first waits on the main looper until the screen shows the level the mock loaded. It then acts on
 * the screen and checks the result through the latest toast texts and the next activity
 * Robolectric's shadow recorded. The explanation screen is reached in two ways: from the form's
 * action icon and from a Compose text on the multi-factor settings.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.binding.screens.FormScreenBinding
import au.com.valrevan.R
import au.com.valrevan.banking.securitysettings.OpenedScreens
import au.com.valrevan.banking.securitysettings.latestToastTexts
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import au.com.valrevan.idleMainLooperUntil
import au.com.valrevan.visibleTexts
import au.com.valrevan.widget.OneUISeekBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The security level screens, opened as the security settings lists open them: they show the mock's
 * current level, save a new one (the saved level's toast, back to the list), and open the levels'
 * explanation.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityStepUpActivityTest {

    private val screens = OpenedScreens()
    /**
     * A getter, so the application context is fetched each time it is used rather than once when
     * the test instance is built.
     */
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun tearDown() = screens.closeAll()

    /**
     * Binds the generated form binding to a view that is already inflated, so the tiles, link and
     * icon are read through its fields rather than by id lookups.
     */
    private fun View.formBinding() = FormScreenBinding.bind(this)

    @Test
    fun stepUpSavesTheChosenLevel() {
        val stepUp = screens.open(SecurityStepUpActivity::class.java, SecurityStepUpActivity.createIntent(context))
        val seekBar = stepUp.findViewById<OneUISeekBar>(R.id.seek_bar)
        val continueButton = stepUp.findViewById<TextView>(R.id.continue_button)
        // Point 1 is the level the mock loaded, and the button is asserted disabled there. Moving
        // to point 2 must enable it, so the test checks that the button follows a change away from
        // the loaded level.
        idleMainLooperUntil { seekBar.currentSeekPoint == 1 }
        assertFalse(continueButton.isEnabled)

        seekBar.currentSeekPoint = 2
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()
        idleMainLooperUntil { latestToastTexts().isNotEmpty() }
        // The first argument prints the toast texts if the assertion fails.
        assertTrue(latestToastTexts().toString(), latestToastTexts().contains(stepUp.getString(R.string.securityLevelSuccess)))
        // Matches on a substring of the class name, because the list activity's class is not
        // imported here.
        assertTrue(shadowOf(stepUp).nextStartedActivity.component!!.className.contains("SecuritySettingsListActivity"))
    }

    @Test
    fun levelsWithoutStandardSaveTheChosenTileAndOpenTheExplanation() {
        val stepUp = screens.open(SecurityStepUpWithoutStandardLevelActivity::class.java,
            SecurityStepUpWithoutStandardLevelActivity.createIntent(context))
        // The form layout is the first child of the window's content frame. The cast is needed
        // because android.R.id.content is looked up as a plain View.
        val form = stepUp.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) }.formBinding()
        // A checked first tile is this screen's loaded state. The link text acts as the save
        // button and stays disabled until a different tile is chosen.
        idleMainLooperUntil { form.firstTile.isChecked }
        assertFalse(form.linkText.isEnabled)

        form.secondTile.performClick()
        assertTrue(form.secondTile.isChecked)
        assertTrue(form.linkText.isEnabled)
        form.linkText.performClick()
        idleMainLooperUntil { latestToastTexts().isNotEmpty() }
        assertTrue(latestToastTexts().toString(), latestToastTexts().contains(stepUp.getString(R.string.securityLevelSuccess)))
        assertTrue(shadowOf(stepUp).nextStartedActivity.component!!.className.contains("SecuritySettingsListActivity"))

        form.actionIcon.performClick()
        // The intent recorded for the action icon is opened as a real screen, so the explanation's
        // visible texts can be checked.
        val info = screens.open(shadowOf(stepUp).nextStartedActivity)
        assertEquals(SecurityStepUpInfoActivity::class.java, info.javaClass)
        assertTrue(visibleTexts(info).toString(), visibleTexts(info).contains(info.getString(R.string.security_step_up_title)))
    }

    @Test
    fun multiFactorSettingsOpenTheLevelsExplanation() {
        val mfa = screens.open(MultiFactorAuthenticationSecuritySettingsActivity::class.java,
            Intent(context, MultiFactorAuthenticationSecuritySettingsActivity::class.java))
        // The Compose label appears only after the screen has loaded, so the click waits until it
        // is present.
        idleMainLooperUntil { composeTexts(mfa).contains(mfa.getString(R.string.mfa_settings_security_level)) }
        clickComposeText(mfa, mfa.getString(R.string.mfa_settings_security_level))
        // Unlike the tests above, this one compares the exact class name.
        assertEquals(SecurityStepUpInfoActivity::class.java.name, shadowOf(mfa).nextStartedActivity.component!!.className)
    }
}
