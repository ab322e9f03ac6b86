/*
 * Builds a full-screen error page as a column: an optional close button at the top, then a
 * scrollable block with an error image, title and optional message, then a primary button and an
 * optional secondary button at the bottom. The scrollable block takes all height not used by the
 * close button and the buttons, so the buttons stay at the bottom while long text scrolls. The
 * close icon comes from NotificationFullScreenErrorComposables, and every callback is passed
 * straight through to its button.
 */
package settings.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import designsystem.compose.AppButton
import mqui.compose.ButtonVariant
import icons.Drawables
import theme.AppTheme

@Composable
internal fun NotificationFullScreenError(
    title: String,
    message: String?,
    actionButtonText: String,
    onClickClose: (() -> Unit)? = null,
    onClickActionButton: () -> Unit,
    secondaryButtonText: String? = null,
    onClickSecondaryButton: (() -> Unit)? = null,
) = Column(
    modifier = Modifier
        .background(AppTheme.colors.background),
    horizontalAlignment = Alignment.Start) {
    // The close button is drawn only when onClickClose is non-null. statusBarsPadding keeps it
    // below the system status bar, and the fixed 48dp width gives it a constant touch target.
    onClickClose?.let {
        IconButton(
            onClick = it,
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = 8.dp)
                .width(48.dp),
            content = NotificationFullScreenErrorComposables.closeIconLambda,
        )
    }
    // Scrollable content takes the space left above the buttons
    Column(
        modifier = Modifier
            .weight(1f)
            .verticalScroll(rememberScrollState())
    ) {
        // The image is decorative, so it has no content description; the title next to it carries
        // the meaning.
        Image(
            painter = painterResource(Drawables.error),
            contentDescription = null,
            modifier = Modifier.padding(start = 24.dp, top = 24.dp)
        )
        Text(
            text = title,
            modifier = Modifier
                .padding(top = 21.dp)
                .padding(horizontal = 24.dp),
            style = AppTheme.typography.headlineSmall,
            color = AppTheme.colors.text
        )
        // A null message leaves only the image and title in the scrollable block.
        message?.let {
            Text(
                text = message,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .padding(horizontal = 24.dp),
                style = AppTheme.typography.bodySmall,
                color = AppTheme.colors.text
            )
        }
    }
    // The primary button is always shown and is outside the scrolling column, so it stays visible
    // however long the message is.
    AppButton(
        text = actionButtonText,
        onClick = onClickActionButton,
        modifier = Modifier
            .navigationBarsPadding()
            .padding(16.dp)
            .fillMaxWidth()
    )
    // The secondary button needs both its text and its callback; if only one of them is given, no
    // secondary button is drawn and no error is raised.
    if(secondaryButtonText != null && onClickSecondaryButton != null) {
        AppButton(
            text = secondaryButtonText,
            onClick = onClickSecondaryButton,
            variant = ButtonVariant.SECONDARY,
            modifier = Modifier
                .navigationBarsPadding()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxWidth()
        )
    }
}
