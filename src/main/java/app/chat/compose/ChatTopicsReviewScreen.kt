/*
 * Renders a review screen for one chat topic, built from caller-supplied text and three callbacks,
 * with no state of its own. A Scaffold places a close-style top bar wired to onClickBack and a
 * sticky bottom button wired to onAction. Its content area is a padded LazyColumn that stacks four
 * items in order: the description as a headline, a divider, the topic name in secondary body text,
 * and a help-centre text button.
 */
package app.chat.compose

import aichatmanager.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import components.AppButton
import components.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import components.stickyButton
import icons.IconResources
import theme.AppTheme

@Composable
fun ChatTopicsReviewScreen(
    topicName: String,
    topicDescription: String?,
    onClickBack: () -> Unit,
    onAction: () -> Unit,
    onClickHelpCentre: () -> Unit,
) {
    // The paddingValues that the Scaffold supplies are applied to the Box, so the list is inset
    // clear of the top app bar and the sticky bottom button rather than drawn underneath them.
    Scaffold(
        topBar = {
            MiawTopAppBar(title = R.string.chat_title, onClickClose = onClickBack)
        },
        bottomBar = {
            stickyButton(
                onClick = { onAction() },
                text = stringResource(R.string.chat_topics_action),
                hasLoader = false,
                isEnabled = true,
            )
        },
        containerColor = AppTheme.colors.background,
        content = { paddingValues ->
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
            ) {
                // The list has start, top and end padding but no bottom padding. Because it also
                // fills the Box, its items start at the top, not in the Box's centre.
                LazyColumn(
                    modifier = Modifier
                        .padding(start = AppTheme.space.xLarge, top = AppTheme.space.xxSmall, end = AppTheme.space.xLarge)
                        .fillMaxSize()
                ) {
                    item {
                        Text(
                            topicDescription ?: "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = AppTheme.space.large),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.headline,
                        )
                    }
                    item { HorizontalDivider() }
                    item {
                        // The name's top padding (large) and bottom padding (xxLarge) set the gap
                        // below the divider and the wider gap above the help-centre button.
                        Text(
                            topicName,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = AppTheme.space.large, bottom = AppTheme.space.xxLarge),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.body,
                        )
                    }
                    item {
                        // A fluid-width, small, text-variant button with the help-centre icon. Its
                        // click goes straight to onClickHelpCentre with no wrapping.
                        AppButton(
                            modifier = Modifier
                                .padding(bottom = AppTheme.space.xLarge),
                            widthMode = WidthMode.FLUID,
                            buttonSize = ButtonSize.S,
                            buttonVariant = ButtonVariant.TEXT,
                            onClick = onClickHelpCentre,
                            text = stringResource(R.string.chat_topics_help_centre),
                            hasIcon = true,
                            icon = IconResources.helpCentre,
                        )
                    }
                }
            }
        }
    )
}
