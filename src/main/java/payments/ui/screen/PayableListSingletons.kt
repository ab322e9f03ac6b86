/*
 * Holds Compose UI pieces for the payable list screen as lambda properties on a single object, so
 * the same composable instances are shared by every caller. The two public lambdas draw small
 * row-level visuals: a full-size coloured background with a text label in a RowScope, and a thin
 * full-width divider in a lazy list item. The private lambdas build complete MboPayableListScreen
 * states from fixed sample data and no-op callbacks, plus a standalone AddPayeeButton. Colours,
 * spacing and typography all come from AppTheme, so theme changes reach every lambda here without
 * edits.
 */
package payments.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import au.com.valrevan.repository.omnichannel.account.PriveTro
import app.constants3.PayeeListItem
import app.constants3.ProtocolCodes
import payments.ui.screen.MboPayableListScreenState.ListSectionState.SearchResultState.FooterState.ErrorFooter
import theme.AppTheme
import app.util3.ImmutableList

// Composable lambdas of the payable list screen and its previews.
object PayableListSingletons {
    /**
     * Fills the whole area of the row that invokes it with the theme's dismissBackground colour,
     * with the label drawn on top. The label colour is onDismissBackground, the colour paired with
     * that background, so changing one of the two usually means changing the other.
     */
    val swipeToDismissLambda: @Composable RowScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize().background(AppTheme.getColors().dismissBackground),
        ) {
            // Only horizontal padding is applied. Vertical placement is left to the Box's default
            // content alignment, which is top-start unless the Box is given a contentAlignment.
            Text(
                text = stringResource(ProtocolCodes.swipeToDismissLabel),
                modifier = Modifier.padding(horizontal = AppTheme.getSpace().contentPadding),
                color = AppTheme.getColors().onDismissBackground,
                style = AppTheme.getTypography().actionLabel,
            )
        }
    }

    /**
     * Draws a divider as a Spacer whose height is the theme's dividerThickness, painted in the
     * divider colour and stretched across the item's width. The Spacer has no content, so if
     * dividerThickness is zero nothing visible is drawn.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier =
                Modifier
                    .height(AppTheme.getSpace().dividerThickness)
                    .background(AppTheme.getColors().divider)
                    .fillMaxWidth(),
        )
    }

    /**
     * Transfer-from preview with an error footer on the all-accounts section. The query lives in
     * remembered state so typing in the preview updates the field. subList(1, 3) takes items at
     * index 1 and 2, so previewPayableItems must return at least three items or subList
     * throws IndexOutOfBoundsException. Every callback except the query change does nothing.
     */
    private val transferFromLambda: @Composable () -> Unit = {
        val searchQueryState = remember { mutableStateOf("") }
        mockBackgroundWallpaper()
        MboPayableListScreen(
            screenState =
                MboPayableListScreenState(
                    screenTitle = "Transfer from",
                    searchKeyWords = searchQueryState.value,
                    searchHint = "Search all favourites",
                    isInitialLoading = false,
                    screenType = MboPayableListScreenState.ScreenType.ContentScreen,
                    favoriteListSectionState =
                        MboPayableListScreenState.ListSectionState.SearchResultState(
                            title = "Favourites",
                            payableItemDataList = ImmutableList(previewPayableItems.subList(fromIndex = 1, toIndex = 3)),
                        ),
                    allListSectionState =
                        MboPayableListScreenState.ListSectionState.SearchResultState(
                            title = "All accounts",
                            payableItemDataList = previewPayableItems,
                            footerState = ErrorFooter("We were unable to load your accounts"),
                        ),
                ),
            onKeyWordsChanged = { searchQueryState.value = it },
            onSearch = { _, _ -> },
            onClickBack = {},
            onClickClose = {},
            onScrollToBottom = {},
            onClickPartialRetry = {},
            onClickRetry = {},
            onClickPayableItem = {},
        )
    }

    /**
     * Builds the transfer-to variant of the screen. Unlike the transfer-from lambda, it turns on
     * isStickySearchBar, passes a selectedAccount built from fixed sample values with a
     * default-constructed PriveTro node, and supplies onClickAddPayee. The favourites section uses
     * subList(1, 3) in the same way, so previewPayableItems again needs at least three items. The
     * search query is held in remembered state, so typing in the field updates it. Every callback
     * apart from the query change does nothing.
     */
    private val transferToLambda: @Composable () -> Unit = {
        val searchQueryState = remember { mutableStateOf("") }
        mockBackgroundWallpaper()
        MboPayableListScreen(
            screenState =
                MboPayableListScreenState(
                    screenTitle = "Transfer to",
                    searchKeyWords = searchQueryState.value,
                    searchHint = "Search all accounts",
                    isInitialLoading = false,
                    isStickySearchBar = true,
                    screenType = MboPayableListScreenState.ScreenType.ContentScreen,
                    favoriteListSectionState =
                        MboPayableListScreenState.ListSectionState.SearchResultState(
                            title = "Favourites",
                            payableItemDataList = ImmutableList(previewPayableItems.subList(1, 3)),
                        ),
                    allListSectionState =
                        MboPayableListScreenState.ListSectionState.SearchResultState(
                            title = "All accounts",
                            payableItemDataList = previewPayableItems,
                            footerState = ErrorFooter("We were unable to load your accounts"),
                        ),
                    selectedAccount =
                        PayeeListItem.AccountItemData(
                            accountName = "Investment account",
                            bsb = "182-182",
                            accountNumber = "00324135",
                            resourceId = "123",
                            balance = "$100,000.00",
                            productSubCategory = PriveTro.ProductSubCategory.INVESTMENT,
                            accountNode = PriveTro(),
                            key = 0,
                            isFavorite = false,
                        ),
                ),
            onKeyWordsChanged = { searchQueryState.value = it },
            onSearch = { _, _ -> },
            onClickBack = {},
            onClickClose = {},
            onScrollToBottom = {},
            onClickPartialRetry = {},
            onClickRetry = {},
            onClickAddPayee = {},
            onClickPayableItem = {},
        )
    }

    /**
     * Shows AddPayeeButton on its own, stretched to full width and padded on all sides by the
     * theme's buttonPadding. The click handler is empty, so tapping the button has no effect.
     */
    private val buttonLambda: @Composable () -> Unit = {
        AddPayeeButton(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.getSpace().buttonPadding),
            onClick = {},
        )
    }
}
