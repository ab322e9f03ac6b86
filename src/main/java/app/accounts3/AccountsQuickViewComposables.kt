/*
 * Supplies two composable lambdas: a lazy-list item that draws a padded, styled section heading
 * from a string resource, and a preview that renders AccountsQuickView with fixed sample data. The
 * preview decodes an avatar bitmap from resources and builds a flat list of group headers and
 * account rows. It wraps that list in ImmutableList and passes it with empty callbacks. The two
 * paths share no state.
 */
package app.accounts3

import android.graphics.BitmapFactory
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.menu2.AccountQuickViewHeaderItemUiState
import app.menu2.AccountQuickViewItemUiState
import app.menu2.ColorRes
import app.menu2.IconRes
import app.menu2.ProfileHeaderUiState
import app.resources.R
import app.ui.theme.AppTheme
import app.util3.ImmutableList

object AccountsQuickViewComposables {

    /**
     * Typed with a LazyItemScope receiver so callers can hand it straight to a lazy list item
     * slot; it only delegates to buildItem.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        buildItem()
    }

    @Composable
    private fun buildItem() {
        // The two padding calls stack: v1 on left and right first, then v2 above and v1 below the
        // heading.
        val spaceModifier = Modifier
            .padding(horizontal = AppTheme.space.v1)
            .padding(top = AppTheme.space.v2, bottom = AppTheme.space.v1)

        Text(
            modifier = spaceModifier,
            text = stringResource(R.string.agreement_list),
            style = AppTheme.typography.sectionHeader,
            color = AppTheme.colors.sectionHeaderText,
        )
    }

    val previewContent: @Composable () -> Unit = {
        buildPreview()
    }

    @Composable
    private fun buildPreview() {
        val backgroundColorRes = ColorRes.profileBackground
        // The bitmap is decoded on every recomposition of the preview because the result is not
        // remembered.
        val bitmap = BitmapFactory.decodeResource(LocalContext.current.resources, IconRes.previewAvatar)

        // Order gives grouping: each header row precedes the account rows shown under it, giving
        // two groups of three. The final Boolean argument varies so both true and false rows
        // appear.
        val items = buildList {
            add(AccountQuickViewHeaderItemUiState(groupName = "Accounts"))
            add(AccountQuickViewItemUiState("12345", "Examplebank Transaction account", "$30.30", "182-182 | 123456789", false))
            add(AccountQuickViewItemUiState("12345", "Examplebank Transaction account", "$30.30", "182-182 | 123456789", false))
            add(AccountQuickViewItemUiState("12345", "Examplebank Transaction account", "$30.30", "182-182 | 123456789", true))
            add(AccountQuickViewHeaderItemUiState(groupName = "Home loans"))
            add(AccountQuickViewItemUiState("12345", "Basic Home Loan account", "$30.30", "182-182 | 123456789", false))
            add(AccountQuickViewItemUiState("12345", "Offset Home Loan account", "$30.30", "182-182 | 123456789", true))
            add(AccountQuickViewItemUiState("12345", "Offset Home Loan account", "$30.30", "182-182 | 123456789", false))
        }

        // Both callbacks are empty lambdas, so taps on back or on a row's check in the preview
        // change nothing.
        AccountsQuickView(
            state = AccountsQuickViewUiState(
                profileHeaderUiState = ProfileHeaderUiState(
                    profileName = "Alex Example",
                    profileImage = bitmap,
                    backgroundColorRes = backgroundColorRes,
                    isLoading = false,
                    isExpanded = false,
                    businessChannelTextId = 0,
                    showEditButton = false,
                    showDivider = false
                ),
                accountQuickViewItems = ImmutableList(items)
            ),
            onClickBack = { },
            onCheckChanged = { _, _ -> }
        )
    }
}
