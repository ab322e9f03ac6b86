package app.chat.composables

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import app.ui.theme.AppColors
import app.icons.R as IconsR

/** The chat history rows' caption (date, agent): secondary body text. */
@Composable
internal fun captionStyle(): TextStyle = textMSecondary

/** A chat history row's and the empty history's title. */
@Composable
internal fun titleStyle(): TextStyle = headingSStrongPrimary

/** The empty history's message. */
@Composable
internal fun bodyStyle(): TextStyle = textLSecondary

/** The chevron at the end of a chat history row. */
@Composable
internal fun ChevronIcon(colors: AppColors) {
    Icon(
        imageVector = ImageVector.vectorResource(IconsR.drawable.ic_chevron_right),
        contentDescription = "Arrow",
        tint = colors.iconDefault,
        modifier = Modifier,
    )
}
