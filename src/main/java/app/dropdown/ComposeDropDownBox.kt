/*
 * Draws a read-only field that anchors a dropdown menu, and a shared text field that both the
 * dropdown and other screens can use. The dropdown keeps no state of its own: the caller passes
 * `expanded` in and gets taps and dismissals back through callbacks. The text field takes its text
 * and label colours from the theme typography, or from `colors` when the theme leaves them
 * unspecified. It tracks focus in local state to pick the indicator line style. It then stacks an
 * optional label, a row with icons around the input, the indicator line and optional helper text.
 */
package app.dropdown

import androidx.compose.foundation.background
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
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.res.values.Icons2
import designsystem.compose.AppButton
import mqui.compose.ButtonPriority
import app.ui.components.ButtonSize
import app.ui.components.FieldState
import mqui.compose.MqHelpText as HelpText
import mqui.compose.IndicatorLineState
import app.ui.theme.AppTheme
import app.ui.util.mqTextFieldColors as textFieldColors

/**
 * A read-only text field that opens a dropdown menu below it.
 *
 * @param dropDownItemContent the items shown inside the opened dropdown menu.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ComposeDropDownBox(
    modifier: Modifier = Modifier,
    text: String? = null,
    label: String? = null,
    expanded: Boolean = false,
    testTag: String = "",
    state: FieldState = FieldState.DEFAULT,
    iconDescription: String = "Drop down icon",
    onClick: () -> Unit = {},
    onExpandedChange: (Boolean) -> Unit = { },
    onDismissRequest: () -> Unit = {},
    dropDownItemContent: @Composable () -> Unit,
) {
    // The menu opens only when the caller passes `expanded` = true. `onExpandedChange` just
    // reports the value the box asks for, so a caller that ignores it leaves the menu closed.
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = onExpandedChange,
        modifier = modifier.testTag(testTag).fillMaxWidth(),
    ) {
        // `readOnly` stops keyboard editing, and no `onValueChange` is passed, so the text changes
        // only through the `text` argument. With `state` DISABLED the trailing icon is drawn
        // plain, and `onClick` can no longer be reached through it.
        ComposeBasicTextField(
            text = text,
            label = label,
            trailingIcon = Icons2.DropDown,
            trailingIconDescription = iconDescription,
            isTrailingIconClickable = true,
            state = state,
            onTrailingIconClick = { onClick() },
            readOnly = true,
        )
        // `exposedDropdownSize` makes the menu as wide as the anchor field, and the offset moves
        // it down by the theme's dropdown offset. `onDismissRequest` only notifies the caller, who
        // must pass `expanded` = false to close the menu.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { onDismissRequest() },
            modifier = Modifier
                .background(AppTheme.colors.surface)
                .exposedDropdownSize(),
            offset = DpOffset(0.dp, AppTheme.spacing.dropdownOffset),
        ) {
            // The caller's content is placed inside the menu's column, typically as a series of
            // `ComposeDropDownItem` calls.
            dropDownItemContent()
        }
    }
}

/**
 * A single entry of the dropdown menu, tagged with its own [text] for tests.
 */
@Composable
fun ComposeDropDownItem(
    text: String,
    onClick: () -> Unit,
) {
    // The test tag is the visible text, so two items with identical text get the same tag.
    DropdownMenuItem(
        onClick = onClick,
        modifier = Modifier
            .testTag(text)
            .background(AppTheme.colors.surface),
    ) {
        Text(
            text = text,
            style = AppTheme.typography.body,
            color = AppTheme.colors.onSurface,
        )
    }
}

