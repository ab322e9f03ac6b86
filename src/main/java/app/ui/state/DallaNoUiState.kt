/*
 * Bundles what one accounts screen shows (two account lists with more-available flags, messages,
 * profile image, welcome text, refresh, login state and travel tile) with the callbacks it fires
 * on user actions.
 */
package app.ui.state

import accounts.ui.AccountItemData
import android.graphics.Bitmap
import au.com.valrevan.repository.omnichannel.account.PriveTro
import au.com.valrevan.repository.quickaction.model.TravelTileUiData
import app.util3.p0_2

/**
 * As a data class, equality compares the lambdas too, so passing new lambda instances makes
 * otherwise identical states unequal.
 */
data class DallaNoUiState(
    val favouriteAccounts: p0_2<AccountItemData>,
    val allAccounts: p0_2<AccountItemData>,
    val error: String?,
    val warning: String?,
    val announcement: String?,
    val hasMoreFavouriteAccounts: Boolean,
    val hasMoreAllAccounts: Boolean,
    val profileBitmap: Bitmap?,
    val profileIcon: Int,
    val welcomeMessage: String?,
    val isRefreshing: Boolean,
    val isLoggedIn: Boolean,
    val onClickProfileImage: () -> Unit,
    val onRefresh: () -> Unit,
    val onClickViewAllFavouriteAccounts: () -> Unit,
    val onClickViewAllAccounts: () -> Unit,
    val onClickAccountItem: (PriveTro, Boolean) -> Unit,
    val onLoginStateToggled: (Boolean) -> Unit,
    val travelTileUiData: TravelTileUiData?,
    val onTravelQuickActionClicked: (quickActionId: Int) -> Unit,
)
