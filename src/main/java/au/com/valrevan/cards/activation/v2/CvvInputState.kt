/*
 * CVV field states that set the help-text style, a validity flag and an optional message. Idle
 * keeps the base defaults, Disabled changes only the style, and Error adds an error style and
 * localized text. All three report invalid.
 */
package au.com.valrevan.cards.activation.v2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.io.Serializable
import mqui.compose.HelpTextStyle
import res.CardStrings

sealed class CvvInputState : Serializable {

    open val style: HelpTextStyle = HelpTextStyle.DEFAULT

    open val valid: Boolean = false

    /**
     * Composable because Error resolves its text with stringResource, which needs a composition.
     */
    @Composable
    open fun getMessage(): String? = null

    object Idle : CvvInputState()

    object Disabled : CvvInputState() {
        override val style: HelpTextStyle = HelpTextStyle.DISABLED
    }

    object Error : CvvInputState() {
        override val style: HelpTextStyle = HelpTextStyle.ERROR

        override val valid: Boolean = false

        @Composable
        override fun getMessage(): String {
            return stringResource(id = CardStrings.cvvError)
        }
    }

}
