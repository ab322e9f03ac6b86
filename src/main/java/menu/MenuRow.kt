/*
 * Draws the app setup card from one AppSetupUiState. Its doneSteps and totalSteps feed the
 * caption, the segmented bar and the spoken description alike, so all three show the same counts.
 */
package menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.menu2.AppSetupUiState
import app.menu2.ProgressStepsUI
import app.ui.theme.MqTheme
import au.com.valrevan.R as Resource

/**
 * The app setup card at the top of the menu: its title, how many of the setup steps are done, and
 * a progress bar of one segment a step. A tap anywhere on the card calls [onClick].
 */
@Composable
fun MenuRow(
    modifier: Modifier = Modifier,
    state: AppSetupUiState,
    onClick: () -> Unit,
) {
    // Read once and set on the Column with mergeDescendants, so a screen reader announces the
    // whole card as a single node with this text; with 2 of 5 steps done, both format slots get 2
    // and 5.
    val description = stringResource(
        Resource.string.menu_app_setup_description,
        state.doneSteps,
        state.totalSteps,
    )
    // Padding comes last, so the background and the tap area also cover the card's padded edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MqTheme.colors.surface, MqTheme.shapes.card)
            .clickable { onClick() }
            .semantics(mergeDescendants = true) { contentDescription = description }
            .padding(MqTheme.space.cardPadding),
    ) {
        Text(
            text = stringResource(Resource.string.menu_app_setup_title),
            color = MqTheme.colors.textPrimary,
            style = MqTheme.typography.label,
        )
        Text(
            text = stringResource(Resource.string.menu_app_setup_progress, state.doneSteps, state.totalSteps),
            modifier = Modifier.padding(top = MqTheme.space.itemSpacing),
            color = MqTheme.colors.textSecondary,
            style = MqTheme.typography.caption,
        )
        // Gets the same two counts as the caption above and draws one segment per step.
        ProgressStepsUI(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = MqTheme.space.itemSpacing),
            completedSteps = state.doneSteps,
            totalSteps = state.totalSteps,
        )
    }
}
