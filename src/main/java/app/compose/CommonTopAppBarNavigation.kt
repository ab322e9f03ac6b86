package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import app.icons.navigation.NavigationIcons
import navigation.NavigationIcon

/**
 * The common top bar where callers name the navigation icon as a [NavigationIcon] and give the
 * action buttons as a list: the bar of [CommonTopAppBarLayout] with that icon and those actions
 * (none when [actions] is null).
 */
@Composable
fun CommonTopAppBar(
    title: String,
    navigationIcon: NavigationIcon,
    navigationIconContentDescription: String?,
    actions: List<TopAppBarOption>?,
    modifier: Modifier = Modifier,
    onNavigationClick: (() -> Unit)? = null,
) {
    CommonTopAppBarLayout(
        title = title,
        modifier = modifier,
        navigationIconRes = navigationIcon.iconRes,
        navigationContentDescription = navigationIconContentDescription,
        onNavigationClick = onNavigationClick,
        topAppBarOptions = actions ?: emptyList(),
    )
}

/**
 * The common top bar with a back arrow that calls [onClickBack], its title set with the given
 * [letterSpacing] and [textAlign].
 */
@Composable
fun CommonTopAppBar(
    title: String,
    letterSpacing: TextUnit,
    textAlign: TextAlign,
    onClickBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    CommonTopAppBarLayout(
        title = title,
        modifier = modifier,
        navigationIconRes = NavigationIcons.back,
        titleAlignment = textAlign,
        onNavigationClick = onClickBack,
        topAppBarOptions = emptyList(),
        letterSpacing = letterSpacing,
    )
}
