/*
 * Draws full-width tab underline bars: a 3 dp bar for the selected tab and a 1 dp bar for
 * unselected tabs. Each bar's color is chosen by isSystemInDarkTheme at composition.
 */
package app.ui.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.SelectedTabDividerDark

@Composable
fun PbPaymentCompatibleSelectedTabDivider(modifier: Modifier = Modifier) {
    // Dark theme uses the theme's SelectedTabDividerDark, and light theme uses a fixed ARGB color
    // literal.
    Box(
        modifier
            .fillMaxWidth()
            .height(3.dp)
            .background(if (isSystemInDarkTheme()) SelectedTabDividerDark else Color(4282465854L))
    )
}

@Composable
fun PbPaymentCompatibleUnselectedTabDivider(modifier: Modifier = Modifier) {
    // Both themes use fixed ARGB color literals here.
    Box(
        modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(Color(if (isSystemInDarkTheme()) 4288124823L else 4291677645L))
    )
}
