/*
 * Draws a small text button with a transparent background and no elevation, colored from
 * OneUiTheme.
 */
package app.compose

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.OneUiTheme

@Composable
fun TextButtonSmall(onClick: () -> Unit, modifier: Modifier = Modifier, text: String) {
    // defaultMinSize raises the height to at least 48dp, but a larger modifier size still takes
    // precedence.
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = 48.dp),
        elevation = null,
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = OneUiTheme.colors.primaryText,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = OneUiTheme.colors.disabledText
        ),
    ) {
        // The explicit color here takes precedence over the content colors set on the button.
        Text(
            text = text,
            color = OneUiTheme.colors.primaryText,
            style = OneUiTheme.typography.button,
        )
    }
}
