/*
 * Immutable snapshot of dashboard header display values; refreshing defaults off, profile switch
 * on.
 */
package app.brand

import android.graphics.Bitmap

data class DashboardHeaderUiState(
    val profileBitmap: Bitmap?,
    val profileIcon: Int?,
    val welcomeMessage: String?,
    val isLoggedIn: Boolean,
    val isRefreshing: Boolean = false,
    val showProfileSwitch: Boolean = true,
)
