/*
 * Holds one shared composable that draws a flag emoji after leading spaces, as 16 sp text with
 * font padding included.
 */
package app.ui.widget

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.unit.sp

internal object MobileNumberSingletons {
  /**
   * Built once in the object, so callers reuse the same lambda.
   */
  val lambda: @Composable () -> Unit = @Composable {
    Text(
        text = "    🇦🇺",
        fontSize = 16.sp,
        style = LocalTextStyle.current.copy(platformStyle = PlatformTextStyle(includeFontPadding = true)),
    )
  }
}
