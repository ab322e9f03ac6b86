/*
 * Builds a Jetpack Compose screen for picking one help topic. A Scaffold holds a close-only top
 * bar, a scrolling list, and a sticky Next button. The list shows a header, a subtitle, one pill
 * button per topic, a divider and a help-center link. The screen keeps no selection state: the
 * caller passes selectedTopic in, receives taps through callbacks, and must recompose with the new
 * selection for the highlight and the Next button to change.
 */
package app.chat.compose

import E.P0_2
import Ju.u_2
import app.res.ids.LayoutIds
import app.ui.theme.AppTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import icons.IconResources
import designsystem.compose.AppButton
import mqui.compose.MqButtonPill as AppPillButton
import mqui.compose.AvatarSize2
import mqui.compose.ButtonEmphasis
import mqui.compose.ButtonVariant
import mqui.compose.stickyButton as P2StickyButton
import mqui.compose.WidthMode
import app.chat7.HelpTopic

/**
 * Next is enabled only while selectedTopic differs from HelpTopic.EMPTY, so with the default
 * argument the button starts disabled until the caller supplies a real selection.
 */
@Composable
fun SelectChatTopicsScreen(headerRes: Int, subtitleRes: Int, dstSydneyTimeZone: String, onClickClose: () -> Unit, onDorveNoHelpOptionClicked: (HelpTopic) -> Unit, dorveNoOptions: List<HelpTopic>, selectedTopic: HelpTopic = HelpTopic.EMPTY, onClickNext: () -> Unit, onClickHelpCenter: () -> Unit) {
    // The scaffold's paddingValues are applied to the Box below so the list starts under the top
    // bar and ends above the sticky button instead of being drawn beneath them.
    Scaffold(
        topBar = { MiawTopAppBar(title = LayoutIds.selectChatTopicsTitle, onClickClose = onClickClose) },
        bottomBar = {
            P2StickyButton(
                text = stringResource(LayoutIds.next),
                enabled = selectedTopic != HelpTopic.EMPTY,
                onClick = { onClickNext() }
            )
        },
        containerColor = AppTheme.colors.background
    ) { paddingValues ->
        Box(
            modifier = Modifier.padding(paddingValues).fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(Modifier.padding(start = AppTheme.space.medium, end = AppTheme.space.medium, top = AppTheme.space.small).fillMaxSize()) {
                item {
                    Text(
                        text = stringResource(headerRes),
                        modifier = Modifier.fillMaxWidth().padding(bottom = AppTheme.space.large),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.heading
                    )
                }
                item {
                    // subtitleRes is treated as a format string whose single argument is
                    // dstSydneyTimeZone, so the resource must contain a matching placeholder.
                    Text(
                        text = stringResource(subtitleRes, dstSydneyTimeZone),
                        modifier = Modifier.fillMaxWidth().padding(bottom = AppTheme.space.medium),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.body
                    )
                }
                // Each element produced from dorveNoOptions becomes one pill button whose label is
                // the topic's value.
                items(u_2.j1(dorveNoOptions)) {
                    // Highlighting is decided by equality with selectedTopic, so at most the equal
                    // entries get MONO emphasis and every other topic stays SECONDARY.
                    val buttonVariant = if (it == selectedTopic) ButtonEmphasis.MONO else ButtonEmphasis.SECONDARY
                    // Tapping only reports the topic upward; nothing here changes which pill is
                    // highlighted.
                    AppPillButton(text = it.value, emphasis = buttonVariant, modifier = Modifier.padding(bottom = AppTheme.space.extraSmall), onClick = {
                        onDorveNoHelpOptionClicked(it)
                    })
                }
                item {
                    HorizontalDivider()
                }
                item {
                    AppButton(
                        text = stringResource(LayoutIds.helpCenter),
                        widthMode = WidthMode.FLUID,
                        size = AvatarSize2.S,
                        variant = ButtonVariant.TEXT,
                        showIcon = true,
                        icon = IconResources.help,
                        onClick = onClickHelpCenter
                    )
                }
            }
        }
    }
}

/**
 * The opt-in is required because Material3 marks TopAppBar as experimental API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MiawTopAppBar(title: Int?, closeIconResId: Int = IconResources.close, colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(containerColor = AppTheme.colors.surface), onClickClose: () -> Unit) {
    TopAppBar(
        title = {
            title?.let {
                // A null title leaves the title slot empty; otherwise the resource id is resolved
                // to text with end padding before the bar's edge.
                Text(stringResource(it), modifier = Modifier.padding(end = AppTheme.space.large), color = AppTheme.colors.textPrimary, style = AppTheme.typography.title)
            }
        },
        modifier = P0_2.c(Modifier),
        navigationIcon = {
            IconButton(onClick = { onClickClose() }) {
                // The literal "close" serves as the icon's accessibility content description.
                Icon(painterResource(closeIconResId), "close", tint = AppTheme.colors.iconPrimary)
            }
        },
        colors = colors
    )
}
