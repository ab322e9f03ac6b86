/*
 * Holds composable lambdas and preview functions for the notification settings screen. Each
 * preview calls NotificationV21SettingsScreen with empty notification items and every show flag
 * set to true. The previews differ only in the GeneralRulesResult state and the selected tab, plus
 * the profile header in generalSectionPreview. The only public member is errorSnackbarHost. Its
 * lambda runs SnackbarHost, which renders each snackbar through errorSnackbar as an error-level
 * MacSnackBar.
 */
package notificationv21

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.rememberLazyListState
import android.graphics.BitmapFactory
import androidx.compose.ui.platform.LocalContext
import app.menu2.ColorRes
import app.menu2.IconRes
import app.compose.MacSnackBar
import app.compose.StatusLevel
import app.menu2.ProfileHeaderUiState
import kotlin.collections.emptyList
import app.rules.state.GeneralRulesResult

object NotificationV21SettingsComposableSingletons {
    /**
     * Renders each snackbar the host shows as an error-level MacSnackBar with that snackbar's
     * message.
     */
    private val errorSnackbar: @Composable (SnackbarData) -> Unit = { data -> errorSnackbarPreview(data) }
    /**
     * Created once with the object; errorSnackbarHost returns this same instance on every call.
     */
    private val snackbarHostContent: @Composable (SnackbarHostState) -> Unit = { scaffoldPreview(it) }
    private val accountsEmptyContent: @Composable () -> Unit = { accountsSectionEmptyPreview() }
    private val accountsLoadingContent: @Composable () -> Unit = { accountsSectionLoadingPreview() }
    private val accountsRetryingContent: @Composable () -> Unit = { accountsSectionRetryingPreview() }
    private val accountsCancelledContent: @Composable () -> Unit = { accountsSectionCancelledPreview() }
    private val generalEmptyContent: @Composable () -> Unit = { generalSectionEmptyPreview() }
    private val generalDismissedContent: @Composable () -> Unit = { generalSectionDismissedPreview() }
    private val generalSuccessContent: @Composable () -> Unit = { generalSectionPreview() }

    /**
     * Accounts tab in the retrying state, with no items and no profile header.
     */
    @Composable
    private fun accountsSectionRetryingPreview() {
        NotificationV21SettingsScreen(
            dataState = GeneralRulesResult.RetryingState,
            selectedTab = NotificationSettingsTabType.ACCOUNTS,
            lazyColumnListState = rememberLazyListState(),
            notificationItems = emptyList(),
            showAccountsSection = true,
            showAccountsFooter = true,
            showOpenAccount = true,
            showDarkProfile = true,
            profileHeader = null,
        )
    }

    /**
     * Accounts tab with an empty rules result.
     */
    @Composable
    private fun accountsSectionEmptyPreview() {
        NotificationV21SettingsScreen(
            dataState = GeneralRulesResult.EmptyState,
            selectedTab = NotificationSettingsTabType.ACCOUNTS,
            lazyColumnListState = rememberLazyListState(),
            notificationItems = emptyList(),
            showAccountsSection = true,
            showAccountsFooter = true,
            showOpenAccount = true,
            showDarkProfile = true,
            profileHeader = null,
        )
    }

    /**
     * General tab after the rules result is dismissed.
     */
    @Composable
    private fun generalSectionDismissedPreview() {
        NotificationV21SettingsScreen(
            dataState = GeneralRulesResult.DismissedState,
            selectedTab = NotificationSettingsTabType.GENERAL,
            lazyColumnListState = rememberLazyListState(),
            notificationItems = emptyList(),
            showAccountsSection = true,
            showAccountsFooter = true,
            showOpenAccount = true,
            showDarkProfile = true,
            profileHeader = null,
        )
    }

    /**
     * Accounts tab while rules are loading.
     */
    @Composable
    private fun accountsSectionLoadingPreview() {
        NotificationV21SettingsScreen(
            dataState = GeneralRulesResult.LoadingState,
            selectedTab = NotificationSettingsTabType.ACCOUNTS,
            lazyColumnListState = rememberLazyListState(),
            notificationItems = emptyList(),
            showAccountsSection = true,
            showAccountsFooter = true,
            showOpenAccount = true,
            showDarkProfile = true,
            profileHeader = null,
        )
    }

    /**
     * General tab with an empty rules result, paired with the accounts empty preview above.
     */
    @Composable
    private fun generalSectionEmptyPreview() {
        NotificationV21SettingsScreen(
            dataState = GeneralRulesResult.EmptyState,
            selectedTab = NotificationSettingsTabType.GENERAL,
            lazyColumnListState = rememberLazyListState(),
            notificationItems = emptyList(),
            showAccountsSection = true,
            showAccountsFooter = true,
            showOpenAccount = true,
            showDarkProfile = true,
            profileHeader = null,
        )
    }

    @Composable
    private fun generalSectionPreview() {
        // The header bitmap is decoded from the current context's resources on every composition,
        // because it is not remembered. BitmapFactory.decodeResource returns null when the
        // resource cannot be decoded.
        NotificationV21SettingsScreen(
            dataState = GeneralRulesResult.Success(),
            selectedTab = NotificationSettingsTabType.GENERAL,
            lazyColumnListState = rememberLazyListState(),
            notificationItems = emptyList(),
            showAccountsSection = true,
            showAccountsFooter = true,
            showOpenAccount = true,
            showDarkProfile = true,
            profileHeader = ProfileHeaderUiState(
                "Jordan Lee",
                BitmapFactory.decodeResource(LocalContext.current.resources, ColorRes.bbProfileIcon),
                profileIcon = ColorRes.defaultHeaderBackground,
                businessChannelTextId = IconRes.defaultHeaderIcon,
                showEditButton = false,
                showDivider = false,
            )
        )
    }

    /**
     * Accounts tab after the rules request is cancelled.
     */
    @Composable
    private fun accountsSectionCancelledPreview() {
        NotificationV21SettingsScreen(
            dataState = GeneralRulesResult.CancelledState,
            selectedTab = NotificationSettingsTabType.ACCOUNTS,
            lazyColumnListState = rememberLazyListState(),
            notificationItems = emptyList(),
            showAccountsSection = true,
            showAccountsFooter = true,
            showOpenAccount = true,
            showDarkProfile = true,
            profileHeader = null,
        )
    }

    /**
     * Shows snackbars queued on state and draws each one with errorSnackbar.
     */
    @Composable
    private fun scaffoldPreview(state: SnackbarHostState) {
        SnackbarHost(
            hostState = state,
            snackbar = errorSnackbar,
        )
    }

    /**
     * Only data.message is used; any action label or duration in data is not shown here.
     */
    @Composable
    private fun errorSnackbarPreview(data: SnackbarData) {
        MacSnackBar(
            macSnackBarType = StatusLevel.ERROR,
            message = data.message,
        )
    }

    /**
     * The return type matches the snackbarHost parameter of Material Scaffold, so the result can
     * be passed there directly.
     */
    fun errorSnackbarHost(): @Composable (SnackbarHostState) -> Unit = snackbarHostContent
}
