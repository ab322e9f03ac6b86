/*
 * Draws a centred error block that fills the available width. It is inset horizontally by the
 * theme's large spacing, and its children are separated by medium spacing. The children are the
 * icon, the title in primary text colour, an optional description in secondary text colour, and an
 * optional text button. All text is centred and styled from AppTheme's typography.
 */
package errorstate

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.AppTheme

/**
 * An error in place of a page's content: its icon, title and description, and a button only when
 * both [buttonText] and [onClickButton] are given.
 */
@Composable
fun ErrorStateView(
    modifier: Modifier = Modifier,
    @DrawableRes iconResId: Int,
    title: String,
    iconContentDescription: String? = null,
    description: String? = null,
    buttonText: String? = null,
    onClickButton: (() -> Unit)? = null,
) {
    // fillMaxWidth and the padding are chained after the caller's modifier, so any size or padding
    // the caller sets is applied first.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.large),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null iconContentDescription leaves the image with no description for accessibility
        // services.
        Image(painter = painterResource(iconResId), contentDescription = iconContentDescription)
        Text(
            text = title,
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title,
        )
        // With no description, no Text is emitted. spacedBy places gaps only between the children
        // that are drawn, so no empty gap is left behind.
        description?.let {
            Text(
                text = it,
                color = AppTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body,
            )
        }
        // Both values must be non-null. Text without a handler, or a handler without text, draws
        // no button at all rather than a disabled one.
        if (buttonText != null && onClickButton != null) {
            TextButton(onClick = onClickButton) {
                Text(text = buttonText, style = AppTheme.typography.body)
            }
        }
    }
}
