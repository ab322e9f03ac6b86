/*
 * Builds a Material 3 top app bar with a centred, theme-coloured title and a navigation slot
 * holding up to two close buttons, one for each non-null callback. The close icons and the empty
 * actions slot come from PhoneNumberAppBarSingletons, so the same lambda instances are passed on
 * every call. Status bar padding keeps the bar below the system status bar.
 */
package phonenumber

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.AppTheme

/**
 * Top app bar with a custom background color.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("SameParameterValue")
@Composable
fun PhoneNumberAppBar(
    title: String,
    onNavigationClick: (() -> Unit)? = null,
    onSecondaryNavigationClick: (() -> Unit)? = null,
) {
    // Only the container colour is overridden, and the other bar colours keep the Material
    // defaults.
    TopAppBar(
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f makes the text fill the row except the fixed spacer, so the text is
                // centred within that width.
                Text(
                    title,
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colors.appBarContent,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.appBarTitle,
                )
                // This reserves 48 dp at the end of the row, which moves the centred title left of
                // the row's true centre.
                Spacer(modifier = Modifier.width(48.dp))
            }
        },
        modifier = Modifier.statusBarsPadding(),
        navigationIcon = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The secondary button is placed first, to the left of the primary one. If both
                // callbacks are null, the navigation slot stays empty.
                if (onSecondaryNavigationClick != null) {
                    IconButton(
                        onClick = onSecondaryNavigationClick,
                        content = PhoneNumberAppBarSingletons.closeIconAppBar,
                    )
                }
                // This button appears only when a callback is given. Its icon shows the same
                // drawable and tint as the secondary one.
                if (onNavigationClick != null) {
                    IconButton(
                        onClick = onNavigationClick,
                        content = PhoneNumberAppBarSingletons.closeIconAppBarAlt,
                    )
                }
            }
        },
        actions = PhoneNumberAppBarSingletons.topAppBarSlot,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = AppTheme.colors.appBarBackground,
        ),
    )
}
