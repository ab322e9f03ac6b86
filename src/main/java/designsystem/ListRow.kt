package designsystem

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import app.ui.theme.MqTheme
import mqui.unapproved.compose.MqRow

/**
 * The design system's list row in the form the search filters call it: [title], with [subtitle]
 * under it while [showSubtitle] holds, [content] under both while [showContent] holds, and the
 * [trailingIcon] while [showTrailingIcon] holds. A row that is not [selected] shows its title in
 * the secondary text colour. It hands on to [MqRow].
 */
@Composable
fun ListRow(
    modifier: Modifier = Modifier,
    title: String,
    titleMaxLines: Int = Int.MAX_VALUE,
    titleOverflow: TextOverflow = TextOverflow.Clip,
    showSubtitle: Boolean = false,
    subtitle: String? = null,
    subtitleColor: Color = MqTheme.colors.textSecondary,
    subtitleMaxLines: Int = Int.MAX_VALUE,
    subtitleOverflow: TextOverflow = TextOverflow.Clip,
    showContent: Boolean = false,
    content: (@Composable () -> Unit)? = null,
    showDivider: Boolean = false,
    showTrailingIcon: Boolean = false,
    @DrawableRes trailingIcon: Int? = null,
    selected: Boolean = true,
) {
    MqRow(
        modifier = modifier,
        text = title,
        titleColor = if (selected) MqTheme.colors.textPrimary else MqTheme.colors.textSecondary,
        titleMaxLines = titleMaxLines,
        titleOverFlow = titleOverflow,
        isSubTitle = showSubtitle,
        subTitle = subtitle,
        subTitleColor = subtitleColor,
        subTitleMaxLines = subtitleMaxLines,
        subTitleOverFlow = subtitleOverflow,
        isExtraContent = showContent,
        extraContent = content,
        isTrailingImage = showTrailingIcon,
        trailingImage = trailingIcon,
        showDivider = showDivider,
    )
}
