package search.filters.components

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import search.filters.ui2.SearchFilterAppBar

/**
 * The filter screens' top bar: [title] with [leftIcon] as its navigation icon, which calls
 * [onClickLeftIcon]. It is [SearchFilterAppBar].
 */
@Composable
fun FiltersTopBar(
    title: String,
    @DrawableRes leftIcon: Int,
    onClickLeftIcon: () -> Unit,
) {
    SearchFilterAppBar(
        title = title,
        navigationIcon = leftIcon,
        homeIconClick = onClickLeftIcon,
    )
}
