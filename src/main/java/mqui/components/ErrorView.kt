/*
 * Draws an inline error as a centred column: an optional title, the description in the caller's
 * style, and a text button that passes clicks to the caller's callback. It holds no state;
 * everything shown comes from the parameters.
 */
package mqui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** An inline error: an optional title, the description and one action button. */
@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
    description: String,
    descriptionStyle: TextStyle,
    title: String?,
    buttonText: String,
    onButtonClick: () -> Unit,
) {
    // The column puts 12 dp only between the children it actually draws, so a null title leaves no
    // empty gap above the description.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        title?.let { Text(it, textAlign = TextAlign.Center) }
        Text(description, style = descriptionStyle, textAlign = TextAlign.Center)
        TextButton(onClick = onButtonClick) { Text(buttonText) }
    }
}
