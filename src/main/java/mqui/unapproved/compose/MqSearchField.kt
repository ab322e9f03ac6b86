/*
 * Builds a search bar: a search icon, a single-line text field, a clear icon shown only when there
 * is text, and an optional filter button with a badge dot. The typed text lives in a remembered
 * TextFieldValue state keyed on the label. Each edit passes through filterInput before it reaches
 * that state and the caller, and keyboard actions and the clear icon read or reset the same state.
 * Focus changes drive a border, and an empty field shows a vertically cycling list of placeholder
 * hints.
 */
package mqui.unapproved.compose

import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import mqui.compose.IconSize
import mqui.compose.ButtonPriority
import mqui.compose.MqButtonIcon
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import resources.DrawableIds
import theme.AppTheme
import theme.DefaultFieldBackground
import theme.LocalThemedBackground
import app.util2.containsEmoji
import kotlin.math.abs

/**
 * Runs for any IME action and forwards only the current plain text; the action scope is accepted
 * but not used.
 */
private fun submitSearch(
    onSubmit: ((String) -> Unit)?,
    text: MutableState<TextFieldValue>,
    actionScope: KeyboardActionScope,
) {
    onSubmit?.invoke(text.value.text)
}

// Ignores input that is too long, contains reserved query characters or is rejected by the emoji check.
private fun filterInput(
    maxLength: Int?,
    allowSpecial: Boolean,
    onTextChanged: ((String) -> Unit)?,
    state: MutableState<TextFieldValue>,
    text: String,
) {
    // A null maxLength means no length limit, and a string exactly maxLength long is still
    // accepted.
    val tooLong = maxLength != null && text.length > maxLength
    val hasSpecial = Regex("[\\\\+\\-!():^\\[\\]\"{}~*?|&;/]").containsMatchIn(text)
    // The emoji check runs only when allowSpecial is false, but the reserved-character check runs
    // whatever that flag says.
    val hasEmoji = !allowSpecial && text.containsEmoji()
    // A rejected edit changes neither the state nor the caller, so the field keeps showing its
    // previous text.
    if (tooLong || hasSpecial || hasEmoji) return
    // Newlines are removed before the caller and the state see the text, so pasted multi-line text
    // arrives as one line.
    val s = text.replace("\n", "")
    onTextChanged?.invoke(s)
    state.value = TextFieldValue(s)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SearchTextFieldLayout(
    text: MutableState<TextFieldValue>,
    placeholderState: VisualTransformation,
    focusState: MutableInteractionSource,
    colors: TextFieldColors,
    placeholders: List<String>,
    sp: TextStyle,
    innerTextField: @Composable () -> Unit,
) {
    // Uses Material's decoration box to draw the placeholder while the value is empty, with zero
    // content padding so the outer Row's padding alone sets the spacing.
    TextFieldDefaults.TextFieldDecorationBox(
        value = text.value.text,
        innerTextField = innerTextField,
        enabled = true,
        singleLine = true,
        visualTransformation = placeholderState,
        interactionSource = focusState,
        isError = false,
        label = null,
        placeholder = {
            placeholderContent(placeholders, sp)
        },
        leadingIcon = null,
        trailingIcon = null,
        colors = colors,
        contentPadding = PaddingValues(0.dp),
    )
}

@Composable
private fun placeholderContent(
    placeholders: List<String>,
    sp: TextStyle,
) {
    // InfinitePlaceholder takes the index modulo the list size, so it must never get an empty
    // list; this guard ensures that.
    if (!placeholders.isEmpty()) {
        InfinitePlaceholder(placeholders, sp)
    }
}

private fun clearText(
    text: MutableState<TextFieldValue>,
    onTextChanged: ((String) -> Unit)?,
    onClear: (() -> Unit)?,
) {
    // Resets the text first, then reports an empty string to the text listener, then calls the
    // clear callback.
    text.value = TextFieldValue("")
    onTextChanged?.invoke("")
    onClear?.invoke()
}

private fun onFocusChanged(
    text: MutableState<Boolean>,
    it: FocusState,
) {
    // This flag is the one MqSearchField reads to decide whether to draw the focus border.
    text.value = it.isFocused
}

@Composable
fun MqSearchField(
    modifier: Modifier = Modifier,
    label: String? = null,
    maxLength: Int? = null,
    allowSpecial: Boolean = true,
    placeholders: List<String> = emptyList(),
    enabled: Boolean = true,
    readOnly: Boolean = true,
    showFilter: Boolean = false,
    placeholderState: VisualTransformation = VisualTransformation.None,
    colors: TextFieldColors = mqSearchFieldColors(),
    focusModifier: FocusRequester? = null,
    clearCallbackFlag: ImeAction = ImeAction.Search,
    onSubmit: (() -> Unit)? = null,
    onTextChanged: ((String) -> Unit)? = null,
    onFilterClick: (() -> Unit)? = null,
    onFilterTextChanged: ((String) -> Unit)? = null,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Uses the caller's requester when one is passed, so the caller can move focus here, and
    // otherwise keeps its own across recompositions.
    val focusRequester = remember(focusModifier) { focusModifier ?: FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val state = remember { mutableStateOf(false) }
    // Keyed on label, so a new label replaces any typed text; the cursor starts at the end, e.g.
    // label "abc" gives TextRange(3).
    val text = remember(label) {
        mutableStateOf(TextFieldValue(label ?: "", TextRange(label?.length ?: 0)))
    }
    val baseStyle = AppTheme.typography.searchText
    // Uses the theme's search text color when it is specified, and otherwise falls back to the
    // text color from the colors parameter.
    val textStyle = baseStyle.merge(
        TextStyle(color = baseStyle.color.takeOrElse { colors.textColor(enabled = true).value })
    )
    // The placeholder style takes the same fallback path but uses the placeholder color.
    val sp = baseStyle.merge(
        TextStyle(color = baseStyle.color.takeOrElse { colors.placeholderColor(enabled = true).value })
    )
    val shape = AppTheme.shapes.searchField
    // The theme's field background applies only inside a themed background; elsewhere a fixed
    // default is used.
    val backgroundColor = if (LocalThemedBackground.current) {
        AppTheme.colors.fieldBackground
    } else {
        DefaultFieldBackground
    }
    // The border is added only while the text field is focused, so focus changes redraw the
    // outline.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor, shape)
            .then(
                if (state.value) {
                    Modifier.border(AppTheme.strokes.focusWidth, AppTheme.colors.focusAccent, shape)
                } else {
                    Modifier
                }
            ),
    ) {
        Row(
            modifier = Modifier.padding(AppTheme.dimens.contentPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painterResource(DrawableIds.search),
                "Search field",
                Modifier.padding(AppTheme.dimens.iconPadding),
                tint = AppTheme.colors.searchIcon,
            )
            BasicTextField(
                value = text.value.text,
                onValueChange = { filterInput(maxLength, allowSpecial, onTextChanged, text, it) },
                modifier = Modifier
                    .testTag("mq_search_text_field")
                    .padding(start = AppTheme.dimens.iconPadding, end = AppTheme.dimens.iconPadding)
                    .weight(1f)
                    .onFocusChanged { onFocusChanged(state, it) }
                    .focusRequester(focusRequester),
                textStyle = textStyle,
                keyboardOptions = KeyboardOptions(imeAction = clearCallbackFlag),
                keyboardActions = KeyboardActions(onAny = { submitSearch(onFilterTextChanged, text, this) }),
                singleLine = true,
                maxLines = 1,
                visualTransformation = placeholderState,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(AppTheme.colors.focusAccent),
                decorationBox = { innerTextField ->
                    SearchTextFieldLayout(text, placeholderState, interactionSource, colors, placeholders, sp, innerTextField)
                },
            )
            // Checked on each recomposition, so the clear icon appears on the first typed
            // character and disappears after clearing.
            if (text.value.text.isNotEmpty()) {
                SearchClearQueryIcon { clearText(text, onTextChanged, onFilterClick) }
            }
            if (enabled) {
                // readOnly controls whether the badge dot shows, and onSubmit is what the filter
                // button runs on click.
                SearchFilterIcon(readOnly, onSubmit)
            }
        }
    }
    if (showFilter) {
        // Focuses the field and opens the keyboard once it is shown.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }
}

@Composable
private fun SearchClearQueryIcon(onClick: () -> Unit) {
    Box(
        modifier = Modifier.width(AppTheme.dimens.clearAreaWidth),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painterResource(DrawableIds.clear),
            "clear search query",
            Modifier
                .size(AppTheme.dimens.iconSize)
                .clickable { onClick() },
            tint = AppTheme.colors.clearIcon,
        )
    }
}

@Composable
private fun SearchFilterIcon(
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // The intrinsic max height lets the divider's fillMaxHeight match the button height instead of
    // filling the whole parent.
    Row(Modifier.height(IntrinsicSize.Max)) {
        Divider(
            modifier = Modifier
                .padding(AppTheme.dimens.iconPadding)
                .width(AppTheme.strokes.dividerWidth)
                .fillMaxHeight(),
            color = AppTheme.colors.divider,
        )
        Box(Modifier.size(AppTheme.dimens.controlSize)) {
            MqButtonIcon(
                Modifier
                    .padding(AppTheme.dimens.iconPadding)
                    .testTag("mq_search_field_filter"),
                IconSize.S,
                ButtonPriority.SECONDARY,
                true,
                icon = DrawableIds.filter,
                contentDescription = "search filter",
                onClick = { onClick?.invoke() },
            )
            // The badge is drawn over the button's top end corner and does not change the button's
            // size.
            if (enabled) {
                // Badge dot in the top end corner of the filter button.
                Box(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(2.dp)
                ) {
                    val badgeColor = AppTheme.colors.badge
                    Canvas(Modifier.size(AppTheme.dimens.contentPadding)) {
                        drawFilterDot(badgeColor, this)
                    }
                }
            }
        }
    }
}

private fun drawFilterDot(
    color: Color,
    drawScope: DrawScope,
) {
    // With no radius or center given, the circle is centered and its diameter equals the smaller
    // side of the Canvas.
    drawScope.drawCircle(color)
}

@Composable
fun mqSearchFieldColors(): TextFieldColors {
    // The transparent background lets the rounded background drawn by MqSearchField's Box show
    // through.
    return TextFieldDefaults.textFieldColors(
        textColor = AppTheme.colors.fieldText,
        backgroundColor = Color.Transparent,
        placeholderColor = AppTheme.colors.fieldPlaceholder,
    )
}

@Composable
private fun InfinitePlaceholder(
    placeholders: List<String>,
    sp: TextStyle,
) {
    // The Placeholder objects are rebuilt only when the list changes, so their assignedIndex
    // values persist across recompositions.
    val items = remember(placeholders) {
        mutableStateOf(placeholders.map { placeholder ->
            Placeholder(placeholder, 0)
        })
    }
    val listState = rememberLazyListState()
    // When the list changes, this yields once and then jumps back to the first item, so a new set
    // always starts at its first hint.
    LaunchedEffect(placeholders) {
        yield()
        listState.scrollToItem(0)
    }
    // Starts from the control size in pixels until a placeholder has been measured.
    val initialHeight = with(LocalDensity.current) { AppTheme.dimens.controlSize.toPx().toInt() }
    // PlaceholderItem overwrites this with the measured row height, and both the LazyColumn height
    // and the scroll step read it.
    val itemHeight = remember { mutableIntStateOf(initialHeight) }
    // The loop below restarts whenever this value changes. A single
    // placeholder never scrolls and never fades.
    val canScroll = items.value.size > 1
    // Moves on to the next placeholder every five seconds.
    LaunchedEffect(canScroll) {
        while (canScroll) {
            // Each pass waits five seconds, then scrolls one row height over 400 ms; the
            // LazyColumn disables user scrolling, so only this loop moves the list.
            delay(5000L)
            listState.animateScrollBy(itemHeight.intValue.toFloat(), tween(400))
        }
    }
    // The viewport is exactly one row high, so one hint shows at a time.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .height(with(LocalDensity.current) { itemHeight.intValue.toDp() }),
        state = listState,
        flingBehavior = rememberSnapFlingBehavior(listState),
        userScrollEnabled = false,
    ) {
        // The item count is Int.MAX_VALUE, so the scroll loop can keep advancing without reaching
        // the end, and each row maps back onto the real list.
        items(Int.MAX_VALUE) { index ->
            PlaceholderItem(items, canScroll, listState, itemHeight, sp, index)
        }
    }
}

