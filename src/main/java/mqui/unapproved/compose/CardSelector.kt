package mqui.unapproved.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.ui.theme.AppTheme

/**
 * A card the user picks among others, showing [title] with a radio mark. A tap reports the card's
 * new selection to [onSelected]: true for a card that was not selected, false for one that was.
 */
@Composable
fun CardSelector(
    modifier: Modifier = Modifier,
    title: String,
    isSelected: Boolean,
    onSelected: (Boolean) -> Unit,
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .selectable(selected = isSelected, role = Role.RadioButton, onClick = { onSelected(!isSelected) }),
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.background),
        border = BorderStroke(if (isSelected) AppTheme.space.xxSmall else AppTheme.space.dividerWidth,
            if (isSelected) AppTheme.colors.accent else AppTheme.colors.actionDisabled),
    ) {
        Row(modifier = Modifier.padding(AppTheme.space.medium), verticalAlignment = Alignment.CenterVertically) {
            RadioButton(selected = isSelected, onClick = null)
            Text(text = title, modifier = Modifier.padding(start = AppTheme.space.small), color = AppTheme.colors.bodyText)
        }
    }
}
