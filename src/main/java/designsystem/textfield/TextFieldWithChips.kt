package designsystem.textfield

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import mqui.unapproved.compose.MqSearchField

/**
 * The design system's keyword field under the name the filter screens import: it is [MqSearchField].
 * [value] is the text it shows, [charLimit] the longest text it takes (null: no limit), emoji are
 * refused unless [supportsEmoji], [chips] are the hints it cycles through while empty, [enabled]
 * shows its filter button and [readOnly] makes that button inert. [onValueChange] gets each
 * accepted edit and [onClickEnterOnKeyboardAction] the text when the keyboard's [imeAction] is pressed.
 */
@Composable
fun TextFieldWithChips(
    modifier: Modifier = Modifier,
    value: String?,
    charLimit: Int?,
    supportsEmoji: Boolean,
    chips: List<String>,
    enabled: Boolean,
    readOnly: Boolean,
    imeAction: ImeAction,
    onValueChange: (String) -> Unit,
    onClickEnterOnKeyboardAction: (String) -> Unit,
) {
    MqSearchField(
        modifier = modifier,
        label = value,
        maxLength = charLimit,
        allowSpecial = supportsEmoji,
        placeholders = chips,
        enabled = enabled,
        readOnly = readOnly,
        clearCallbackFlag = imeAction,
        onTextChanged = onValueChange,
        onFilterTextChanged = onClickEnterOnKeyboardAction,
    )
}
