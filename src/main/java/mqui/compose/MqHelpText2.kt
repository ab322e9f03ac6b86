/*
 * Lays out a full-width row holding an optional leading icon and a help message, where both the
 * icon and the text color come from the given HelpTextState; the two are top-aligned and each gets
 * 2dp of top padding so their tops line up.
 */
package mqui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme

@Composable
fun MqHelpText(
  modifier: Modifier = Modifier,
  text: String? = null,
  state: HelpTextState = HelpTextState.DEFAULT,
) {
  Row(
    modifier = modifier.fillMaxWidth(),
    verticalAlignment = Alignment.Top,
  ) {
    // The icon is drawn only when the state supplies a resource id; its end padding, the theme's
    // icon gap, separates it from the text.
    state.iconResId?.let { resId ->
      Image(
        painter = painterResource(resId),
        contentDescription = "Help text icon",
        modifier = Modifier.padding(start = 0.dp, top = 2.dp, end = MqTheme.space.iconGap, bottom = 0.dp),
      )
    }

    // A null text is shown as an empty string, so the Text is always placed after any icon.
    Text(
      text = text ?: "",
      modifier = Modifier.padding(top = 2.dp),
      color = state.labelColor(),
      style = MqTheme.typography.helpText,
      textAlign = TextAlign.Start,
    )
  }
}
