/*
 * Renders the security settings screen as a pull-to-refresh list built from one UI state object.
 * SecuritySettings walks state.securitySettingsItems in order and, for each item, first works out
 * an optional status pill as a text-and-tone pair from the matching state fields. It then shows
 * either the security score card, for SECURITY_SCORE, or a SecurityItemRow with the item's label,
 * the pill, a chevron and a divider. Taps go back out through the callbacks, and refresh is
 * reachable both by pulling the list and from the score card's try-again action. One LazyListState
 * is shared by the app bar and the list.
 */
package securitysettings.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import au.com.valrevan.banking.securitysettings.ui.screens.SecuritySettingsItem
import au.com.valrevan.banking.securitysettings.ui.screens.SecuritySettingsItem.CONNECTED_DEVICES
import au.com.valrevan.banking.securitysettings.ui.screens.SecuritySettingsItem.LOCATION_SERVICES
import au.com.valrevan.banking.securitysettings.ui.screens.SecuritySettingsItem.VALREVAN_APPS
import au.com.valrevan.banking.securitysettings.ui.screens.SecuritySettingsItem.VALREVAN_PWD_MONITOR
import au.com.valrevan.banking.securitysettings.ui.screens.SecuritySettingsItem.MAC_ID_PLUS
import au.com.valrevan.banking.securitysettings.ui.screens.SecuritySettingsItem.MULTI_FACTOR_AUTHENTICATION
import au.com.valrevan.banking.securitysettings.ui.screens.SecuritySettingsItem.SCAM_CALL_DETECTIONS
import au.com.valrevan.banking.securitysettings.ui.screens.SecuritySettingsItem.SECURITY_SCORE
import au.com.valrevan.banking.securitysettings.ui.screens.SecuritySettingsItem.TRUSTED_BROWSERS
import mqui.compose.Dimension
import mqui.compose.Emphasis
import app.compose.ListDivider
import designsystem.components.StatusPill
import mqui.compose.Tone
import designsystem.icons.R as IconsR
import designsystem.theme.AccentColor
import designsystem.theme.AppTheme
import securitysettings.R
import app.constants2.SecurityScoreItem
import app.constants2.SecuritySettingsAppBar

