package securitysettings.view.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.ui.theme.MqTheme

/**
 * One section of the security "plus" card: its [title] in [titleStyle], a [spacingPrimary] gap,
 * its [description] in [descriptionStyle], then a [spacingSecondary] gap before whatever follows.
 * Like the card, it emits straight into the caller's layout.
 */
@Composable
fun PlusCardContent(
    title: String,
    description: String,
    titleStyle: TextStyle,
    descriptionStyle: TextStyle,
    spacingPrimary: Dp,
    spacingSecondary: Dp,
) {
    Text(text = title, style = titleStyle, color = MqTheme.colors.textPrimary)
    Spacer(modifier = Modifier.height(spacingPrimary))
    Text(text = description, style = descriptionStyle, color = MqTheme.colors.textSecondary)
    Spacer(modifier = Modifier.height(spacingSecondary))
}
