/*
 * Draws the login-and-PIN settings screen as a stateless composable: every value shown comes from
 * the passed AppLoginAndPinUiState, and every user action goes out through one of the callback
 * parameters. The column stacks an optional info alert, a PIN row that is always present, and
 * biometric and quick profile switching toggle rows that each appear only when their show flag is
 * true. While isLoading is true, an overlay with a spinner covers the content area. A null state
 * renders only the PIN row, with no alert, toggles or overlay.
 */
package au.com.valrevan.calterex.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics5.BcCustomAttribute
import app.analytics.meltaTecModifier as meltaTecAttribute
import app.menu2.IconRes
import app.menu2.MenuAppBar
import app.resources.AppIcons
import app.ui.theme.AppTheme
import mqui.compose.Spinner
import ui.unapproved.compose.Alert
import mqui.unapproved.compose.AlertType
import ui.unapproved.compose.SettingsRow

/**
 * Both switches are controlled: their checked value is read from uiState, so a tap only calls the
 * callback, and the switch changes position only once the caller supplies a new state with the
 * flipped flag.
 */
@Composable
internal fun AppLoginAndPin(
    uiState: AppLoginAndPinUiState?,
    onClickBack: () -> Unit,
    onChangePinClicked: () -> Unit,
    onBiometricCheckedChange: (Boolean) -> Unit,
    onQuickProfileSwitchChange: (Boolean) -> Unit
) {
    // The top bar's navigation icon runs onClickBack, and the content lambda applies the
    // Scaffold's paddingValues so that both the rows and the loading overlay start below the bar.
    Scaffold(
        topBar = {
            MenuAppBar(
                title = stringResource(IconRes.app_login_pin_title),
                navigationIcon = onClickBack
            )
        },
        containerColor = AppTheme.colors.background,
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxWidth()
            ) {

                // Comparing with true treats a null state like false, so the alert is hidden when
                // no state is given; the same flag also gates the quick switch row further down.
                if (uiState?.showQuickProfileSwitching == true) {
                    Alert(
                        modifier = Modifier
                            .padding(horizontal = AppTheme.space.small)
                            .padding(bottom = AppTheme.space.medium),
                        type = AlertType.INFO,
                        text = stringResource(IconRes.app_login_pin_alert)
                    )
                }
                // This row does not read uiState, so it renders even when the state is null; its
                // value is a fixed masked string rather than the real PIN, and tapping it calls
                // onChangePinClicked.
                SettingsRow(
                    modifier = Modifier.meltaTecAttribute(BcCustomAttribute.bc_app_login_pin_button),
                    label = stringResource(IconRes.app_login_pin_change_pin),
                    showValue = true,
                    value = "● ● ● ●",
                    showIcon = true,
                    statusIcon = AppIcons.ic_change_pin,
                    contentDescription = stringResource(IconRes.app_login_pin_change_pin_description),
                    onClick = { onChangePinClicked() },
                    showDivider = true
                )
                if (uiState?.shouldShowBiometricSetting == true) {
                    // uiState is smart-cast to non-null here because the enclosing check passed.
                    // The divider follows showQuickProfileSwitching, so a separator appears only
                    // when the quick switch row is drawn below; when that flag is false, this is
                    // the last row and gets no divider.
                    SettingsRow(
                        label = stringResource(IconRes.app_login_pin_biometric),
                        showDivider = uiState.showQuickProfileSwitching,
                        toggle = {
                            Switch(
                                modifier = Modifier
                                    .offset(x = 6.dp)
                                    .height(AppTheme.space.small),
                                checked = uiState.canLoginWithBiometric,
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = Color(0xFF117AD0),
                                    checkedTrackColor = Color(0xFF117AD0).copy(alpha = 0.5f),
                                    uncheckedThumbColor = Color(0xFFBDBDBD),
                                    uncheckedTrackColor = Color(0xFFFFFFFF).copy(alpha = 0.3f)
                                ),
                                onCheckedChange = { onBiometricCheckedChange(it) }
                            )
                        }
                    )
                }
                if (uiState?.showQuickProfileSwitching == true) {
                    // showDivider is false because this row is always the last one in the column.
                    SettingsRow(
                        label = stringResource(IconRes.app_login_pin_quick_switch),
                        showValue = true,
                        value = stringResource(IconRes.app_login_pin_quick_switch_description),
                        showDivider = false,
                        toggle = {
                            Switch(
                                modifier = Modifier
                                    .offset(x = 6.dp)
                                    .height(AppTheme.space.small),
                                checked = uiState.enableQuickProfileSwitching,
                                colors = SwitchDefaults.colors(
                                    checkedThumbColor = Color(0xFF117AD0),
                                    checkedTrackColor = Color(0xFF117AD0).copy(alpha = 0.5f),
                                    uncheckedThumbColor = Color(0xFFBDBDBD),
                                    uncheckedTrackColor = Color(0xFFFFFFFF).copy(alpha = 0.3f)
                                ),
                                onCheckedChange = { onQuickProfileSwitchChange(it) }
                            )
                        }
                    )
                }
            }

            if (uiState?.isLoading == true) {
                // Full-screen overlay that swallows clicks while loading
                Box(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {}
                        )
                ) {
                    // The spinner and the spacer are centred as one group, so the spinner sits
                    // above the true centre by half the large space.
                    Column(modifier = Modifier.align(Alignment.Center)) {
                        Spinner()
                        Spacer(modifier = Modifier.height(AppTheme.space.large))
                    }
                }
            }
        }
    )
}
