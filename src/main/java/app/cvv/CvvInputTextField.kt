/*
 * Draws a single-line security-code field in Compose, with Material decoration, optional help text
 * underneath and optional auto-focus. The caller owns the text: each edit is only passed to
 * onValueChange, so the shown value changes only when the caller passes a new value back in.
 * helpTextStyle controls the error state, the cursor colour, the fallback text colour and the help
 * text state. cvvInputTextFieldColors supplies the default palette.
 */
package app.cvv

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import mqui.compose.MqHelpText as HelpText
import mqui.compose.HelpTextStyle
import app.ui.theme.AppTheme

/**
 * A null value is shown as an empty field. A null onValueChange drops every edit. placeholder
 * defaults to a string resource that is read during composition.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CvvInputTextField(
    modifier: Modifier = Modifier,
    value : String? = null,
    placeholder : String? = stringResource(R.string.cvv_placeholder),
    enabled : Boolean = true,
    readOnly : Boolean = false,
    helpTextStyle: HelpTextStyle = HelpTextStyle.DEFAULT,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.NumberPassword,
        imeAction = ImeAction.Done,
    ),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    textStyle: TextStyle = AppTheme.typography.textStyle,
    helpText : String? = null,
    showHelpText: Boolean = true,
    requestFocusOnStart: Boolean = false,
    colors: TextFieldColors = cvvInputTextFieldColors(),
    onValueChange : ((String) -> Unit)? = null,
    testTag : String = "cvv_edit",
)
{
    // The same source goes to both the field and the decoration box, so the indicator line and
    // label react to the field's real focus and press state.
    val interactionSource = remember { MutableInteractionSource() }
    val focusState = remember { mutableStateOf(false) }
    // Attached through fieldModifier, which must be applied before the LaunchedEffect below can
    // request focus with it.
    val inputTextFieldFocusRequester = remember { FocusRequester() }
    // This can be null when no software keyboard is available, which is why show() is called with
    // ?.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Falls back to the colours' text colour when the style does not set one
    val textColor = textStyle.color.takeOrElse {
        // The colour picks its enabled or disabled shade from helpTextStyle, not from the enabled
        // parameter. For example, enabled = true with HelpTextStyle.DISABLED still gets the
        // disabled text colour.
        colors.textColor(enabled = helpTextStyle != HelpTextStyle.DISABLED).value
    }
    // Merging keeps every attribute of the caller's style and only fills in the resolved colour.
    val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // testTag lets UI tests find the field. IntrinsicSize.Min sizes the height to its content.
        val fieldModifier = Modifier
            .testTag(testTag)
            .height(IntrinsicSize.Min)
            .onFocusChanged {
                focusState.value = it.isFocused
            }
            .focusRequester(inputTextFieldFocusRequester)

        // DISABLED hides the cursor by making it transparent. ERROR takes the error cursor colour
        // from colors. Every other style uses the theme accent, so the non-error cursorColor in
        // colors is never used here.
        val cursorColor = when (helpTextStyle) {
            HelpTextStyle.DISABLED -> Color.Transparent
            HelpTextStyle.ERROR -> colors.cursorColor(isError = true).value
            else -> AppTheme.colors.accent
        }

        // The decoration box gets the same value so it can show the placeholder only while the
        // text is empty. singleLine together with maxLines 1 keeps the code on one line.
        BasicTextField(
            value = value ?: "",
            onValueChange = { newText ->
                onValueChange?.invoke(newText)
            },
            modifier = fieldModifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = mergedTextStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            maxLines = 1,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(cursorColor),
            decorationBox = @Composable { innerTextField ->
                TextFieldDefaults.TextFieldDecorationBox(
                    value = value ?: "",
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = true,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    isError = helpTextStyle == HelpTextStyle.ERROR,
                    placeholder = {
                        Text(
                            text = placeholder ?: "",
                            color = colors.placeholderColor(enabled).value,
                            textAlign = TextAlign.Center,
                            style = textStyle,
                        )
                    },
                    leadingIcon = null,
                    trailingIcon = null,
                    colors = colors,
                    contentPadding = PaddingValues(
                        start = 0.dp,
                        top = AppTheme.spacing.inputVerticalPadding,
                        end = 0.dp,
                        bottom = AppTheme.spacing.inputVerticalPadding,
                    ),
                )
            }
        )

        // Help text appears only when it is non-null and showHelpText is true. The spacer keeps it
        // apart from the field.
        if(helpText != null) {
            if (showHelpText) {
                Spacer(Modifier.height(AppTheme.spacing.helpTextSpacing))
                HelpText(text = helpText, state = helpTextStyle.helpTextState)
            }
        }
    }

    // The effect is keyed on value, so it restarts whenever the text changes. It only focuses the
    // field and shows the keyboard when value is null or empty. For example, if the caller clears
    // "123" to "", focus is requested again.
    if (requestFocusOnStart) {
        // Focuses the empty field and opens the keyboard
        LaunchedEffect(value) {
            if (value.isNullOrEmpty()) {
                inputTextFieldFocusRequester.requestFocus()
                keyboardController?.show()
            }
        }
    }
}

/**
 * The error label colour stays main blue and the error cursor colour matches the normal one, so
 * only the indicator turns red in an error state.
 */
@Composable
private fun cvvInputTextFieldColors(): TextFieldColors {
    return TextFieldDefaults.textFieldColors(
        textColor = AppTheme.colors.text,
        backgroundColor = Color.Transparent,
        focusedLabelColor = AppTheme.colors.mainBlue,
        unfocusedLabelColor = AppTheme.colors.mainBlue,
        disabledLabelColor = AppTheme.colors.disabled,
        errorLabelColor = AppTheme.colors.mainBlue,
        focusedIndicatorColor = AppTheme.colors.borderFocused,
        unfocusedIndicatorColor = AppTheme.colors.borderUnfocused,
        disabledIndicatorColor = AppTheme.colors.backgroundDisabled,
        errorIndicatorColor = AppTheme.colors.error,
        cursorColor = AppTheme.colors.text,
        errorCursorColor = AppTheme.colors.text,
        placeholderColor = AppTheme.colors.hintText,
        disabledPlaceholderColor = AppTheme.colors.disabled,
    )
}
