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
import settings.state.NotificationSettingsUiState

/**
 * Each composable lambda is stored once in a val, so the same instance is reused instead of a new
 * lambda on every composition.
 */
object NotificationV21SettingsComposableSingletons {
    private val errorSnackbar: @Composable (SnackbarData) -> Unit = { data -> errorSnackbarPreview(data) }
    private val snackbarHostContent: @Composable (SnackbarHostState) -> Unit = { scaffoldPreview(it) }
    private val accountsEmptyContent: @Composable () -> Unit = { accountsSectionEmptyPreview() }
    private val accountsLoadingContent: @Composable () -> Unit = { accountsSectionLoadingPreview() }
    private val accountsRetryingContent: @Composable () -> Unit = { accountsSectionRetryingPreview() }
    private val accountsCancelledContent: @Composable () -> Unit = { accountsSectionCancelledPreview() }
    private val generalEmptyContent: @Composable () -> Unit = { generalSectionEmptyPreview() }
    private val generalDismissedContent: @Composable () -> Unit = { generalSectionDismissedPreview() }
    private val generalSuccessContent: @Composable () -> Unit = { generalSectionPreview() }

    /**
     * All section previews pass an empty itemsToDisplay and show header, tabs, learn-more and
     * footer. Only uiState, the selected tab and the profile header differ between them.
     */
    @Composable
    private fun accountsSectionRetryingPreview() {
        NotificationV21SettingsScreen(
            uiState = NotificationSettingsUiState.RetryingState,
            selectedTabType = NotificationSettingsTabType.ACCOUNTS,
            listState = rememberLazyListState(),
            itemsToDisplay = emptyList(),
            showHeader = true,
            showTabs = true,
            showLearnMore = true,
            showFooter = true,
            cachedProfileHeaderUiState = null,
        )
    }

    @Composable
    private fun accountsSectionEmptyPreview() {
        NotificationV21SettingsScreen(
            uiState = NotificationSettingsUiState.EmptyState,
            selectedTabType = NotificationSettingsTabType.ACCOUNTS,
            listState = rememberLazyListState(),
            itemsToDisplay = emptyList(),
            showHeader = true,
            showTabs = true,
            showLearnMore = true,
            showFooter = true,
            cachedProfileHeaderUiState = null,
        )
    }

    @Composable
    private fun generalSectionDismissedPreview() {
        NotificationV21SettingsScreen(
            uiState = NotificationSettingsUiState.DismissedState,
            selectedTabType = NotificationSettingsTabType.GENERAL,
            listState = rememberLazyListState(),
            itemsToDisplay = emptyList(),
            showHeader = true,
            showTabs = true,
            showLearnMore = true,
            showFooter = true,
            cachedProfileHeaderUiState = null,
        )
    }

    @Composable
    private fun accountsSectionLoadingPreview() {
        NotificationV21SettingsScreen(
            uiState = NotificationSettingsUiState.LoadingState,
            selectedTabType = NotificationSettingsTabType.ACCOUNTS,
            listState = rememberLazyListState(),
            itemsToDisplay = emptyList(),
            showHeader = true,
            showTabs = true,
            showLearnMore = true,
            showFooter = true,
            cachedProfileHeaderUiState = null,
        )
    }

    @Composable
    private fun generalSectionEmptyPreview() {
        NotificationV21SettingsScreen(
            uiState = NotificationSettingsUiState.EmptyState,
            selectedTabType = NotificationSettingsTabType.GENERAL,
            listState = rememberLazyListState(),
            itemsToDisplay = emptyList(),
            showHeader = true,
            showTabs = true,
            showLearnMore = true,
            showFooter = true,
            cachedProfileHeaderUiState = null,
        )
    }

    /**
     * This is the only preview with a Success state and a cached profile header. The avatar bitmap
     * is decoded on every composition because the call is not remembered.
     * BitmapFactory.decodeResource returns null if the resource cannot be decoded.
     */
    @Composable
    private fun generalSectionPreview() {
        NotificationV21SettingsScreen(
            uiState = NotificationSettingsUiState.Success(),
            selectedTabType = NotificationSettingsTabType.GENERAL,
            listState = rememberLazyListState(),
            itemsToDisplay = emptyList(),
            showHeader = true,
            showTabs = true,
            showLearnMore = true,
            showFooter = true,
            cachedProfileHeaderUiState = ProfileHeaderUiState(
                "Jordan Lee",
                BitmapFactory.decodeResource(LocalContext.current.resources, ColorRes.profile_avatar),
                iconRes = IconRes.profile_icon,
                showBadge = false,
                isSelected = false,
            )
        )
    }

    @Composable
    private fun accountsSectionCancelledPreview() {
        NotificationV21SettingsScreen(
            uiState = NotificationSettingsUiState.CancelledState,
            selectedTabType = NotificationSettingsTabType.ACCOUNTS,
            listState = rememberLazyListState(),
            itemsToDisplay = emptyList(),
            showHeader = true,
            showTabs = true,
            showLearnMore = true,
            showFooter = true,
            cachedProfileHeaderUiState = null,
        )
    }

    /**
     * Passes the cached errorSnackbar rather than a new lambda, so the host gets the same instance
     * each time.
     */
    @Composable
    private fun scaffoldPreview(state: SnackbarHostState) {
        SnackbarHost(
            hostState = state,
            snackbar = errorSnackbar,
        )
    }

    /**
     * Every snackbar shown through this host is styled as an error, whatever the message.
     */
    @Composable
    private fun errorSnackbarPreview(data: SnackbarData) {
        MacSnackBar(
            statusLevel = StatusLevel.ERROR,
            message = data.message,
        )
    }

    /**
     * Returns the cached lambda, so callers always receive the same instance.
     */
    fun errorSnackbarHost(): @Composable (SnackbarHostState) -> Unit = snackbarHostContent
}
