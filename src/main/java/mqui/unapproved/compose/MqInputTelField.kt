/*
 * A phone-number input built with Compose. It has a tappable prefix with a dropdown arrow, a
 * single-line text field, a clear button, an indicator line and optional help text, all stacked in
 * a Column. The caller owns the text: what the field shows is always rebuilt from `value`, while a
 * remembered TextFieldValue keeps only the cursor, selection and composition. Edits pass through a
 * newline filter and are compared with the last known text, so onValueChange fires only on real
 * text changes. Focus events and `style` together pick the indicator line, and `requestFocus`
 * focuses the field once and opens the keyboard.
 */
package mqui.unapproved.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme
import app.ui.util.mqTextFieldColors
import mqui.R
import mqui.compose.ButtonPriority
import mqui.compose.HelpTextStyle
import mqui.compose.IconSize
import mqui.compose.IndicatorLineState
import mqui.compose.MqButtonIcon
import mqui.compose.MqHelpText

/**
 * The caller must pass each reported string back as `value`, or the typed characters vanish on the
 * next recomposition. A null `value` shows an empty field, and every callback may be null.
 */
@Composable
fun MqInputTelField(
    modifier: Modifier = Modifier,
    value: String? = null,
    label: String? = null,
    showLabel: Boolean = true,
    prefix: String? = null,
    prefixContentDescription: String? = null,
    readOnly: Boolean = false,
    style: HelpTextStyle = HelpTextStyle.DEFAULT,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    helpText: String? = null,
    showHelpText: Boolean = true,
    requestFocus: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    contentDescription: String? = null,
    focusRequester: FocusRequester? = null,
    onValueChange: ((String) -> Unit)? = null,
    onPrefixClick: (() -> Unit)? = null,
    onClear: (() -> Unit)? = null,
    onFocusChanged: ((Boolean) -> Unit)? = null,
    colors: TextFieldColors = mqTextFieldColors(),
) {
    // Created once with no key, so later changes to `value` reach the field only through the copy
    // on the next line and the SideEffect write-back.
    var textFieldValueState by remember { mutableStateOf(TextFieldValue(text = value ?: "")) }
    // Takes the text from `value` and the selection and composition from the internal state. For
    // example, an internal state of "123" with the cursor at 3 and a `value` of "555" shows "555"
    // with the cursor still at 3.
    val textFieldValue = textFieldValueState.copy(text = value ?: "")

    // keep selection and composition of the internal state in sync with the shown value
    SideEffect {
        // A write-back happens only when building the copy changed the selection or composition.
        // Doing it in SideEffect means state is written after a successful composition, never
        // during it.
        if (textFieldValue.selection != textFieldValueState.selection ||
            textFieldValue.composition != textFieldValueState.composition
        ) {
            textFieldValueState = textFieldValue
        }
    }

    // Keyed on `value`, so it resets to the caller's text whenever that changes. Edits are then
    // compared against either the caller's latest text or the last typed text.
    var lastTextValue by remember(value) { mutableStateOf(value ?: "") }

    // Shared by BasicTextField, the decoration box and the label colour, so all three react to the
    // same press and focus interactions.
    val interactionSource = remember { MutableInteractionSource() }

    val bodyStyle = MqTheme.typography.body
    // A colour set in the theme's body style wins. Only an unspecified colour falls back to
    // `colors`, which counts every style except DISABLED as enabled.
    val textColor = bodyStyle.color.takeOrElse {
        colors.textColor(style != HelpTextStyle.DISABLED).value
    }
    val textStyle = bodyStyle.merge(TextStyle(color = textColor))

    val captionStyle = MqTheme.typography.caption
    val labelColor = captionStyle.color.takeOrElse {
        colors.labelColor(style != HelpTextStyle.DISABLED, style == HelpTextStyle.ERROR, interactionSource).value
    }
    val labelStyle = captionStyle.merge(TextStyle(color = labelColor))

    // Null means no focus event has arrived yet. This third state lets the first event, sent when
    // the modifier attaches, be recorded without reaching the caller.
    var isFocusedState: Boolean? by remember { mutableStateOf(null) }

    // Uses the caller's requester when given, so the caller can also move focus. Otherwise a new
    // one is remembered, and a different `focusRequester` argument replaces it.
    val requester = remember(focusRequester) { focusRequester ?: FocusRequester() }

    val keyboardController = LocalSoftwareKeyboardController.current

    var lineIndicatorState: IndicatorLineState by remember { mutableStateOf(IndicatorLineState.DEFAULT) }

    // Recomputed on every composition, with focus checked before style. Focused with SUCCESS gives
    // SUCCESS_FILLED, focused with DEFAULT gives FOCUS, and unfocused with ERROR gives ERROR.
    lineIndicatorState = when {
        isFocusedState == true && style == HelpTextStyle.SUCCESS -> IndicatorLineState.SUCCESS_FILLED
        isFocusedState == true && style == HelpTextStyle.ERROR -> IndicatorLineState.ERROR_FILLED
        isFocusedState == true -> IndicatorLineState.FOCUS
        style == HelpTextStyle.SUCCESS -> IndicatorLineState.SUCCESS
        style == HelpTextStyle.ERROR -> IndicatorLineState.ERROR
        style == HelpTextStyle.DISABLED -> IndicatorLineState.DISABLED
        else -> IndicatorLineState.DEFAULT
    }

    Column {
        label?.let {
            if (showLabel) {
                // Shows the label text only once the field has text. While the field is empty this
                // Text renders an empty string, and the placeholder shows the label inside the
                // field instead.
                Text(
                    text = if (textFieldValue.text.isNotEmpty()) label else "",
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = labelStyle,
                )
            }
        }

        Row(
            modifier = Modifier.defaultMinSize(minHeight = MqTheme.spacing.inputMinHeight),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The prefix area is one accessibility node whose description falls back from
            // prefixContentDescription to prefix to an empty string. It stays clickable even when
            // onPrefixClick is null, and such a click does nothing.
            Row(
                modifier = Modifier
                    .padding(MqTheme.spacing.small)
                    .semantics {
                        this.contentDescription = prefixContentDescription ?: prefix ?: ""
                    }
                    .clickable { onPrefixClick?.invoke() }
            ) {
                prefix?.let {
                    // Its own semantics are cleared so screen readers do not announce the prefix a
                    // second time under the parent's description.
                    Text(
                        text = it,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .clearAndSetSemantics { },
                        style = MqTheme.typography.body,
                    )
                }
                // The arrow is drawn even when prefix is null.
                Image(
                    painter = painterResource(R.drawable.ic_arrow_down),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = MqTheme.spacing.small),
                    colorFilter = ColorFilter.tint(MqTheme.color.iconPrimary),
                )
            }

            // The caller's `modifier` is applied to this inner field, weighted at 0.7 within the
            // row, not to the outer Column.
            BasicTextField(
                value = textFieldValue,
                onValueChange = { newTextFieldValueState ->
                    // remove return character when single line box
                    textFieldValueState = if (newTextFieldValueState.text.contains("\n")) {
                        val text = newTextFieldValueState.text.replace("\n", "")
                        // Stripping newlines also moves the cursor to the end. Pasting "12\n34"
                        // gives "1234" with the cursor at 4.
                        newTextFieldValueState.copy(text = text, selection = TextRange(text.length))
                    } else {
                        newTextFieldValueState
                    }

                    val textUnchanged = lastTextValue == textFieldValueState.text
                    lastTextValue = textFieldValueState.text

                    if (!textUnchanged) {
                        // Reports the filtered text. Cursor moves, selection changes and IME
                        // composition updates that leave the text unchanged are not reported.
                        onValueChange?.invoke(textFieldValueState.text)
                    }
                },
                modifier = modifier
                    .weight(0.7f)
                    .onFocusChanged { focusState ->
                        // the first focus event only initialises the state
                        if (isFocusedState != null) {
                            onFocusChanged?.invoke(focusState.isFocused)
                        }
                        // Stored after the check so the check sees the previous value. This value
                        // also drives lineIndicatorState on the next composition.
                        isFocusedState = focusState.isFocused
                    }
                    .focusRequester(requester),
                enabled = style != HelpTextStyle.DISABLED,
                readOnly = readOnly,
                textStyle = textStyle,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                maxLines = 1,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(colors.cursorColor(style == HelpTextStyle.ERROR).value),
                decorationBox = @Composable { innerTextField ->
                    TextFieldDefaults.TextFieldDecorationBox(
                        value = textFieldValue.text,
                        innerTextField = innerTextField,
                        enabled = style != HelpTextStyle.DISABLED,
                        singleLine = true,
                        visualTransformation = visualTransformation,
                        interactionSource = interactionSource,
                        isError = style == HelpTextStyle.ERROR,
                        placeholder = {
                            Text(
                                text = label ?: "",
                                style = MqTheme.typography.body,
                            )
                        },
                        leadingIcon = null,
                        trailingIcon = null,
                        colors = colors,
                        contentPadding = PaddingValues(
                            start = 0.dp,
                            top = MqTheme.spacing.small,
                            end = 0.dp,
                            bottom = MqTheme.spacing.small,
                        ),
                    )
                },
            )

            // The clear control appears only when the text has a non-whitespace character. A
            // disabled field gets a grey icon that cannot be clicked.
            if (textFieldValue.text.isNotBlank()) {
                if (style != HelpTextStyle.DISABLED) {
                    Spacer(modifier = Modifier.width(MqTheme.spacing.small))
                    // The click reports an empty string and then calls onClear. Internal state is
                    // not touched here, so the field empties only once the caller passes back an
                    // empty `value`.
                    MqButtonIcon(
                        size = IconSize.XS,
                        priority = ButtonPriority.SECONDARY,
                        enabled = true,
                        icon = R.drawable.ic_clear,
                        contentDescription = contentDescription ?: "clear input",
                        onClick = {
                            onValueChange?.invoke(TextFieldValue("").text)
                            onClear?.invoke()
                        }
                    )
                } else {
                    Icon(
                        painter = painterResource(R.drawable.ic_clear),
                        contentDescription = "tailing icon",
                        modifier = Modifier.padding(
                            start = MqTheme.spacing.small,
                            end = MqTheme.spacing.small,
                            bottom = MqTheme.spacing.small,
                            top = MqTheme.spacing.small,
                        ),
                        tint = MqTheme.color.iconDisabled,
                    )
                }
            }
        }

        // A full-width line whose thickness and colour both come from the indicator state chosen
        // above.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(lineIndicatorState.lineWidth())
                .background(lineIndicatorState.lineColor())
        )

        // Help text needs both a non-null `helpText` and `showHelpText`. Its colour state follows
        // `style`.
        helpText?.let {
            if (showHelpText) {
                Spacer(modifier = Modifier.height(MqTheme.spacing.small))
                MqHelpText(text = it, state = style.helpTextState)
            }
        }
    }

    if (requestFocus) {
        // Keyed on Unit, so it runs once while `requestFocus` stays true and runs again only after
        // it turns false and then true. It runs after composition, by which point the requester is
        // attached to the field. The keyboard call is skipped when no controller is available.
        LaunchedEffect(Unit) {
            requester.requestFocus()
            keyboardController?.show()
        }
    }
}
