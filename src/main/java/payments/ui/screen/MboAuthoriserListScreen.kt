/*
 * Builds a full-screen list of a task's approvers from MboAuthoriserListScreenState alone: a top
 * bar with the state's title and back icon, then the approver groups in their given order. One
 * onBack callback serves both ways out, so the caller decides what leaving means.
 */
package payments.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.CommonTopAppBar
import app.compose.DrawableIds
import app.ui.theme.MqTheme

/**
 * The full screen list of a task's approvers: its title in the top bar, then each letter heading
 * with the approvers' names under it. The top bar's back button and the system back call [onBack].
 */
@Composable
fun MboAuthoriserListScreen(
    authoriserListScreenState: MboAuthoriserListScreenState,
    onBack: () -> Unit,
) {
    // BackHandler catches the system back press while this screen is composed, routing it to
    // onBack instead of the default back behaviour.
    BackHandler(onBack = onBack)
    Column(modifier = Modifier.fillMaxSize().background(MqTheme.colors.background)) {
        CommonTopAppBar(
            title = authoriserListScreenState.title,
            navigationIconRes = DrawableIds.backIcon,
            onNavigationClick = onBack,
        )
        // This is a scrolling Column rather than a lazy list, so every heading and name is
        // composed at once, including those off screen.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = MqTheme.space.medium)
        ) {
            // Each letter heading gets top padding that separates it from the previous group's
            // names.
            authoriserListScreenState.authoriserGroups.forEach { group ->
                Text(
                    text = group.letter,
                    color = MqTheme.colors.textSecondary,
                    style = MqTheme.typography.caption,
                    modifier = Modifier.padding(top = MqTheme.space.medium)
                )
                group.authorisers.forEach { authoriser ->
                    Text(
                        text = authoriser.name,
                        color = MqTheme.colors.textPrimary,
                        style = MqTheme.typography.body,
                        modifier = Modifier.padding(vertical = MqTheme.space.small)
                    )
                }
            }
        }
    }
}
