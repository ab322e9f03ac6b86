/*
 * Renders a large amount-entry text field whose text is owned by the caller and reformatted on
 * each edit before it is handed back. Each recomposition rebuilds the field value from inputText,
 * with the cursor pinned at the end. Only the last IME composition range is kept in local state.
 * Edits go through onAmountValueChanged. It passes the text through stripCurrency, trims the whole
 * part to maxWholeDigits, formats it with DefaultAmountFormatter and merges the raw and formatted
 * forms through AmountTextWatcher before calling onValueChange. A placeholder is drawn while the
 * text is empty.
 */
package app.ui.textfield

import amount.AmountTextWatcher
import amount.DefaultAmountFormatter
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import app.logging.AppLogger
import app.ui.theme.MqTheme
import app.util.stripCurrency

@Composable
fun MboAmountEditTextJumbo(
    inputText: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onShown: (() -> Unit)? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    imeAction: ImeAction = ImeAction.Done,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    placeholder: String? = null,
    maxWholeDigits: Int = 18,
    currency: String = "\$"
) {
    // Stored because inputText carries no composition, so the IME composing range would be lost
    // when the value is rebuilt.
    var composition by remember { mutableStateOf<TextRange?>(null) }
    val amountFormatter = remember(currency) { DefaultAmountFormatter(currency) }
    // Rebuilt whenever the currency or the maxWholeDigits limit changes, so the limit read in the
    // handler stays current.
    val amountTextWatcher = remember(amountFormatter, maxWholeDigits) {
        AmountTextWatcher(amountFormatter).also { it.maxWholeDigits = maxWholeDigits }
    }
    // Keyed on Unit, so onShown runs once when the field enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        onShown?.invoke()
    }
    val textStyle = MqTheme.typography.pbSubtitle1.copy(
        color = MqTheme.colors.textPrimary,
        lineHeight = (MqTheme.typography.pbSubtitle1.fontSize.value * 1.4).sp
    )
    // Keyed on onValueChange among others, so the handler never calls an outdated callback.
    val onAmountValueChanged: (TextFieldValue) -> Unit = remember(amountTextWatcher, onValueChange, amountFormatter) {
        handler@{ newValue ->
            composition = newValue.composition
            // The cursor is always kept at the end of the text
            val value = newValue.copy(selection = TextRange(newValue.text.length, newValue.text.length))
            // When the limit is zero, every edit is dropped without calling onValueChange, so the
            // field keeps showing inputText.
            if (amountTextWatcher.maxWholeDigits == 0) {
                return@handler
            }
            // Clearing the field skips formatting entirely, which leaves inputText empty and
            // brings back the placeholder.
            if (value.text.isEmpty()) {
                onValueChange("")
                return@handler
            }
            val text = value.text
            // A lone "." gets a leading zero before formatting, so typing "." first is handled as
            // "0.".
            val input = if (text == ".") "0." else text
            try {
                val withoutCurrency = stripCurrency(input, amountFormatter.currency)
                val limited = AmountTextWatcher.limitWholeDigits(withoutCurrency, amountTextWatcher.maxWholeDigits)
                onValueChange(AmountTextWatcher.mergeAmount(limited, amountFormatter.formatAmount(limited)))
            } catch (e: NumberFormatException) {
                // A bad number is only logged; onValueChange is not called, so the field falls
                // back to the last inputText.
                AppLogger.error(e, "MboAmountTextWatcher error")
            }
        }
    }
    // Selection is fixed to the end of inputText, so the user cannot move the cursor inside the
    // amount.
    BasicTextField(
        value = TextFieldValue(inputText, TextRange(inputText.length, inputText.length), composition),
        onValueChange = onAmountValueChanged,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            autoCorrect = false,
            keyboardType = KeyboardType.Decimal,
            imeAction = imeAction
        ),
        keyboardActions = keyboardActions,
        singleLine = false,
        maxLines = Int.MAX_VALUE,
        cursorBrush = SolidColor(MqTheme.colors.cursor),
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.CenterStart) {
                innerTextField()
                // Drawn over the empty inner field; without a placeholder argument it shows
                // "$0.00".
                if (inputText.isEmpty()) {
                    Text(
                        text = placeholder ?: "\$0.00",
                        color = MqTheme.colors.textPrimary,
                        style = textStyle
                    )
                }
            }
        }
    )
}
