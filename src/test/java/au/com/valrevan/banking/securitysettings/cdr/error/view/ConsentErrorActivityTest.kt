/*
 * Opens the error screen from its own createIntent, checks that the apology string is among its
 * Compose texts, then taps the button labelled with the data trust button string and expects the
 * activity to be finishing.
 */
package au.com.valrevan.banking.securitysettings.cdr.error.view

import androidx.test.core.app.ApplicationProvider
import securitysettings.R
import au.com.valrevan.banking.securitysettings.OpenedScreens
import au.com.valrevan.clickComposeText
import au.com.valrevan.composeTexts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The consent error, opened as the consents and a consent's details open it when they can't load, explains and closes. */
@RunWith(RobolectricTestRunner::class)
class ConsentErrorActivityTest {

    private val screens = OpenedScreens()

    @After
    fun tearDown() = screens.closeAll()

    @Test
    fun explainsAndCloses() {
        val error = screens.open(ConsentErrorActivity::class.java,
            ConsentErrorActivity.createIntent(ApplicationProvider.getApplicationContext()))
        // The failure message is the full list of Compose texts, so a failing run shows what was
        // on screen.
        assertTrue(composeTexts(error).toString(), error.getString(R.string.cdr_sorry_we_cant_load_your_details) in composeTexts(error))

        clickComposeText(error, error.getString(R.string.cdr_data_trust_button_message))
        assertTrue(error.isFinishing)
    }
}
