/*
 * Draws one medium rule type row with its name, description and switch, and shows a failed status
 * update as a snackbar. The error path runs in an effect keyed on the item's update error, and
 * updateErrorState is called with the error's type and rule id only after the snackbar finishes.
 * Switch changes go to onMediumTypeCheckedChange with the item and the new checked value.
 */
package settings.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import kotlinx.coroutines.launch

/**
 * Represents the notification settings item for a medium rule type
 * displaying the name, description and toggle switch
 */
@Composable
fun NotificationMediumRuleType(
    itemData: MediumRuleTypeItemData,
    scaffoldState: ScaffoldState,
    updateErrorState: (ErrorField, String) -> Unit,
    onMediumTypeCheckedChange: (MediumRuleTypeItemData, Boolean) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The effect restarts each time a different error value arrives; a null error does nothing
    // because showError must equal true.
    LaunchedEffect(itemData.ruleStatus.updateError) {
        itemData.ruleStatus.updateError.let { ruleStatusUpdateError ->
            if (ruleStatusUpdateError?.showError == true && ruleStatusUpdateError.message.isNotEmpty()) {
                scope.launch {
                    // showSnackbar suspends until the snackbar is dismissed or times out, so
                    // updateErrorState runs only after the message has been shown.
                    scaffoldState.snackbarHostState.showSnackbar(ruleStatusUpdateError.message)
                    updateErrorState(
                        ruleStatusUpdateError.errorType, ruleStatusUpdateError.ruleId
                    )
                }
            }
        }
    }
    Column(
        modifier = Modifier
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SettingsTypography.iconSize, vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // As the only weighted child, this column takes all the width the switch leaves.
            Column(modifier = Modifier.weight(0.8f)) {
                Text(
                    itemData.name,
                    color = AppTheme.colors.primaryText,
                    style = SettingsTypography.titleAccent
                )
                Text(
                    itemData.description,
                    color = AppTheme.colors.secondaryText,
                    style = SettingsTypography.bodySmall
                )
            }
            // The checked state comes from ruleStatus.isOn, so the switch changes only once the
            // caller passes in updated itemData.
            NotificationSwitch(
                itemData.id,
                itemData.ruleStatus.isOn,
                enabled = itemData.canToggle,
                onCheckedChange = { onMediumTypeCheckedChange(itemData, it) })
        }
    }
}
