/*
 * Renders the RaldeTix screen from a RaldeTixState as an image, a title, one or two message
 * paragraphs and a sticky bottom bar with primary and secondary buttons. All text comes from the
 * state except the secondary button caption, which is a fixed string resource. Both clicks go
 * straight to the caller's callbacks, so the composable keeps no state of its own beyond the
 * scroll position.
 */
package app.raldetix

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources3.Drawables
import app.resources3.Strings
import app.ui.theme.AppTheme
import ui.compose.stickyButton

@Composable
fun RaldeTixUi(
    state: RaldeTixState,
    primaryButtonOnClick: () -> Unit,
    secondaryButtonOnClick: () -> Unit,
) {
    // In the content lambda, contentPadding is applied before verticalScroll so the scroll
    // viewport stops above the bottom bar. The screen-edge padding comes after verticalScroll, so
    // it scrolls along with the content.
    Scaffold(
        backgroundColor = AppTheme.colors.backgroundPrimary,
        bottomBar = {
            stickyButton(
                text = state.buttonText,
                onClick = primaryButtonOnClick,
                secondaryText = stringResource(Strings.raldeTixSecondaryButton),
                showSecondaryButton = true,
                secondaryOnClick = secondaryButtonOnClick,
            )
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
                .padding(AppTheme.spacing.screenEdge),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Image(
                painter = painterResource(Drawables.raldeTixImage),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = AppTheme.spacing.imageTop)
            )
            Text(
                text = state.title,
                modifier = Modifier.padding(top = AppTheme.spacing.screenEdge),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.screenTitle
            )
            Text(
                text = state.message1,
                modifier = Modifier.padding(top = AppTheme.spacing.messageTop),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body
            )
            // When message2 is null, neither the second paragraph nor its top gap is emitted.
            state.message2?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(top = AppTheme.spacing.paragraphTop),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body
                )
            }
        }
    }
}
