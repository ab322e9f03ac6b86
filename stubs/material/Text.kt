// Stands for androidx.compose.material.TextKt (its Text composable).
package material

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** Text under its renamed package; hands on to the real composable. */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
) = androidx.compose.material.Text(text = text, modifier = modifier, color = color, style = style)
