// Stands for androidx.compose.material.TextKt (Text).
package a0

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/** Text under its renamed package; hands on to the material Text. */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    style: TextStyle = androidx.compose.material.LocalTextStyle.current,
) = androidx.compose.material.Text(text = text, modifier = modifier, color = color, textAlign = textAlign, style = style)
