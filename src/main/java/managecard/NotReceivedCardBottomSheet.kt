/*
 * Private composables that render NotReceivedCardBottomSheetContent with fixed sample text inside
 * a box filled with the theme background colour. Every callback is an empty lambda, so pressing
 * the buttons or the phone link does nothing.
 */
package managecard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppTheme
import androidx.compose.ui.text.AnnotatedString

/**
 * Fills the width but sets no height, so it measures zero tall.
 */
@Composable
private fun buildSpacer() {
    Spacer(modifier = Modifier.fillMaxWidth())
}

@Composable
private fun buildSheet() {
    // The box paints AppTheme's background colour behind the sheet content, which sets no colour
    // of its own here.
    Box(
        modifier = Modifier
            .background(AppTheme.colors.background),
    ) {
        // Passes no mailing address or dispatch date and shows the action as a secondary button.
        NotReceivedCardBottomSheetContent(
            title = "I haven't received my card",
            description = AnnotatedString(
                "Please request a replacement using the form in our Help Centre. You can also place a temporarily lock on the card for security. To report any suspicious transactions, call us on 555 0100.\n\nNote that additional cardholders cannot request a replacement online.",
            ),
            actionLabel = "Help Centre",
            isSecondaryButton = true,
            action = {},
            onPhoneCall = {},
            onDismiss = {},
        )
    }
}

@Composable
private fun buildPreviewSheet() {
    Box(
        modifier = Modifier
            .background(AppTheme.colors.background),
    ) {
        // Unlike buildSheet, this supplies a mailing address and dispatch date and shows the
        // action as a primary button, because isSecondaryButton is false, with a different label.
        NotReceivedCardBottomSheetContent(
            title = "I haven't received my card",
            description = AnnotatedString(
                "Please request a replacement using the form in our Help Centre. You can also place a temporarily lock on the card for security. To report any suspicious transactions, call us on 555 0100.\n\nNote that additional cardholders cannot request a replacement online.",
            ),
            mailingAddress = "123 Example St, Sydney, NSW 2000",
            dispatchDate = "10 November 2023",
            actionLabel = "Report lost or stolen",
            isSecondaryButton = false,
            action = {},
            onPhoneCall = {},
            onDismiss = {},
        )
    }
}