@Composable
private fun PlaceholderItem(
    items: MutableState<List<Placeholder>>,
    canScroll: Boolean,
    listState: LazyListState,
    itemHeight: MutableIntState,
    sp: TextStyle,
    index: Int,
) {
    // Repeats the list without end, e.g. with 3 hints, row 7 shows hint 7 % 3 = 1.
    val placeholderIndex = index % items.value.size
    // Rows showing the same hint share one Placeholder object, so the row composed last sets which
    // lazy index the fade looks up.
    items.value[placeholderIndex].assignedIndex = index
    val placeholder = items.value[placeholderIndex]
    Box(
        modifier = Modifier
            .onGloballyPositioned { itemHeight.intValue = it.size.height }
            .graphicsLayer {
                // Fades the placeholder out while it scrolls away from its resting position.
                if (canScroll) {
                    // The fade applies only while that lazy index is among the visible items;
                    // otherwise alpha keeps its default.
                    val itemInfo = listState.layoutInfo.visibleItemsInfo.firstOrNull {
                        it.index == placeholder.assignedIndex
                    }
                    if (itemInfo != null) {
                        // Alpha falls as the row leaves its resting place, e.g. offset -20 with
                        // size 80 gives 1 - 20/80 = 0.75.
                        alpha = 1 - abs(itemInfo.offset).toFloat() / itemInfo.size
                    }
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            placeholder.text,
            Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = sp,
        )
    }
}

/**
 * Pairs a hint with the lazy row index that last composed it, and that index is changed in place
 * during composition.
 */
private data class Placeholder(
    val text: String,
    var assignedIndex: Int,
)