/**
 * Keeps no screen data of its own: everything shown comes from state and isRefreshing, and every
 * user action leaves through a callback. Only the pull-refresh and scroll state are remembered
 * here.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SecuritySettings(
    state: SecuritySettingsUiState,
    onClickBack: () -> Unit,
    onClickSecurityItem: (SecuritySettingsItem) -> Unit,
    onClickViewLoginHistory: () -> Unit,
    refresh: () -> Unit,
    isRefreshing: Boolean,
) {
    // The indicator follows isRefreshing on every recomposition, so the caller must set it back to
    // false when the refresh finishes or the spinner stays visible.
    val pullRefreshState = rememberPullRefreshState(isRefreshing, { refresh() })
    // Created outside the LazyColumn so the same instance can be handed to both the app bar and
    // the list.
    val lazyListState = rememberLazyListState()

    Scaffold(
        topBar = {
            SecuritySettingsAppBar(
                title = stringResource(R.string.txt_title_security_settings),
                scrollState = lazyListState,
                closeIcon = { onClickBack() },
            )
        },
        containerColor = AppTheme.colors.backgroundPrimary,
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .pullRefresh(pullRefreshState),
        ) {
            LazyColumn(state = lazyListState) {

                // Keys are list positions, not items, so a list that holds the same enum entry
                // twice still gets unique keys, which lazy lists require.
                itemsIndexed(
                    items = state.securitySettingsItems,
                    key = { index, _ -> index },
                ) { index, item ->
                    with(item) {
                        // Holds a nullable pill text and a nullable tone. A null text means no
                        // pill is drawn, and a null tone is replaced by Tone.DEFAULT at the call
                        // site. It is computed for every item, including SECURITY_SCORE, where it
                        // is not used.
                        val pillModeDetails = when (this) {
                            SECURITY_SCORE -> {
                                Pair(null, null)
                            }

                            // The level string itself becomes the pill text. Only "Ultimate" is
                            // tinted POSITIVE; "Enhanced" or any other value falls to null and so
                            // to DEFAULT. For example, "Enhanced" shows an "Enhanced" pill in the
                            // default tone.
                            MULTI_FACTOR_AUTHENTICATION -> {
                                Pair(
                                    state.multiFactorAuthenticationLevel,
                                    when (state.multiFactorAuthenticationLevel) {
                                        "Ultimate" -> Tone.POSITIVE
                                        "Enhanced" -> null
                                        else -> null
                                    },
                                )
                            }

                            // On shows a POSITIVE pill; off shows a pill in the default tone
                            // rather than hiding it.
                            LOCATION_SERVICES -> {
                                if (state.isLocationServicesOn) {
                                    Pair(stringResource(R.string.txt_on), Tone.POSITIVE)
                                } else {
                                    Pair(stringResource(R.string.txt_off), null)
                                }
                            }

                            // Active and inactive pills use the same strings as the scam call row.
                            VALREVAN_PWD_MONITOR -> {
                                if (state.isPasswordMonitorActive) {
                                    Pair(stringResource(R.string.txt_active), Tone.POSITIVE)
                                } else {
                                    Pair(stringResource(R.string.txt_inactive), null)
                                }
                            }

                            // The count is passed twice: once to choose the plural form and once
                            // as the format argument. POSITIVE needs at least two apps and all of
                            // them registered. For example, 3 apps all registered is POSITIVE,
                            // while 1 registered app stays DEFAULT.
                            VALREVAN_APPS -> {
                                Pair(
                                    pluralStringResource(
                                        R.plurals.txt_installed_apps_number,
                                        state.valrevanAppInstalled,
                                        state.valrevanAppInstalled,
                                    ),
                                    if (state.valrevanAppInstalled >= 2 && state.isValrevanAppsAllRegistered) {
                                        Tone.POSITIVE
                                    } else null,
                                )
                            }

                            // isThreeFaRegistered has three states. True gives a POSITIVE
                            // "registered" pill, false a default-toned "not registered" pill, and
                            // null gives no text, so SecurityItemRow draws no pill at all.
                            MAC_ID_PLUS -> {
                                Pair(
                                    if (state.isThreeFaRegistered == true) {
                                        stringResource(R.string.txt_registered)
                                    } else if (state.isThreeFaRegistered == false) {
                                        stringResource(R.string.txt_not_registered)
                                    } else {
                                        null
                                    },
                                    if (state.isThreeFaRegistered == true) {
                                        Tone.POSITIVE
                                    } else {
                                        null
                                    },
                                )
                            }

                            // Zero trusted browsers gets INFO, not DEFAULT, so an empty count is
                            // still tinted. Any positive count is POSITIVE.
                            TRUSTED_BROWSERS -> {
                                Pair(
                                    pluralStringResource(
                                        R.plurals.txt_trusted_browsers_number,
                                        state.trustedBrowsers,
                                        state.trustedBrowsers,
                                    ),
                                    if (state.trustedBrowsers > 0) {
                                        Tone.POSITIVE
                                    } else {
                                        Tone.INFO
                                    },
                                )
                            }

                            // Uses the same rule as trusted browsers: zero gives INFO and any
                            // positive count gives POSITIVE.
                            CONNECTED_DEVICES -> {
                                Pair(
                                    pluralStringResource(
                                        R.plurals.txt_connected_devices_number,
                                        state.connectedDevices,
                                        state.connectedDevices,
                                    ),
                                    if (state.connectedDevices > 0) {
                                        Tone.POSITIVE
                                    } else {
                                        Tone.INFO
                                    },
                                )
                            }

                            SCAM_CALL_DETECTIONS -> {
                                if (state.isScamPhoneCallActivated) {
                                    Pair(stringResource(R.string.txt_active), Tone.POSITIVE)
                                } else {
                                    Pair(stringResource(R.string.txt_inactive), null)
                                }
                            }

                            else -> {
                                // Any entry not handled above gets a row with no pill.
                                Pair(null, null)
                            }
                        }
                        // A second pass over the same item picks what to draw, now that the pill
                        // details are known.
                        when (this) {
                            SECURITY_SCORE -> {
                                // When the score state is null, this item emits nothing, and its
                                // list slot stays empty.
                                state.securityScoreItemUiState?.let {
                                    // Try-again reuses the same refresh callback as the pull
                                    // gesture.
                                    SecurityScoreItem(
                                        state = it,
                                        onClickViewLoginHistory = { onClickViewLoginHistory() },
                                        onClickTryAgain = { refresh() },
                                    )
                                }
                            }
                            else -> {
                                var showDivider = true
                                // Only the final position hides its divider. For example, with 5
                                // items, index 4 satisfies 4 >= 4, so that row has no divider.
                                if (index >= state.securitySettingsItems.size - 1) {
                                    showDivider = false
                                }
                                // Computed once so the visible label and the accessibility label
                                // are built from the same text.
                                val primaryText = stringResource(id)
                                // Arguments are positional, so their order must match
                                // SecurityItemRow's parameters: label, accessibility text, pill
                                // text, tone, divider flag, click.
                                SecurityItemRow(
                                    primaryText,
                                    stringResource(
                                        R.string.accessibility_txt_button_label,
                                        primaryText,
                                    ),
                                    pillModeDetails.first,
                                    pillModeDetails.second ?: Tone.DEFAULT,
                                    showDivider,
                                    { onClickSecurityItem(this) },
                                )
                            }
                        }
                    }
                }
                // A trailing spacer after all items adds space below the last row.
                item {
                    Spacer(modifier = Modifier.height(AppTheme.space.medium))
                }
            }
            // Declared after the LazyColumn inside the Box, so it draws on top of the list at the
            // top center.
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullRefreshState,
                backgroundColor = AppTheme.colors.backgroundSecondary,
                contentColor = AccentColor,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        }
    }
}

/**
 * Draws one tappable settings row and, optionally, a divider beneath it. It reports taps without
 * knowing which item it shows, because the caller binds the item into the lambda.
 */
