/*
 * Builds a Material 3 top app bar for menu screens. Optional back and close callbacks each add an
 * icon button in the bar's leading navigation slot. An optional trailing composable goes into the
 * actions slot and also decides, in the title row, whether a fixed spacer follows the centered
 * title.
 */
package app.menu2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MenuAppBar(
    modifier: Modifier = Modifier,
    title: String,
    navigationIcon: (() -> Unit)? = null,
    actions: (() -> Unit)? = null,
    trailing: (@Composable RowScope.() -> Unit)? = null
) {
    TopAppBar(
        title = {
            MenuAppBarTitle(
                title = title,
                trailing = trailing
            )
        },
        modifier = modifier,
        navigationIcon = {
            // The button for `navigationIcon` comes first, then the one for `actions`
            MenuAppBarActions(
                navigationIcon = navigationIcon,
                actions = actions
            )
        },
        actions = trailing ?: {},
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = AppTheme.colors.appBarContainer
        )
    )
}

@Composable
private fun MenuAppBarTitle(
    title: String,
    trailing: (@Composable RowScope.() -> Unit)? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.appBarTitle,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.appBarTitle
        )

        // Reserves an icon button's width when there are no trailing actions
        if (trailing == null) {
            Spacer(modifier = Modifier.size(48.dp))
        }
    }
}

@Composable
private fun MenuAppBarActions(navigationIcon: (() -> Unit)? = null, actions: (() -> Unit)? = null) {
    // Each button appears only when its callback is non-null; with both null the leading slot
    // stays empty.
    if (navigationIcon != null) {
        IconButton(onClick = navigationIcon) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }

    if (actions != null) {
        IconButton(onClick = actions) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
    }
}
