/*
 * Provides preview composables for the update-contact error screen and lambdas that wrap them.
 * Each screen preview builds a live chat destination for the email contact method and passes one
 * ScreenDetails variant to updateContactErrorScreen: a help centre screen, a live chat screen with
 * an icon and message, a live chat screen with a button label, or a plain error message. The blank
 * and back lambdas are public, and the other lambdas stay private to this object.
 */
package app.contact.error

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import app.profile2.ContactErrorDestination
import app.profile2.ContactMethod
import app.ui.theme.MqTheme
import g0.d
import icons.Drawables

object UpdateContactErrorComposables {
    /**
     * Produces no UI, because EmptyPreview has an empty body.
     */
    val blankContentLambda = @Composable {
        EmptyPreview()
    }

    val backIconLambda = @Composable {
        BackButtonPreview()
    }

    private val errorTitleLambda = @Composable {
        ErrorTitlePreview()
    }

    private val emailErrorLambda = @Composable {
        EmailErrorPreview()
    }

    private val changeFormGotoLambda = @Composable {
        ChangeFormGotoPreview()
    }

    private val changeFormErrorLambda = @Composable {
        ChangeFormErrorMessagePreview()
    }

    @Composable
    private fun BackButtonPreview() {
        // Passes the close icon, the description "Back" and the red theme tint.
        d(
            painterResource(Drawables.ic_close),
            "Back",
            tint = MqTheme.colors.touchstoneRed80,
        )
    }

    @Preview
    @Composable
    private fun EmailErrorPreview() {
        val content = ContactErrorDestination.LiveChat(screenType = ContactMethod.EMAIL)
        updateContactErrorScreen(
            ScreenDetails.HelpCentre(
                "Error title",
                content.screenType,
            ),
        )
    }

    @Composable
    private fun EmptyPreview() {
    }

    @Preview
    @Composable
    private fun ChangeFormErrorMessagePreview() {
        val content = ContactErrorDestination.LiveChat(screenType = ContactMethod.EMAIL)
        // The time zone is the fixed string AEST here, and the destination itself is also passed
        // as args.
        updateContactErrorScreen(
            ScreenDetails.LiveChat(
                Drawables.ic_error,
                "Change Form",
                "Error message",
                screenType = content.screenType,
                timeZone = "AEST",
                args = content,
            ),
        )
    }

    @Preview
    @Composable
    private fun ErrorTitlePreview() {
        val content = ContactErrorDestination.LiveChat(screenType = ContactMethod.EMAIL)
        // Only this preview uses the ErrorMessage variant, with the title before the screen type
        // and the message after it.
        updateContactErrorScreen(
            ScreenDetails.ErrorMessage(
                "Error title",
                content.screenType,
                "Error message",
            ),
        )
    }

    @Preview
    @Composable
    private fun ChangeFormGotoPreview() {
        val content = ContactErrorDestination.LiveChat(screenType = ContactMethod.EMAIL)
        // Same destination as the message preview, but with a button.
        updateContactErrorScreen(
            ScreenDetails.LiveChat(
                errorTitle = "Change Form",
                primaryButtonLabel = "Go to accounts",
                screenType = content.screenType,
                timeZone = "AEST",
                args = content,
            ),
        )
    }
}
