/*
 * Lays out an error screen as a Scaffold: the top bar gets the back callback and showBack flag
 * with an empty title, the bottom bar binds both labels to their click callbacks, and the content
 * area stays empty.
 */
package app.calrovio.view

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import app.ui.theme.AppTheme
import ui.compose.stickyButton

@Composable
public fun showCalroVioError(
    showBack: Boolean = true,
    primaryLabel: String,
    secondaryLabel: String? = null,
    onClickBack: () -> Unit,
    onPrimaryBtnClicked: () -> Unit,
    onSecondaryBtnClicked: () -> Unit = {},
): Unit {
    val spaceColor = AppTheme.colors.background
    Scaffold(
        topBar = { CalroVioTopAppBar(onClickBack = onClickBack, title = "", showBack = showBack) },
        bottomBar = {
            stickyButton(
                caption = primaryLabel,
                onClick = { onPrimaryBtnClicked() },
                tertiaryCaption = secondaryLabel,
                onTertiaryClick = { onSecondaryBtnClicked() },
            )
        },
        backgroundColor = spaceColor,
        content = {},
    )
}
