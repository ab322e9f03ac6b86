/*
 * Shows a single-line decimal amount field in the jumbo style whose font steps down by 1sp per
 * composition while the text is too wide for the box and steps back up toward the style's size
 * while a larger size still fits. The field keeps no text of its own: each edit passes through the
 * optional AmountFormatter, along with the previous inputText, and goes to onValueChange. The
 * caller must pass that result back as inputText before it appears. A placeholder is drawn while
 * inputText is empty.
 */
package mqui.compose

import amount.AmountFormatter
import amount.CurrencyAmountFormatter
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.sp
import app.ui.theme.MqTheme

@Composable
fun MqInputAmountJumbo(
  inputText: String,
  onValueChange: (String) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  readOnly: Boolean = false,
  imeAction: ImeAction = ImeAction.Default,
  keyboardActions: KeyboardActions = KeyboardActions.Default,
  placeholder: String? = "$0.00",
  amountFormatter: AmountFormatter? = CurrencyAmountFormatter(),
) {
  // Holds the composition range from the latest edit, so an in-progress composition carries into
  // the TextFieldValue that is rebuilt on every composition.
  var selection by remember { mutableStateOf<TextRange?>(null) }
  BoxWithConstraints(
    modifier = modifier.fillMaxWidth(),
    contentAlignment = Alignment.CenterStart,
    propagateMinConstraints = false,
  ) {
    val colors = MqTheme.colors
    val textStyle = MqTheme.typography.amountJumbo.copy(color = MqTheme.colors.amountText)
    // Current font size, starting at the style's size; since it is remembered state, each change
    // triggers another composition that measures again.
    var width by remember {
      mutableStateOf(textStyle.fontSize)
    }
    val view = rememberTextMeasurer()

    // Converted to pixels so it can be compared with the measured text widths, which are in
    // pixels.
    val maxWidth = with(LocalDensity.current) { this@BoxWithConstraints.maxWidth.toPx() }

    // The max text width is based on the char of the greatest width, so we use "M"
    val dummyTextWidth = view.measure(inputText + "M", textStyle.copy(fontSize = width)).size.width.toFloat()

    // Shrink the font while the text is wider than the box, grow it back towards the style's size while it fits
    if (dummyTextWidth > maxWidth) {
      // With a 48sp style and text too wide, this writes 47sp, then 46sp on the next pass, and so
      // on until the text fits.
      width = (width.value - 1).sp
    } else if (width < textStyle.fontSize) {
      val largerTextWidth = view.measure(
        inputText + "M",
        textStyle.copy(fontSize = (width.value + 1).sp),
      ).size.width
      // The size grows only when one step larger is strictly narrower than the box; at that size
      // the shrink test fails, so the size settles instead of flipping between two values.
      if (largerTextWidth < maxWidth) {
        width = (width.value + 1).sp
      }
    }

    // Empty text in the full-size style, hidden from accessibility services
    Text(
      text = "",
      modifier = Modifier.clearAndSetSemantics {},
      style = MqTheme.typography.amountJumbo,
    )

    // The selection is rebuilt at the end of inputText on every composition, so the caret is put
    // back after the last character.
    BasicTextField(
      value = TextFieldValue(
        text = inputText,
        selection = TextRange(inputText.length, inputText.length),
        composition = selection,
      ),
      onValueChange = {
        selection = it.composition
        if (amountFormatter != null) {
          // The formatter receives the new raw text and the previous inputText, and only its
          // result is reported.
          onValueChange.invoke(amountFormatter.formatAmount(it.text, inputText))
        } else {
          onValueChange.invoke(it.text)
        }
      },
      enabled = enabled,
      readOnly = readOnly,
      textStyle = textStyle.copy(fontSize = width),
      keyboardOptions = KeyboardOptions(
        autoCorrectEnabled = false,
        capitalization = KeyboardCapitalization.None,
        imeAction = imeAction,
        keyboardType = KeyboardType.Decimal,
      ),
      keyboardActions = keyboardActions,
      singleLine = true,
      cursorBrush = SolidColor(colors.cursor),
      decorationBox = { innerTextField ->
        innerTextField()

        // Placeholder shown while nothing has been entered
        if (inputText.isEmpty()) {
          // Drawn after the inner field in the unscaled jumbo style, whatever the current font
          // size; a null placeholder shows nothing.
          Text(
            text = placeholder ?: "",
            color = MqTheme.colors.amountText,
            style = MqTheme.typography.amountJumbo,
          )
        }
      },
    )
  }
}
