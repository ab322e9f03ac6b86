/*
 * Draws a full-width, clickable footer with one or two centred lines of themed text taken from a
 * MboPaginationFooterState. The first line always shows text; a second line appears only when
 * secondText is non-null, set apart by the theme's footer line spacing. A tap anywhere on the
 * footer calls onClick when one is given.
 */
package accounts.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.AppTheme

@Composable
fun MboPaginationFooter(
    modifier: Modifier = Modifier,
    footerState: MboPaginationFooterState,
    onClick: (() -> Unit)? = null
) {
    // The column stays clickable even when onClick is null; the tap then does nothing.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick?.invoke() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No bottom padding here, so the second line's top padding alone sets the gap between
        // lines.
        Text(
            text = footerState.text,
            modifier = Modifier.padding(
                start = AppTheme.space.footerPadding(),
                top = AppTheme.space.footerPadding(),
                end = AppTheme.space.footerPadding()
            ),
            color = AppTheme.colors.footerTextColor(),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.footerTextStyle()
        )

        footerState.secondText?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = AppTheme.space.footerLineSpacing()),
                color = AppTheme.colors.footerTextColor(),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.footerTextStyle()
            )
        }
    }
}
