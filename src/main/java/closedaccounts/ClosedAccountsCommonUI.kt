/*
 * Builds the flat top app bar for the closed accounts screens, with a centred title and an
 * optional back arrow that calls onClickBack. The theme colour is painted behind the whole bar,
 * status bar inset included, while the bar's own background stays transparent. The title uses a
 * bold heading font at 16sp.
 */
package closedaccounts

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.R
import app.ui.theme.AppTheme

@Composable
fun ClosedAccountsTopAppBar(
    onClickBack: () -> Unit,
    title: String,
    showBack: Boolean = true
) {
    // The colour is read here in the composable body, so the draw lambda only captures a plain
    // Color value.
    val backgroundColor = AppTheme.colors.topAppBarBackground
    TopAppBar(
        // The background is drawn behind the status bar area as well
        modifier = Modifier
            .drawBehind {
                // Painting in drawBehind before statusBarsPadding fills the padded inset area too,
                // which the transparent bar background would leave uncovered.
                drawRect(color = backgroundColor)
            }
            .statusBarsPadding(),
        backgroundColor = Color.Transparent,
        elevation = 0.dp
    ) {
        // When showBack is false, neither the button nor the matching spacer is added, so the
        // title centres across the full width.
        if (showBack) {
            IconButton(onClick = onClickBack) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
        // The 1f weight gives the title all the space left between the back button and the spacer.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = AppTheme.colors.topAppBarTitle,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.heading, FontWeight.Bold)),
                platformStyle = PlatformTextStyle(includeFontPadding = true)
            )
        )
        // Balances the width of the back button so the title stays centred
        if (showBack) Spacer(modifier = Modifier.width(48.dp))
    }
}
