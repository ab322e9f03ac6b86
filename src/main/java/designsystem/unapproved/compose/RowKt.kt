package designsystem.unapproved.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import mqui.unapproved.compose.CheckboxDefaults
import mqui.unapproved.compose.MqRow

/** The control a list [row] shows at its end. */
sealed class RowControl {

    /** A checkbox, ticked when [isChecked]. */
    data class CheckboxState(val isChecked: Boolean) : RowControl()
}

/**
 * A list row with its [title] (at most [textMaxLines] lines, cut as [textEllipsizeMode] says),
 * an optional control ([withCheckbox]: a checkbox whose changes go to [onCheckedChanged]) and a
 * divider below when [showDivider]. A row that is not [enabled] shows its checkbox disabled and
 * reports no changes. It is the design system's [MqRow].
 */
@Composable
fun row(
    modifier: Modifier = Modifier,
    title: String,
    textMaxLines: Int = Int.MAX_VALUE,
    textEllipsizeMode: TextOverflow = TextOverflow.Clip,
    enabled: Boolean = true,
    withCheckbox: RowControl? = null,
    onCheckedChanged: ((Boolean) -> Unit)? = null,
    showDivider: Boolean = false,
) {
    val checkbox = withCheckbox as? RowControl.CheckboxState
    MqRow(
        modifier = modifier,
        text = title,
        titleMaxLines = textMaxLines,
        titleOverFlow = textEllipsizeMode,
        isCheckbox = checkbox != null,
        checkboxState = CheckboxDefaults.CheckboxState(isChecked = checkbox?.isChecked ?: false, isEnabled = enabled),
        onCheckedChange = if (enabled) onCheckedChanged else null,
        showDivider = showDivider,
    )
}
