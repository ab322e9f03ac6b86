/*
 * Shows a profile section header string in the theme's small-header style, with its font family
 * replaced by the header font resource. The text uses the header text colour and is padded with
 * the theme's horizontal and section spacing.
 */
package app.profile3

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.ui.fonts.R
import app.ui.theme.AppTheme

@Composable
fun ProfileSmallHeader(header: String) {
    // Text reads its spacing, typography and colour from AppTheme inside this wrapper.
    AppTheme {
        Text(
            text = header,
            modifier = Modifier.padding(
                start = AppTheme.spacing.horizontal,
                top = AppTheme.spacing.sectionTop,
                end = AppTheme.spacing.horizontal,
                bottom = AppTheme.spacing.sectionBottom
            ),
            style = AppTheme.typography.smallHeader.copy(fontFamily = FontFamily(Font(R.font.header))),
            color = AppTheme.colors.headerText
        )
    }
}
