/*
 * Shows a fixed shutdown notice whose wording comes entirely from string resources; the caller
 * supplies only two callbacks. A Scaffold gives a close-style top bar that calls onBackPressed,
 * and there is no bottom bar. Inside the padded content area, a Column stacks a headline title,
 * two secondary body paragraphs and a help-centre text button that calls onVisitHelpCentre. No
 * parameter changes what is displayed.
 */
package app.chat.compose

import aichatmanager.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import icons.IconResources
import theme.AppTheme

@Composable
fun MiawXmasShutDownScreen(
    onBackPressed: () -> Unit,
    onVisitHelpCentre: () -> Unit,
) {
    Scaffold(
        topBar = { MiawTopAppBar(title = R.string.chat_title, onClickClose = onBackPressed) },
        containerColor = AppTheme.colors.background,
        content = { paddingValues ->
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
            ) {
                Column(
                    modifier = Modifier
                        .padding(AppTheme.space.xLarge, AppTheme.space.xxSmall, AppTheme.space.xLarge, AppTheme.space.xxSmall)
                        .fillMaxSize(),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        stringResource(R.string.xmas_shut_down_title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = AppTheme.space.large),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.headline,
                    )
                    // The title's large bottom padding and this text's xLarge top padding add
                    // together, so the title sits further from the paragraphs than they sit from
                    // each other.
                    Text(
                        stringResource(R.string.xmas_shut_down_message),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = AppTheme.space.xLarge, bottom = AppTheme.space.small),

                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.body,
                    )

                    // This text's small top padding and the previous text's small bottom padding
                    // add up to the gap between the two paragraphs. Its medium bottom padding sets
                    // the space above the button.
                    Text(
                        stringResource(R.string.xmas_shut_down_details),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = AppTheme.space.small, bottom = AppTheme.space.medium),

                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.body,
                    )

                    // It is styled like the help-centre button on the chat topics review screen:
                    // fluid width, small size, text variant, with the same icon, but with a
                    // different label resource.
                    AppButton(
                        modifier = Modifier
                            .padding(bottom = AppTheme.space.xLarge),
                        widthMode = WidthMode.FLUID,
                        buttonSize = ButtonSize.S,
                        buttonVariant = ButtonVariant.TEXT,
                        onClick = onVisitHelpCentre,
                        text = stringResource(R.string.visit_help_centre),
                        hasIcon = true,
                        icon = IconResources.helpCentre,
                    )
                }
            }
        }
    )
}
