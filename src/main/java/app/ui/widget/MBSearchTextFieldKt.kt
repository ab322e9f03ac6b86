/*
 * Renders a search input as a Column: a widened Material3 TextField clipped to its box, a 1.dp
 * divider drawn under it, and an error row that animates in and out with isError. The field keeps
 * no text of its own; it shows value and reports edits through onValueChanged, so the caller must
 * pass the new text back in. The trailing icon shows a search glyph while value is empty and a
 * clear glyph otherwise, and clicking it calls onSearchClicked only when value is non-empty. With
 * autoFocus on, an effect keyed on value requests focus and the keyboard whenever value is empty.
 */
package app.ui.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.R
import app.ui.icons.R as IconsR
import app.ui.theme.AppTheme
import kotlinx.coroutines.delay

/**
 * A search text field with a clear button, a divider below it and an animated
 * error message that is shown while [isError] is set.
 * When [autoFocus] is set and the field is empty, it takes focus and shows the keyboard.
 */
@Composable
fun MBSearchTextField(
  modifier: Modifier = Modifier,
  value: String = "",
  placeholder: String? = null,
  isError: Boolean = false,
  enabled: Boolean = true,
  readOnly: Boolean = false,
  singleLine: Boolean = false,
  autoFocus: Boolean = true,
  textStyle: TextStyle = AppTheme.typography.body(),
  label: String = stringResource(R.string.search_text_field_error),
  options: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
  keyboardActions: KeyboardActions = KeyboardActions.Default,
  onSearchClicked: (() -> Unit)? = null,
  onValueChanged: ((String) -> Unit)? = null,
) {
  // Remembered so that the requester attached to the TextField is the same one the LaunchedEffect
  // later asks for focus.
  val focusRequester = remember { FocusRequester() }
  // Can be null where no software keyboard controller is provided, which is why show() is called
  // through a safe call.
  val keyboardController = LocalSoftwareKeyboardController.current

  // Created once from the first isError, so a field that starts in error shows its helper row at
  // once without animating. After that only targetState changes, which drives AnimatedVisibility
  // to expand or shrink the row.
  var focusedState = remember { MutableTransitionState(isError) }
  focusedState.targetState = isError

  // One secondary text color is shared by the divider, the disabled text and every label state.
  val dividerColor = AppTheme.colors.secondaryText()

  Column(modifier = modifier) {

    @Composable
    fun BoxWithConstraintsContent() {

      // BoxWithConstraints supplies maxWidth, so the field's width follows whatever width the
      // Column gives it.
      BoxWithConstraints(modifier = Modifier.clipToBounds()) {
        TextField(
          modifier =
            Modifier
              // Wider than the box and shifted left so the field's side insets are clipped away
              .width(maxWidth + AppTheme.space.large())
              .offset(x = -AppTheme.space.base())
              .testTag("search_text_field")
              .focusRequester(focusRequester),
            value = value,
          onValueChange = {
            onValueChanged?.invoke(it)
          },
          enabled = enabled,
          readOnly = readOnly,
          textStyle = textStyle,
          singleLine = singleLine,
          placeholder = {
            Text(
              text = placeholder ?: "",
              color = AppTheme.colors.secondaryText(),
              style = AppTheme.typography.body()
            )
          },
          trailingIcon = {
            IconButton(
              onClick = { if (value.isNotEmpty() && onSearchClicked != null) onSearchClicked.invoke() }
            ) {
              // Only the clear glyph gets a content description. With empty text the icon has
              // none, and the click does nothing.
              androidx.compose.material.Icon(
                painter = painterResource(
                  if (value.isNotEmpty()) IconsR.drawable.ic_clear
                  else IconsR.drawable.ic_search
                ),
                contentDescription = if (value.isNotEmpty()) "clear button" else null,
                tint = AppTheme.colors.icon()
              )
            }
          },
          isError = isError,
          keyboardOptions = options,
          keyboardActions = keyboardActions,
          colors = TextFieldDefaults.colors(
            focusedTextColor = AppTheme.colors.text(),
            unfocusedTextColor = AppTheme.colors.text(),
            errorTextColor = AppTheme.colors.text(),
            focusedIndicatorColor = AppTheme.colors.background(),
            unfocusedIndicatorColor = AppTheme.colors.background(),
            disabledIndicatorColor = AppTheme.colors.background(),
            errorIndicatorColor = AppTheme.colors.background(),
            disabledTextColor = dividerColor,
            focusedContainerColor = AppTheme.colors.background(),
            unfocusedContainerColor = AppTheme.colors.background(),
            disabledContainerColor = AppTheme.colors.background(),
            errorContainerColor = AppTheme.colors.background(),
            focusedLabelColor = dividerColor,
            unfocusedLabelColor = dividerColor,
            disabledLabelColor = dividerColor,
            errorLabelColor = dividerColor,
          ),
        )
      }

    }

    // Error row: the error icon followed by label in caption style.
    @Composable
    fun HelperText() {

      Row(
        modifier =
          Modifier
            .padding(vertical = AppTheme.space.small()),
      ) {
        // Color.Unspecified leaves the drawable's own colors untinted.
        Icon(
          painter = painterResource(IconsR.drawable.ic_error),
          contentDescription = null,
          tint = Color.Unspecified,
        )
        Text(
          text = label,
          modifier = Modifier.padding(start = AppTheme.space.base()),
          color = AppTheme.colors.secondaryText(),
          style = AppTheme.typography.caption(),
        )
      }

    }

    // Declared on ColumnScope so the ColumnScope overload of AnimatedVisibility is used, which by
    // default fades and expands the row vertically.
    @Composable
    fun ColumnScope.AnimatedContent() {

      AnimatedVisibility(
        visibleState = focusedState,
      ) {

        HelperText()

      }

    }

    BoxWithConstraintsContent()
    // Divider line. The offset moves only where it is drawn, pulling it up into the field's bottom
    // padding, while the Column still reserves its 1.dp of height below the field.
    Spacer(
      modifier =
        Modifier
          .offset(y = -AppTheme.space.base())
          .fillMaxWidth()
          .height(1.dp)
          .background(dividerColor)
    )
    AnimatedContent()

  }

  if (autoFocus)
    // Keyed on value, so the effect restarts on every edit, and an edit made during the delay
    // cancels the pending focus request. For example, clearing "abc" to "" requests focus about
    // 100 ms later, while typing into an empty field does nothing.
    LaunchedEffect(value) {
      if (value.isEmpty()) {
        // The requester is attached in the same composition, so the pause lets the field be laid
        // out before focus is requested.
        delay(100)
        focusRequester.requestFocus()
        keyboardController?.show()
      }
    }

}
