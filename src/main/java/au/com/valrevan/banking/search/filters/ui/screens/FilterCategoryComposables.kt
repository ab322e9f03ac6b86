/*
 * Supplies composable content for the category filter screen: themed backgrounds hosting the empty
 * search page and a sample list of CategoryItem rows, a lazy-list spacer and an info-level
 * snackbar. Each lambda only forwards to a private composable, so the public itemLambda and
 * bannerLambda can be passed as slot content. Colors and spacing are read from AppTheme at
 * composition time, so they follow the active theme.
 */
package au.com.valrevan.banking.search.filters.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.StatusLevel
import app.compose.StatusSnackBar
import theme.AppTheme

object FilterCategoryComposables {

    /**
     * Lambda for the empty page on the themed background
     */
    private val dividerLambda: @Composable (() -> Unit) = @Composable {
        // Despite the name, this renders the empty search page through DividerContent, not a
        // divider.
        DividerContent()
    }

    /**
     * Lambda for the sample category list
     */
    private val categoryListLambda: @Composable (() -> Unit) = @Composable {
        CategoryListContent()
    }

    /**
     * Lambda for a spacer item in a lazy list
     */
    val itemLambda: @Composable ((LazyItemScope) -> Unit) = @Composable { context ->
        ItemContent(context)
    }

    /**
     * Lambda for the snackbar
     */
    val bannerLambda: @Composable ((SnackbarData) -> Unit) = @Composable { data ->
        BannerContent(data)
    }

    /**
     * Shows one of each category item kind.
     */
    @Composable
    private fun CategoryListContent() {
        // The background colour comes from AppTheme, so the sample rows sit on the current theme
        // background.
        Column(
            modifier = Modifier
                .background(color = AppTheme.getColors().background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The rows vary each constructor's arguments, including a null second argument for
            // Category and both values of each Boolean flag. Every row passes true and an empty
            // trailing lambda.
            CategoryListItem(CategoryItem.Category("Category 1", 2), true) {}
            CategoryListItem(CategoryItem.Category("Category 2", null), true) {}
            CategoryListItem(CategoryItem.SubCategory("Category 1", false), true) {}
            CategoryListItem(CategoryItem.SubCategory("SubCategory 2", true), true) {}
            // SubCategory takes an optional third argument here, and the rows before this one use
            // its default.
            CategoryListItem(CategoryItem.SubCategory("SubCategory 3", false, false), true) {}
            CategoryListItem(CategoryItem.SubCategory("SubCategory 4", true, false), true) {}
            CategoryListItem(CategoryItem.SearchedCategory("Category 1", "SubCategory 2", true, true), true) {}
            CategoryListItem(CategoryItem.SearchedCategory("Category 2", "SubCategory 2", false, true), true) {}
            CategoryListItem(CategoryItem.SearchedCategory("Category 1", "SubCategory 2", true, false), true) {}
            CategoryListItem(CategoryItem.SearchedCategory("Category 2", "SubCategory 2", false, false), true) {}
        }
    }

    @Composable
    private fun DividerContent() {
        // TopStart alignment keeps the empty page at the top-left of the themed box.
        Box(
            modifier = Modifier
                .background(color = AppTheme.getColors().background),
            contentAlignment = Alignment.TopStart,
        ) {
            SearchEmptyPage()
        }
    }

    @Composable
    private fun ItemContent(scope: LazyItemScope) {
        // Height is the theme's medium space, giving a fixed gap between lazy list items.
        Spacer(
            modifier = Modifier.height(height = AppTheme.getSpace().medium),
        )
    }

    @Composable
    private fun BannerContent(banner: SnackbarData) {
        // The level is always INFO, whatever the snackbar data holds, and only the message text
        // from its visuals is passed on.
        StatusSnackBar(
            status = StatusLevel.INFO,
            message = banner.visuals.message,
        )
    }
}
