/*
 * Draws a top app bar below the status bar, with an optional navigation icon at the start, a
 * one-line title in the middle and a row of action icons at the end. CommonTopAppBar turns its
 * single optional action icon into a list of at most one option and hands everything to
 * CommonTopAppBarLayout. The layout sends each option through TopBarOption, which fills in
 * defaults and calls TopBarIconButton. Fixed 52.dp spacers stand in for a missing side so the
 * title's weighted slot is offset as if both sides had content.
 */
package app.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

/**
 * A null actionIconRes gives an empty option list. A non-null one gives one option, even when
 * onActionClick is null, and tapping it then does nothing. letterSpacing is not passed on, so the
 * title keeps TextUnit.Unspecified. The default navigation description here is "back", which
 * replaces the layout's own default.
 */
@Composable
fun CommonTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.background,
    elevation: Dp = 4.dp,
    navigationIconRes: Int? = DrawableIds.closeIcon,
    actionIconRes: Int? = null,
    navigationContentDescription: String? = "back",
    actionContentDescription: String? = "action",
    titleAlignment: TextAlign = TextAlign.Center,
    iconTintColor: Color = AppTheme.colors.onBackground,
    onActionClick: (() -> Unit)? = null,
    onNavigationClick: (() -> Unit)? = null
) {
    CommonTopAppBarLayout(
        title = title,
        modifier = modifier,
        backgroundColor = backgroundColor,
        elevation = elevation,
        navigationIconRes = navigationIconRes,
        navigationContentDescription = navigationContentDescription,
        titleAlignment = titleAlignment,
        iconTintColor = iconTintColor,
        onNavigationClick = onNavigationClick,
        topAppBarOptions = actionIconRes?.let {
            listOf(
                TopAppBarOption(
                    iconRes = it,
                    contentDescription = actionContentDescription,
                    onClick = onActionClick
                )
            )
        } ?: emptyList()
    )
}

@Composable
fun CommonTopAppBarLayout(
    title: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.background,
    elevation: Dp = 4.dp,
    navigationIconRes: Int? = DrawableIds.closeIcon,
    navigationContentDescription: String? = "back button",
    titleAlignment: TextAlign = TextAlign.Center,
    iconTintColor: Color = AppTheme.colors.onBackground,
    onNavigationClick: (() -> Unit)? = null,
    topAppBarOptions: List<TopAppBarOption>,
    letterSpacing: androidx.compose.ui.unit.TextUnit = androidx.compose.ui.unit.TextUnit.Unspecified
) {
    // Zero content padding lets the icon boxes reach the bar's edges, so spacing around icons
    // comes only from the AppTheme.space paddings on each Image.
    TopAppBar( // 상단 앱 바 레이아웃
        windowInsets = WindowInsets.statusBars,
        modifier = modifier,
        backgroundColor = backgroundColor,
        elevation = elevation,
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
    ) {
        // 네비게이션 아이콘 (닫기 버튼)
        if (navigationIconRes != null) {
            // The box is clickable whenever the icon is shown, even if onNavigationClick is null.
            // In that case it still ripples and is announced as a button. fillMaxHeight makes the
            // touch target the full bar height.
            Box(
                modifier = Modifier
                    .testTag("TAG_TOP_BAR_CLOSE_BUTTON")
                    .fillMaxHeight()
                    .semantics { role = Role.Button }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, color = Color.Gray),
                        onClick = { onNavigationClick?.invoke() }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(navigationIconRes),
                    contentDescription = navigationContentDescription,
                    modifier = Modifier.padding(
                        start = AppTheme.space.iconStart,
                        end = AppTheme.space.navigationIconEnd
                    ),
                    colorFilter = ColorFilter.tint(iconTintColor)
                )
            }
        } else if (topAppBarOptions.isNotEmpty()) {
            // With no navigation icon but some actions, the row becomes [52.dp
            // spacer][title][actions]. With neither, nothing is placed before the title.
            Spacer(Modifier.width(52.dp)) // ✅ 정렬을 위한 빈 공간 추가
        }

        // 타이틀
        if (title.isNotEmpty()) {
            // weight(1f) gives the title all width left after the fixed-size boxes and spacers.
            // Together with maxLines = 1 and ellipsis, a long title is cut short instead of
            // pushing the icons out. Its color always comes from the theme, not from
            // iconTintColor.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .semantics {
                        heading()
                    },
                color = AppTheme.colors.onBackground,
                textAlign = titleAlignment,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                letterSpacing = letterSpacing,
                style = AppTheme.typography.title
            )
        } else {
            // An empty title still takes the weighted slot, so the actions stay at the end of the
            // bar.
            Spacer(Modifier.weight(1f))
        }

        // 액션 버튼 리스트 (options)
        if (topAppBarOptions.isNotEmpty()) {
            // Options are placed in list order after the title with no gaps between them. Each one
            // supplies its own tint, tag and click handler.
            topAppBarOptions.forEach {
                TopBarOption(it)
            }
        } else {
            // This mirrors the start-side spacer. A navigation icon with no actions gives
            // [icon][title][52.dp spacer]. When both are present, no spacer is added on either
            // side.
            if (navigationIconRes != null) {
                Spacer(Modifier.width(52.dp)) // ✅ 정렬을 위한 빈 공간 추가
            }
        }
    }
}

@Composable
fun TopBarOption(item: TopAppBarOption) {
    // A null tint falls back to the theme's onBackground color. A null onClick is wrapped so the
    // tap is a no-op rather than a crash.
    TopBarIconButton(
        iconRes = item.iconRes,
        iconTintColor = item.iconTintColor ?: AppTheme.colors.onBackground,
        testTag = item.testTag,
        contentDescription = item.contentDescription,
        onClick = { item.onClick?.invoke() }
    )
}

@Composable
fun TopBarIconButton(
    iconRes: Int,
    iconTintColor: Color,
    testTag: String = "TAG_TOP_BAR_ACTION_BUTTON",
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null
) {
    // This box has the same shape as the navigation box, but its end padding uses actionIconEnd.
    // Every button shares the default test tag unless the caller passes its own.
    Box(
        modifier = Modifier
            .testTag(testTag)
            .fillMaxHeight()
            .semantics { role = Role.Button }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false, color = Color.Gray),
                onClick = { onClick?.invoke() }
            ),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.padding(
                start = AppTheme.space.iconStart,
                end = AppTheme.space.actionIconEnd
            ),
            colorFilter = ColorFilter.tint(iconTintColor)
        )
    }
}
