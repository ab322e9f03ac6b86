package payments.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.CommonTopAppBar
import app.icons.navigation.NavigationIcons
import app.ui.theme.AppTheme
import app.util3.ImmutableList
import java.io.Serializable

/**
 * The approvers of one approval stage: [stageName] is the screen's title and [groupList] the
 * approvers grouped under their first letter.
 */
data class AuthoriserListScreenState(
    val stageName: String,
    val groupList: ImmutableList<AuthoriserGroup>,
) : Serializable

/** What the approver list tells its host. */
sealed interface AuthoriserListEvent {
    /** The back arrow of the top bar was pressed. */
    object OnBack : AuthoriserListEvent
}

/**
 * Lists the approvers of [state] under letter headings; the top bar's back arrow sends
 * [AuthoriserListEvent.OnBack].
 */
@Composable
fun AuthoriserListScreen(
    state: AuthoriserListScreenState,
    onEvent: (AuthoriserListEvent) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        CommonTopAppBar(
            title = state.stageName,
            navigationIconRes = NavigationIcons.back,
            onNavigationClick = { onEvent(AuthoriserListEvent.OnBack) },
        )
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            state.groupList.forEach { group ->
                item {
                    Text(
                        text = group.letter,
                        style = AppTheme.typography.heading,
                        color = AppTheme.colors.textSecondary,
                        modifier = Modifier.padding(
                            horizontal = AppTheme.space.spacingMedium,
                            vertical = AppTheme.space.spacingSmall,
                        ),
                    )
                }
                items(group.authorisers.toList()) { authoriser ->
                    Text(
                        text = authoriser.name,
                        style = AppTheme.typography.body,
                        color = AppTheme.colors.textPrimary,
                        modifier = Modifier.padding(
                            horizontal = AppTheme.space.spacingMedium,
                            vertical = AppTheme.space.spacingSmall,
                        ),
                    )
                }
            }
        }
    }
}
