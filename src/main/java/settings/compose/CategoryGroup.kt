/*
 * Draws a full-width header strip for a group of settings. A box filled with the theme background
 * holds the given header text in the primary text colour and body style. Nothing is clickable and
 * no state is kept: each call renders the string it is given.
 */
package settings.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme

/**
 * Builds a CategoryGroup containing the title of the group
 * taken as a parameter.
 */

@Composable
internal fun CategoryGroup(
    header: String
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppTheme.colors.background),
        contentAlignment = Alignment.TopStart,
    ) {
        // Bottom padding uses the small space while the other three sides use medium, so the
        // header sits closer to the content below it.
        Text(
            text = header,
            modifier = Modifier.padding(
                start = AppTheme.space.medium,
                top = AppTheme.space.medium,
                end = AppTheme.space.medium,
                bottom = AppTheme.space.small
            ),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body
        )
    }
}