/**
 * A text field with an optional label, leading and trailing icon, an indicator line
 * that reflects focus and [state], and an optional helper text below it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ComposeBasicTextField(
    modifier: Modifier = Modifier,
    text: String? = null,
    label: String? = null,
    showLabel: Boolean = true,
    helperText: String? = null,
    showHelperText: Boolean = true,
    leadingIcon: Int? = null,
    leadingIconDescription: String = "leading icon",
    trailingIcon: Int? = null,
    trailingIconDescription: String = "tailing icon",
    isTrailingIconClickable: Boolean = false,
    state: FieldState = FieldState.DEFAULT,
    requestFocus: Boolean = false,
    onValueChange: ((String) -> Unit)? = null,
    onTrailingIconClick: (() -> Unit)? = null,
    readOnly: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    colors: TextFieldColors = textFieldColors(),
    focusRequester: FocusRequester? = null,
) {
    // One interaction source is shared by the input, its decoration box and the label colour
    // lookup. This keeps the label colour tied to this field's own focus and press state.
    // `remember` keeps it across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    val inputStyle = AppTheme.typography.input
    // A colour set in the theme's input style wins. Only when that colour is unspecified does
    // `colors` supply one, chosen by whether the state is DISABLED.
    val inputColor = inputStyle.color.takeOrElse {
        colors.textColor(state != FieldState.DISABLED).value
    }
    // Merging puts the resolved colour into the input style, replacing an unspecified colour,
    // while keeping the other style attributes.
    val textStyle = inputStyle.merge(TextStyle(color = inputColor))

    val labelBaseStyle = AppTheme.typography.label
    // Follows the same rule as the input colour, but the fallback also receives the error flag and
    // the shared interaction source.
    val labelColor = labelBaseStyle.color.takeOrElse {
        colors.labelColor(state != FieldState.DISABLED, state == FieldState.ERROR, interactionSource).value
    }
    val labelStyle = labelBaseStyle.merge(TextStyle(color = labelColor))

    // Set only by `onFocusChanged` on the input; it drives the indicator line choice below.
    var isFocused by remember { mutableStateOf(false) }
    // Keyed on `focusRequester`, so passing a different requester replaces the one in use. When
    // none is given, one internal requester is created and kept.
    val textFieldFocusRequester = remember(focusRequester) { focusRequester ?: FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // The holder is remembered, but its value is recomputed on every composition. Focus checks
    // come first. For example, focused with ERROR gives ERROR_FILLED, unfocused with ERROR gives
    // ERROR, and focused with DISABLED gives FOCUS.
    val indicatorState = remember { mutableStateOf(IndicatorLineState.DEFAULT) }
    indicatorState.value = when {
        isFocused && state == FieldState.SUCCESS -> IndicatorLineState.SUCCESS_FILLED
        isFocused && state == FieldState.ERROR -> IndicatorLineState.ERROR_FILLED
        isFocused -> IndicatorLineState.FOCUS
        state == FieldState.SUCCESS -> IndicatorLineState.SUCCESS
        state == FieldState.ERROR -> IndicatorLineState.ERROR
        state == FieldState.DISABLED -> IndicatorLineState.DISABLED
        else -> IndicatorLineState.DEFAULT
    }

    Column {
        label?.let { labelText ->
            // The label above the field only appears once there is text; otherwise it is the placeholder.
            if (showLabel) {
                // `showLabel` only hides this upper label. The placeholder inside the decoration
                // box still shows `label` whenever the text is empty.
                Text(
                    text = if (!text.isNullOrEmpty()) labelText else "",
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = labelStyle,
                )
            }
        }

        // Icons and input are centred vertically in a row no shorter than the theme's minimum
        // field height.
        Row(
            modifier = Modifier.defaultMinSize(minHeight = AppTheme.spacing.fieldMinHeight),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // `leadingIcon` is a resource id passed to `painterResource`. The decoration box
            // receives no icons, so both icons sit outside it in this row.
            if (leadingIcon != null) {
                Icon(
                    painter = painterResource(leadingIcon),
                    contentDescription = leadingIconDescription,
                    modifier = Modifier.padding(
                        start = AppTheme.spacing.small,
                        top = AppTheme.spacing.small,
                        end = AppTheme.spacing.small,
                        bottom = AppTheme.spacing.small,
                    ),
                    tint = if (state == FieldState.DISABLED) {
                        AppTheme.colors.iconDisabled
                    } else {
                        AppTheme.colors.icon
                    },
                )
            }

            // The field is controlled: it shows only `text`. If `onValueChange` is null, typed
            // input is dropped. In single-line mode newlines are removed, so pasting "a\nb"
            // reports "ab". The caller's `modifier` goes on this input, not on the outer column.
            // Since this is the only weighted child in the row, it takes all width left after the
            // icons, whatever the weight value.
            BasicTextField(
                value = text ?: "",
                onValueChange = { newText ->
                    val filteredText = if (singleLine) newText.replace("\n", "") else newText
                    onValueChange?.invoke(filteredText)
                },
                modifier = modifier
                    .weight(0.7f)
                    .onFocusChanged { focusState ->
                        isFocused = focusState.isFocused
                    }
                    .focusRequester(textFieldFocusRequester),
                enabled = state != FieldState.DISABLED,
                readOnly = readOnly,
                textStyle = textStyle,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(colors.cursorColor(state == FieldState.ERROR).value),
                decorationBox = { innerTextField ->
                    TextFieldDefaults.TextFieldDecorationBox(
                        value = text ?: "",
                        innerTextField = innerTextField,
                        enabled = state != FieldState.DISABLED,
                        singleLine = singleLine,
                        visualTransformation = visualTransformation,
                        interactionSource = interactionSource,
                        isError = state == FieldState.ERROR,
                        placeholder = {
                            Text(
                                text = label ?: "",
                                style = AppTheme.typography.input,
                            )
                        },
                        leadingIcon = null,
                        trailingIcon = null,
                        colors = colors,
                        contentPadding = PaddingValues(
                            start = 0.dp,
                            top = AppTheme.spacing.small,
                            end = 0.dp,
                            bottom = AppTheme.spacing.small,
                        ),
                    )
                },
            )

            // A clickable button is used only when `isTrailingIconClickable` is true and the state
            // is not DISABLED. Otherwise a plain icon is drawn. A null `onTrailingIconClick` makes
            // the button do nothing.
            trailingIcon?.let { iconRes ->
                if (isTrailingIconClickable && state != FieldState.DISABLED) {
                    Spacer(modifier = Modifier.width(AppTheme.spacing.small))
                    AppButton(
                        size = ButtonSize.S,
                        priority = ButtonPriority.SECONDARY,
                        isIconOnly = true,
                        icon = iconRes,
                        contentDescription = trailingIconDescription,
                        onClick = { onTrailingIconClick?.invoke() },
                    )
                } else {
                    // This branch covers both non-clickable icons and clickable ones in the
                    // DISABLED state. The tint therefore checks DISABLED again to grey out the
                    // second case.
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = trailingIconDescription,
                        modifier = Modifier.padding(
                            start = AppTheme.spacing.small,
                            top = AppTheme.spacing.small,
                            end = AppTheme.spacing.small,
                            bottom = AppTheme.spacing.small,
                        ),
                        tint = if (state == FieldState.DISABLED) {
                            AppTheme.colors.iconDisabled
                        } else {
                            AppTheme.colors.icon
                        },
                    )
                }
            }
        }

        // Indicator line below the field, styled by focus and state.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(indicatorState.value.lineWidth())
                .background(indicatorState.value.lineColor())
        )

        // Shown only when `helperText` is non-null and `showHelperText` is true. The field state
        // is mapped to the help text's own state.
        helperText?.let { helpText ->
            if (showHelperText) {
                Spacer(modifier = Modifier.height(AppTheme.spacing.small))
                HelpText(
                    text = helpText,
                    state = state.toHelpTextState(),
                )
            }
        }
    }

    // The effect is keyed on Unit, so it runs once each time `requestFocus` turns true and the
    // effect enters composition, not on every recomposition. It runs after composition, when the
    // focus requester modifier is already attached. The keyboard is shown only if a controller is
    // available.
    if (requestFocus) {
        LaunchedEffect(Unit) {
            textFieldFocusRequester.requestFocus()
            keyboardController?.show()
        }
    }
}
