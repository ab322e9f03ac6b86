/*
 * Draws a full-width horizontal rule filled with a theme color chosen by a TabSpan style, with the
 * rule's thickness taken from that style unless a span is passed.
 */
package mqui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme

/**
 * span only defaults to the style's span, so passing it changes the thickness while the color
 * still follows style.
 */
@Composable
fun MqDivider(
  modifier: Modifier = Modifier,
  style: TabSpan = TabSpan.DEFAULT,
  span: Int = style.span,
) {
  Spacer(
    modifier = modifier
      .fillMaxWidth()
      .height(span.dp)
      .background(color = style.getDividerColor()),
  )
}

@Composable
fun TabSpan.getDividerColor(): Color {
  // This when has no else branch, so it compiles only while it covers every TabSpan value.
  return when (this) {
    TabSpan.DEFAULT -> MqTheme.colors.dividerDefault
    TabSpan.MONO -> MqTheme.colors.dividerMono
    TabSpan.SELECTED -> MqTheme.colors.dividerSelected
  }
}
