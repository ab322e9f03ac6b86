/*
 * Holds shared composable lambdas for the contact-us card, each built once on the object.
 */
package contactus

import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas for the contact-us card.
 */
internal object ComposeContactUsCardSingletons {

    /**
     * Default for the layout overload's content parameter, so cards without extra content draw
     * nothing after the subtitle.
     */
    val emptyContent: @Composable () -> Unit = {
        // Renders nothing
    }

    val firstCardContent: @Composable () -> Unit = {
        ComposeContactUsCard(cardType = ContactUsCardType.chatWithUs)
    }

    val secondCardContent: @Composable () -> Unit = {
        ComposeContactUsCard(cardType = ContactUsCardType.email)
    }

    val thirdCardContent: @Composable () -> Unit = {
        ComposeContactUsCard(cardType = ContactUsCardType.helpCenter)
    }

}
