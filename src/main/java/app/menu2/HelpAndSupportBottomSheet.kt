/*
 * Builds the menu's help and support sheet as a heading over a column of tappable rows. One
 * dismiss lambda is shared by the sheet and every row, so tapping a row and closing the sheet any
 * other way both end with the same callbacks. SheetRow draws each row with its end chevron and
 * ties the row's action to that shared dismissal.
 */
package app.menu2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.theme.MqTheme
import au.com.valrevan.R as Resource
import listrow.row

/**
 * The menu's help and support sheet. Help Centre, live chat and Contact us are listed only when
 * [state] allows them, and financial assistance likewise; Call us and complaints are always there. A tapped row runs its action and
 * then closes the sheet; closing it any way calls [onDismissRequest] and then [onSheetDismiss].
 */
@Composable
fun HelpAndSupportBottomSheet(
    state: HelpAndSupportBottomSheetUiState,
    onHelpCentreClick: () -> Unit,
    onLiveChatClick: () -> Unit,
    onCallUsClick: () -> Unit,
    onContactUsClick: () -> Unit,
    onComplaintsClick: () -> Unit,
    onQuabeZaClick: () -> Unit = {},
    onDismissRequest: () -> Unit,
    onSheetDismiss: () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState()
    // Neither this lambda nor the rows touch sheetState; closing reaches the rest of the app only
    // through these two callbacks, in this order.
    val dismiss = {
        onDismissRequest()
        onSheetDismiss()
    }
    ModalBottomSheet(
        onDismissRequest = dismiss,
        sheetState = sheetState,
        containerColor = MqTheme.colors.surface,
    ) {
        // Padding for the navigation bar keeps the last rows clear of the system bar.
        Column(modifier = Modifier.navigationBarsPadding()) {
            Text(
                text = stringResource(Resource.string.dashboard_menu_help_and_support),
                modifier = Modifier.padding(MqTheme.space.outerMargin),
                color = MqTheme.colors.textPrimary,
                style = MqTheme.typography.headingL,
            )
            // The optional rows come first, in a fixed order. For example, with only
            // canShowContactUs set, the sheet lists Contact us, then Call us, then Complaints.
            if (state.canShowHelpCentre) {
                SheetRow(stringResource(Resource.string.help_center), onHelpCentreClick, dismiss)
            }
            if (state.canShowLivechat) {
                SheetRow(stringResource(Resource.string.live_chat_title), onLiveChatClick, dismiss)
            }
            if (state.canShowContactUs) {
                SheetRow(stringResource(Resource.string.contact_us), onContactUsClick, dismiss)
            }
            if (state.canShowQuabeZa) {
                SheetRow(stringResource(Resource.string.menu_help_sheet_financial_assistance), onQuabeZaClick, dismiss)
            }
            SheetRow(stringResource(Resource.string.menu_help_sheet_call_us), onCallUsClick, dismiss)
            // Complaints is always the last row, so it alone drops the divider.
            SheetRow(stringResource(Resource.string.menu_help_sheet_complaints), onComplaintsClick, dismiss, showDivider = false)
        }
    }
}

@Composable
private fun SheetRow(
    title: String,
    onClick: () -> Unit,
    dismiss: () -> Unit,
    showDivider: Boolean = true,
) {
    row(
        modifier = Modifier.clickable {
            // The row's own action runs before dismissal, so it fires on every tap even though the
            // sheet is closed right after.
            onClick()
            dismiss()
        },
        text = title,
        backgroundColor = MqTheme.colors.surface,
        showEndChevron = true,
        showDivider = showDivider,
    )
}
