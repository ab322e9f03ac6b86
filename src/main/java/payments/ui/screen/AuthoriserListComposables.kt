/*
 * Holds composable lambdas for the authoriser list screen: one adds a themed vertical gap inside a
 * lazy list, and the other renders AuthoriserListScreen with no groups and an event handler that
 * does nothing.
 */
package payments.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.theme.AppTheme
import app.util3.ImmutableList
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Spacer

object AuthoriserListComposables {
    /**
     * Uses LazyItemScope as its receiver, so it fits a lazy list item slot, and it draws only the
     * spacer.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(AppTheme.space.verticalGap))

    }

    // Sample screen with an empty approver list
    private val approversContent: @Composable () -> Unit = {
        val mockApproverList = ImmutableList<AuthoriserGroup>(emptyList())
        val state = AuthoriserListScreenState(
            stageName = "Approvers",
            groupList = mockApproverList

        )
        AuthoriserListScreen(
            state = state,
            onEvent = {}
        )
    }
}
