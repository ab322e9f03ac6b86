/*
 * Checks ErrorMessageMapper and PinErrorMessages under Robolectric: a known code maps to a
 * resource text, an unknown one falls back to the server's description and then the generic text,
 * and match tags network failures and errors without a code before any code lookup.
 */
package app.errors5

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.exception.NetworkMacServiceThrowable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import res.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorMessageMapperTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun knownCodeGivesItsTextWithTheAppName() {
        // PWD_EXPIRED_ERR maps to a format string filled with the app name, and the server text is
        // ignored.
        val message = ErrorMessageMapper(context).getErrorMessage("PWD_EXPIRED_ERR", "server text")

        assertEquals(
            context.getString(
                R.string.globalTEMPpassword_has_expired_use_password_UseReset_app_name_login_screen,
                context.getString(R.string.app_name)
            ),
            message
        )
    }

    @Test
    fun unknownCodeFallsBackToTheDescriptionThenTheGenericText() {
        val mapper = ErrorMessageMapper(context)

        assertEquals("server text", mapper.getErrorMessage("SOMETHING_NEW", "server text"))
        // With no description, the generic unexpected-error text comes back.
        assertEquals(
            context.getString(R.string.generalTEMPunexpected_error),
            mapper.getErrorMessage("SOMETHING_NEW", null)
        )
    }

    @Test
    fun pinMessagesOverrideOnlyThePinCodes() {
        // PinErrorMessages must give its own texts for the pin mismatch and wrong new-pin length
        // codes.
        val mapper = PinErrorMessages(context)

        assertEquals(
            context.getString(R.string.pin_not_accepted_error),
            mapper.getErrorMessage("UI_ERROR_PIN_MISMATCH", null)
        )
        assertEquals(
            context.getString(R.string.registerTEMPpin_wrong_length),
            mapper.getErrorMessage("REQ_INVALID_USR_NEWPIN_ERR", null)
        )
    }

    @Test
    fun networkFailureIsTaggedBeforeAnyCodeLookup() {
        // The code PWD_EXPIRED_ERR has a mapping, yet the message starts with "Network ", so the
        // network type is checked before the code.
        val matched = ErrorMessageMapper(context).match(NetworkMacServiceThrowable("PWD_EXPIRED_ERR", "offline"))

        assertEquals(true, matched.message!!.startsWith("Network "))
    }

    @Test
    fun unlistedErrorWithNoCodeIsMarkedAsSuch() {
        // A plain throwable with a null code is marked with a "No code " prefix.
        val matched = ErrorMessageMapper(context).match(MacServiceThrowable(500, "type", null, "boom"))

        assertEquals(true, matched.message!!.startsWith("No code "))
    }
}