@Composable
fun SecurityItemRow(
    primaryText: String,
    textDescription: String,
    pillText: String?,
    pillStatus: Tone,
    showDivider: Boolean,
    onClickSecurityItem: () -> Unit,
) {
    // The padding comes before clickable, so the touch area is the padded-in region, not the outer
    // margin.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.space.medium)
            .padding(top = AppTheme.space.small)
            .clickable(onClick = { onClickSecurityItem() }),
    ) {
        // The 0.9 and 0.1 weights split the width that remains after the fixed spacer between the
        // text column and the chevron.
        Column(modifier = Modifier.weight(0.9f)) {
            // The semantics description replaces what accessibility services announce with the
            // text built from the button-label string.
            Text(
                text = primaryText,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body,
                modifier = Modifier.semantics { contentDescription = textDescription },
            )

            Spacer(modifier = Modifier.height(AppTheme.space.extraSmall))

            // The pill appears only when there is text. pillStatus has no effect when pillText is
            // null.
            pillText?.let {
                StatusPill(
                    text = pillText,
                    size = Dimension.S,
                    emphasis = Emphasis.SUBTLE,
                    tone = pillStatus,
                )
            }
        }
        Spacer(modifier = Modifier.width(AppTheme.space.extraSmall))
        // The chevron has no content description, so only the text's description is announced for
        // this row.
        Icon(
            painter = painterResource(IconsR.drawable.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier
                .weight(0.1f)
                .align(Alignment.CenterVertically),
            tint = AppTheme.colors.iconPrimary,
        )
    }

    // The divider is emitted after the Row rather than inside it, so it is not part of the
    // clickable area.
    if (showDivider) {
        ListDivider(
            modifier = Modifier
                .padding(horizontal = AppTheme.space.medium)
                .padding(top = AppTheme.space.small),
        )
    }
}
