/*
 * Backs a Compose screen where the user picks which accounts appear in a quick balance view.
 * initialize records a screen view and stores the event callback. It then starts two coroutines:
 * one streams the current user into a profile header, and the other loads the accounts and saved
 * quick balance ids into a flat list of group headers and selectable rows. setAccountSelected
 * toggles rows in that list only. onClose passes the selected ids to getQuickBalances, then either
 * raises the one-time saving popup through isLoading or calls the stored close callback, so
 * initialize must run first.
 */
package profiles2

import accountutil.AccountUtils
import accounts2.AccountApi
import app.accounts3.AccountsQuickViewUiState
import analytics2.Analytics
import analytics2.trackScreenClick
import analytics2.trackScreenWithSubName
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.ScreenName
import app.auth.UserService2
import app.core.TypedPreferences
import app.logging.Logger2
import app.menu.injection.AccountsQuickViewEvents
import app.menu2.AccountQuickViewHeaderItemUiState
import app.menu2.AccountQuickViewItemUiState
import app.menu2.ColorRes
import app.menu2.IconRes
import app.menu2.ProfileHeaderUiState
import app.menu2.UiState
import app.util3.ImmutableList
import au.com.valrevan.repository.user.model.UserHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext

class AccountsQuickViewViewModel @Inject constructor(
    private val userRepository: UserService2,
    private val accountsRepository: AccountApi,
    private val analytics: Analytics,
    private val repository: TypedPreferences,
) : ViewModel() {
    /**
     * Set by initialize; while it is null, a successful onClose that needs no popup does nothing
     * further.
     */
    private var events: AccountsQuickViewEvents? = null

    var uiState by mutableStateOf(AccountsQuickViewUiState())
        private set
    /**
     * Despite its name, this is set true by onClose when the saving popup should appear and
     * cleared by acknowledgeSavingPopup; no loading work touches it.
     */
    var isLoading by mutableStateOf(false)
        private set
    /**
     * Recomputed on every read from the current rows, so it reflects toggles from
     * setAccountSelected; the type filter skips header items. Example: rows A (selected), B (not
     * selected) and C (selected) give [A, C].
     */
    val quickBalanceIds
        get() =
            uiState.accountQuickViewItems.filterIsInstance<AccountQuickViewItemUiState>()
                .filter { it.isSelected }.map { it.id }

    /**
     * Turned on by loadUserDetails and turned off at the end of loadContent.
     */
    private fun setShowLoading(showLoading: Boolean) {
        uiState = uiState.copy(showProgress = showLoading)
    }

    fun initialize(accountsQuickViewEvents: AccountsQuickViewEvents) {
        analytics.trackScreenWithSubName(ScreenName.QUICKVIEW_ACCOUNTS.label, null, emptyList())
        events = accountsQuickViewEvents
        loadUserDetails()
        loadContent()
    }

    fun loadContent() {
        viewModelScope.launch {
            try {
                // coroutineScope makes both async calls children, so a failure in either cancels
                // the other and is rethrown into the catch below.
                coroutineScope {
                    val accountsAsync = async {
                        accountsRepository.listAccounts(false).awaitFirst()
                    }
                    val accountIdsAsync = async { accountsRepository.accountIds.await() }

                    val accounts = accountsAsync.await()
                    val quickIds = accountIdsAsync.await()

                    val uiStateItems: MutableList<UiState> = mutableListOf()

                    // A header is added whenever an account's group name differs from the previous
                    // account's, so grouping relies on listAccounts keeping each group's accounts
                    // together. Groups ordered X, Y, X would give three headers. The first account
                    // gets a header unless its group name is null.
                    var groupName: String? = null
                    accounts.all.forEach { account ->
                        if (groupName != account.groupName) {
                            uiStateItems += AccountQuickViewHeaderItemUiState(account.groupName)
                            groupName = account.groupName
                        }
                        // A null or empty id list leaves every account unselected.
                        val isSelected = !quickIds.isNullOrEmpty() && quickIds.contains(account.id)
                        uiStateItems += AccountQuickViewItemUiState(
                            id = account.id,
                            name = account.effectiveAccountName,
                            balance = AccountUtils.getSummaryText(account),
                            accountNumber = account.formatBsbAccountNumber(),
                            isSelected = isSelected
                        )
                    }

                    uiState = uiState.copy(accountQuickViewItems = ImmutableList(uiStateItems))
                }
            } catch (exception: Throwable) {
                Logger2.e(exception)
            }
            // Reached after success or after a logged failure, so the progress flag is cleared
            // either way.
            setShowLoading(false)
        }
    }

    private fun loadUserDetails() {
        // Collection and image decoding run on IO, while the header write switches back to Main
        // below.
        viewModelScope.launch(Dispatchers.IO) {
            setShowLoading(true)
            try {
                // The current user is fetched once before merging, then the user stream emits
                // each change. distinctUntilChanged drops consecutive equal users, and
                // null users leave the header unchanged.
                merge(
                    flowOf(userRepository.getCurrentUser().await()),
                    userRepository.observeUser().asFlow()
                ).distinctUntilChanged()
                    .collect { user ->
                        user?.let { user ->
                            val profileImage: Bitmap?
                            val profileIcon: Int?

                            if (user.hasProfileImage()) {
                                // The picture is stored as a Base64 string. If BitmapFactory
                                // cannot read the bytes it returns null, and the header then has
                                // neither an image nor an icon.
                                val byteArray =
                                    Base64.decode(user.profilePicture, Base64.DEFAULT)
                                profileImage =
                                    BitmapFactory.decodeByteArray(
                                        byteArray,
                                        0,
                                        byteArray.size
                                    )
                                profileIcon = null
                            } else {
                                profileIcon = ColorRes.profilePlaceholder
                                profileImage = null
                            }

                            val headerState = ProfileHeaderUiState(
                                profileName = UserHelper.getShortDisplayName(user),
                                profileImage = profileImage,
                                profileIcon = profileIcon,
                                businessChannelTextId = IconRes.businessChannel,
                                showEditButton = false,
                                showDivider = false
                            )
                            // uiState is Compose snapshot state read by the UI, so the header
                            // update is made on the main thread.
                            withContext(Dispatchers.Main) {
                                uiState = uiState.copy(
                                    profileHeaderUiState = headerState
                                )
                            }
                        }
                    }
            } catch (exception: Throwable) {
                Logger2.e(exception)
            }
        }
    }

    /**
     * Once stored, shouldShowSavingPopup returns false, so the next close goes straight to the
     * close callback; this call itself does not close the screen.
     */
    fun acknowledgeSavingPopup() {
        repository.putBoolean(KEY_POPUP_ACKNOWLEDGE_SAVING_QUICK_BALANCES, true)
        isLoading = false
    }

    fun onClose() {
        analytics.trackScreenClick("Back", "Quick view accounts")
        viewModelScope.launch {
            // Runs to completion even if the view model scope is cancelled
            withContext(NonCancellable) {
                val result = runCatching {
                    accountsRepository.getQuickBalances(quickBalanceIds).await()
                }
                // On failure the error is only logged, and the screen stays open with its
                // selections.
                if (result.isSuccess) {
                    // The popup appears only while it has not been acknowledged and at least one
                    // account is selected.
                    if (shouldShowSavingPopup()) {
                        isLoading = true
                    } else {
                        events?.onClose()
                    }
                } else {
                    Logger2.e(result.exceptionOrNull())
                }
            }
        }
    }

    private fun shouldShowSavingPopup(): Boolean {
        return !repository.getBoolean(
            KEY_POPUP_ACKNOWLEDGE_SAVING_QUICK_BALANCES,
            false
        ) && quickBalanceIds.isNotEmpty()
    }

    fun setAccountSelected(id: String, isSelected: Boolean) {
        // Only the row with a matching id changes, and headers and other rows are kept. An unknown
        // id still produces a new but equal list.
        val items = uiState.accountQuickViewItems.map {
            if (it is AccountQuickViewItemUiState && it.id == id) {
                it.copy(isSelected = isSelected)
            } else it
        }
        uiState = uiState.copy(accountQuickViewItems = ImmutableList(items))
    }

    companion object {
        /**
         * The key doubles as its stored name, so changing the string would make earlier
         * acknowledgements unreadable.
         */
        private const val KEY_POPUP_ACKNOWLEDGE_SAVING_QUICK_BALANCES =
            "KEY_POPUP_ACKNOWLEDGE_SAVING_QUICK_BALANCES"
    }
}
