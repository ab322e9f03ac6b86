/*
 * Shows a title and a body as two themed Text elements, and offers an overload that puts the same
 * pair on a coloured panel with inset sides. The panel version builds a Column with a background
 * and horizontal padding, then calls the plain version. It passes bottomPadding on as bodyMargin,
 * while the title keeps its theme style and colour.
 */
package securitysettings.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import theme.AppTheme

/**
 * Emits the two Text elements directly, with no container of its own, so the caller's layout
 * decides how they stack; titleBodySpacing separates them and bodyMargin pads below the body.
 */
@Composable
fun InfoCard(
    title: String,
    body: String,
    titleTextStyle: TextStyle = AppTheme.getTypography().title(),
    titleColor: Color = AppTheme.getColors().primaryText(),
    bodyTextStyle: TextStyle = AppTheme.getTypography().body(),
    sectionBodyColor: Color = AppTheme.getColors().secondaryText(),
    titleBodySpacing: Dp = AppTheme.getSpace().contentPadding(),
    bodyMargin: Dp = AppTheme.getSpace().sectionSpacing()
) {
    Text(
        text = title,
        style = titleTextStyle,
        color = titleColor,
        modifier = Modifier.padding(bottom = titleBodySpacing)
    )
    Text(
        text = body,
        style = bodyTextStyle,
        color = sectionBodyColor,
        modifier = Modifier.padding(bottom = bodyMargin)
    )
}

/**
 * The same title and body on a panel of [backgroundColor], inset by [horizontalPadding] at the
 * sides, with [bottomPadding] below the body.
 */
@Composable
fun InfoCard(
    title: String,
    body: String,
    bodyTextStyle: TextStyle = AppTheme.getTypography().body(),
    backgroundColor: Color,
    horizontalPadding: Dp,
    bottomPadding: Dp
) {
    Column(
        modifier = Modifier
            .background(backgroundColor)
            .padding(horizontal = horizontalPadding)
    ) {
        InfoCard(title = title, body = body, bodyTextStyle = bodyTextStyle, bodyMargin = bottomPadding)
    }
}
