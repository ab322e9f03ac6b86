/*
 * Renders a menu screen from a MenuUiState as one LazyColumn: a profile header, an app setup row,
 * a tooltip anchor and the ordered menu rows, then a legal and version footer. The rows are placed
 * by a custom vertical arrangement. The tooltip anchor and menu rows appear only when the state
 * has a profile header. User actions are not handled here; each click is passed to one of the
 * caller's callbacks. A help and support bottom sheet is drawn next to the list while the state
 * asks for it, and LegalItem builds the footer.
 */
package au.com.valrevan.calterex.ui.screen

import android.view.View
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.viewinterop.AndroidView
import button.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.WidthMode
import app.menu2.HelpAndSupportBottomSheet
import menu.MenuRow
import app.menu2.MenuRowItem
import app.menu2.MenuRowType
import app.menu2.ProfileHeader
import menu.R
import app.ui.theme.MqTheme

@Composable
fun MenuScreen(
    state: MenuUiState,
    onClickViewProfile: () -> Unit,
    onClickLegal: () -> Unit,
    onClickAppSetup: () -> Unit,
    onClickMenu: (type: MenuRowType, metadata: String?) -> Unit,
    onClickHelpCentre: () -> Unit,
    onClickLiveChat: () -> Unit,
    onClickContactUs: () -> Unit,
    onClickCallUs: () -> Unit,
    onClickComplaints: () -> Unit,
    onClickQuabeZa: () -> Unit = {},
    onClickAction: () -> Unit = {},
    onDismissRequest: () -> Unit,
    onTooltipAnchor: (View) -> Unit = {},
) {
    // Remembered so the scroll position survives recomposition of this screen.
    val listState = rememberLazyListState()

    // Stacks the items from the top and pins the last one to the bottom of the list.
    val verticalArrangement = remember {
        // Remembered once, because the arrangement holds no state and needs no inputs.
        object : Arrangement.Vertical {
            /**
             * Example: totalSize 1000 and sizes [200, 300, 100] give positions 0, 200 and 900. The
             * running offset only advances for the items before the last one, and a list with a
             * single item puts that item at the bottom.
             */
            override fun Density.arrange(totalSize: Int, sizes: IntArray, outPositions: IntArray) {
                var offset = 0
                sizes.forEachIndexed { index, size ->
                    if (index == sizes.lastIndex) {
                        outPositions[index] = totalSize - size
                    } else {
                        outPositions[index] = offset
                        offset += size
                    }
                }
            }
        }
    }

    LazyColumn(
        modifier = Modifier
            .background(MqTheme.colors.screenBackground)
            .fillMaxSize(),
        state = listState,
        verticalArrangement = verticalArrangement,
    ) {
        // Each item has a fixed string key so animateItem can follow it across updates. The Box is
        // emitted even when the header state is null, so the key stays in the list.
        item("profileHeader") {
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .animateItem(),
                contentAlignment = Alignment.TopStart
            ) {
                state.profileHeaderUiState?.let {
                    ProfileHeader(
                        modifier = Modifier
                            .statusBarsPadding()
                            .padding(top = MqTheme.space.headerSpacing),
                        state = it,
                        clickAction = {},
                        profileClick = { onClickViewProfile() }
                    )
                }
            }
        }

        // An empty Box is emitted when appSetupUIState is null, and animateContentSize animates
        // the change when the row appears or goes away.
        item("appSetup") {
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .animateContentSize(),
                contentAlignment = Alignment.TopStart
            ) {
                state.appSetupUIState?.let {
                    MenuRow(
                        modifier = Modifier
                            .padding(horizontal = MqTheme.space.outerMargin)
                            .padding(top = MqTheme.space.outerMargin)
                            .padding(bottom = MqTheme.space.itemSpacing),
                        state = it,
                        onClick = onClickAppSetup,
                    )
                }
            }
        }

        // The tooltip anchor and all menu rows depend on the profile header state, so none of them
        // appear until it is set.
        if (state.profileHeaderUiState != null) {
            item("menuToolTip") {
                // A plain Android View is used as an anchor, and the caller receives it through
                // onTooltipAnchor. The update block runs after the factory creates the view and
                // runs again when the composition updates it.
                AndroidView(
                    factory = { context ->
                        View(context).apply {
                            tag = "menu_tooltip_anchor"
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    update = { view -> onTooltipAnchor(view) }
                )
            }
            val allItems = state.allMenuTypesInOrder
            // The menu type itself is the item key, so each type may appear only once in
            // allMenuTypesInOrder, because LazyColumn rejects duplicate keys.
            items(
                count = allItems.size,
                key = { index -> allItems[index] },
                contentType = { null }
            ) { index ->
                val key = allItems[index]
                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .animateContentSize()
                ) {
                    // The order comes from allMenuTypesInOrder, and the data comes from menuItems,
                    // matched by type. If a type has no item, its Box stays empty.
                    val menuItem = state.menuItems.find { it.type == key }
                    if (menuItem != null) {
                        MenuRowItem(
                            Modifier, menuItem, onClickMenu)
                    }
                }
            }
        }

        // This is the last item, so the arrangement pins it to the bottom of the viewport. When
        // appVersion is null, the item renders nothing.
        item("appVersion") {
            state.appVersion?.let { appVersion ->
                LegalItem(
                    modifier = Modifier.animateItem(),
                    appVersion = appVersion,
                    onClick = onClickLegal
                )
            }
        }
    }

    // The sheet is outside the LazyColumn, so it does not scroll with the list. onDismissRequest
    // and onSheetDismiss are sent to different callbacks.
    if (state.showHelpAndSupportBottomSheet) {
        HelpAndSupportBottomSheet(
            state = state.helpAndSupportBottomSheetUiState,
            onHelpCentreClick = { onClickHelpCentre() },
            onLiveChatClick = { onClickLiveChat() },
            onCallUsClick = { onClickCallUs() },
            onContactUsClick = { onClickContactUs() },
            onComplaintsClick = { onClickComplaints() },
            onQuabeZaClick = { onClickQuabeZa() },
            onDismissRequest = { onDismissRequest() },
            onSheetDismiss = { onClickAction() }
        )
    }
}

/**
 * Draws a text button with the legal icon, with the formatted app version as a caption beneath it.
 */
@Composable
private fun LegalItem(
    modifier: Modifier,
    appVersion: String,
    onClick: () -> Unit
) {
    // The label is read once and used both as the button text and inside the accessibility
    // description.
    var legal = stringResource(R.string.legal)
    Column(
        modifier = modifier.padding(MqTheme.space.outerMargin)
    ) {
        MqButton(
            widthMode = WidthMode.FLUID,
            size = ButtonSize.S,
            variant = ButtonVariant.TEXT,
            text = legal,
            contentDescription = stringResource(R.string.legal_description, legal),
            showIcon = true,
            icon = R.drawable.ic_legal,
            onClick = { onClick() },
        )
        Text(
            text = stringResource(R.string.app_version, appVersion),
            modifier = Modifier.padding(top = MqTheme.space.itemSpacing),
            color = MqTheme.colors.textSecondary,
            style = MqTheme.typography.caption
        )
    }
}
