/*
 * Lays out a bar whose row sits below the status bar: a back button at the start, a weighted title
 * box in the middle and a spacer at the end matching the button's width. Because both sides take
 * the same width, the title is centred on the whole bar, not just on the space after the button.
 */
package appbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * A top bar with a back button that calls [onClickBack] and a centred [title], or [titleContent]
 * in its place when given. An [elevated] bar casts a shadow on the content under it.
 */
@Composable
fun BackNavigationBar(
    title: String,
    modifier: Modifier = Modifier,
    elevated: Boolean = true,
    titleContent: (@Composable () -> Unit)? = null,
    onClickBack: () -> Unit,
) {
    // The shadow is 4dp when elevated and none otherwise. The status-bar padding is applied inside
    // the surface, so the theme background also fills the area behind the status bar.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = AppTheme.colors.background,
        shadowElevation = if (elevated) 4.dp else 0.dp,
    ) {
        // statusBarsPadding comes before height, so the row's 56dp start below the inset instead
        // of the inset taking part of them.
        Row(
            modifier = Modifier
                .statusBarsPadding()
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onClickBack) {
                Icon(
                    painter = painterResource(au.com.valrevan.R.drawable.arrow_back),
                    contentDescription = "Back",
                    tint = AppTheme.colors.textPrimary,
                )
            }
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                // When titleContent is given, the title text is not drawn at all.
                if (titleContent != null) {
                    titleContent()
                } else {
                    // One line with an ellipsis keeps a long title from making the bar taller or
                    // overlapping the spacer.
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTheme.typography.titleMedium,
                    )
                }
            }
            // Balances the back button so the title stays centred.
            Spacer(modifier = Modifier.width(48.dp))
        }
    }
}
