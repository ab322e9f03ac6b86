package designsystem.unapproved.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.text.EllipsizeMode

/**
 * The list [row] in the form the date filter calls it: [title] in at most [titleMaxLines] lines,
 * cut as [titleOverflow] says; when [checkBoxDisplayed] it ends with a checkbox in [checkBoxState]
 * whose changes go to [onCheckBoxStateChange].
 */
@Composable
fun row(
    modifier: Modifier = Modifier,
    title: String,
    titleMaxLines: Int,
    titleOverflow: EllipsizeMode,
    checkBoxDisplayed: Boolean,
    checkBoxState: RowCheckBox.State,
    onCheckBoxStateChange: (Boolean) -> Unit,
    showDivider: Boolean,
) {
    row(
        modifier = modifier,
        title = title,
        textMaxLines = titleMaxLines,
        textEllipsizeMode = when (titleOverflow) {
            EllipsizeMode.clip -> TextOverflow.Clip
            EllipsizeMode.visible -> TextOverflow.Visible
            else -> TextOverflow.Ellipsis
        },
        withCheckbox = if (checkBoxDisplayed) RowControl.CheckboxState(isChecked = checkBoxState.checked) else null,
        onCheckedChanged = onCheckBoxStateChange,
        showDivider = showDivider,
    )
}
