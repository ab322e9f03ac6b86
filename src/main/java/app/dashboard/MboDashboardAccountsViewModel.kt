/*
 * Drives the dashboard for both logged-in and logged-out users. On creation it checks the
 * quick-view token when the device is outside Australia, then loads either the full dashboard or
 * just user details and announcements. Screen data lives in Compose snapshot state:
 * updateViewModelState replaces viewModelState with copies, while dialogEvent, uiEvent and
 * wallpaper carry one-off events and the background. Most work runs in viewModelScope coroutines
 * that await Rx sources and log failures instead of throwing them. Onboarding prompts run in a
 * fixed order, one per run, with each step's status kept in a mutable map inside the state.
 */
package app.dashboard

import accounts.ui.toAccountItems
import app.accounts.AccountsStrings
import app.dashboard.MboDashboardAccountsViewModel.AcknowledgementStatus as OnBoardingStatus
import app.dashboard.MboDashboardAccountsViewModel.OnBoardingStep
import app.util3.ImmutableList
import au.com.valrevan.mbo.repository.account.model.AccountsPage
import au.com.valrevan.repository.wallpaper.model.Wallpaper
import kotlinx.coroutines.flow.FlowCollector
import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import accounts.ui.AccountItemData
import app.announcement.AnnouncementRepository
import app.auth.UserService2 as UserRepository
import app.clock.TimeProvider
import app.common.AmountRangeContent
import app.util3.DateTimeUtils
import app.util3.ImmutableList as ItemList
import app.util3.RxViewModel
import app.util3.ResourceProvider as StringProvider
import app.core.FeatureFlags
import app.core.TypedPreferences as PreferencesRepository
import app.session.SessionManager
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.awaitLast
import kotlinx.coroutines.rx2.collect
import app.dashboard.feature.FeatureFlag
import app.di.AppComponentFactory
import app.errors2.DefaultErrorHandler
import app.errors5.ErrorMessageMapper
import app.location.LocationConsentStore
import app.logging.Logger2
import app.login.AuthoriseLoginThrowable
import app.login.BiometricLoginThrowable
import app.account.MacUserAccountRepository
import app.privetro.PriveTroRepository
import app.phone.PhoneInfoProvider
import app.resources.R
import app.result.getOrLogError
import app.timezone.CountryLookup
import app.transaction.TransactionRepository
import app.travel.TravelCurrencyDetail
import app.travel.TravelTileDataSource
import app.ui.R as UiR
import wallpaper.WallpaperRepository
import whatsnew2.WhatsNewRepository
import arrow.core.Either
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.mbankingmacuseraccount.model.WidgetType
import au.com.valrevan.repository.quickaction.model.TravelTileUiData
import au.com.valrevan.repository.user.model.AuthQuickViewToken
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserHelper
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import au.com.valrevan.repository.user.repository.AuthorisationRepositoryImpl.AuthoriseLoginError
import au.com.valrevan.repository.user.repository.AuthorisationRepositoryImpl.RefreshTokenError
import au.com.valrevan.repository.whatsnew.model.IWhatsNewItemId
import com.valrevan.service.api.exception.AccountLockedThrowable
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.makeUserFriendly
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.awaitLast
import kotlinx.coroutines.rx3.collect
import java.io.Serializable
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MboDashboardAccountsViewModel @Inject constructor(
    private val priveTroRepository: PriveTroRepository,
    private val macUserAccountRepository: MacUserAccountRepository,
    private val mboTransactionRepository: TransactionRepository,
    private val featureFlagManager: FeatureFlags,
    private val whatsNewRepository: WhatsNewRepository,
    private val appRepository: PreferencesRepository,
    private val userRepository: UserRepository,
    internal val stringProvider: StringProvider,
    private val sessionManager: SessionManager,
    private val tamErrorHandler: ErrorMessageMapper,
    private val channelServiceErrorHandler: DefaultErrorHandler,
    private val authorisationRepository: AuthorisationRepository,
    private val travelModeRepository: TravelTileDataSource,
    private val supportRepository: PhoneInfoProvider,
    private val wallpaperRepository: WallpaperRepository,
    private val locationPermissionRepository: LocationConsentStore,
    private val kronosRepository: TimeProvider,
    private val announcementRepository: AnnouncementRepository,
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val locationProvider: CountryLookup,
    private val appComponentProvider: AppComponentFactory,
) : RxViewModel() {

    /**
     * Values are wrapped in AmountRangeContent and assigned to dialogEvent. Some login errors
     * share one event: SigningError and KeyVerificationError both raise SigningOrKeyError, and
     * UnknownStateError raises UnauthorisedAction.
     */
    interface DashboardEvent {
        object ShowLoading : DashboardEvent
        object ShowMeltaTecAcknowledgement : DashboardEvent
        object ShowGenericError : DashboardEvent
        object DeviceNotVerified : DashboardEvent
        object HardLocked : DashboardEvent
        object InvalidProfile : DashboardEvent
        object SigningOrKeyError : DashboardEvent
        object AccountLocked : DashboardEvent
        object WrongPinLocked : DashboardEvent
        object UnauthorisedAction : DashboardEvent
        object SoftLocked : DashboardEvent
        data class ShowToastError(val error: String) : DashboardEvent
        object ShowWhatsNew : DashboardEvent
    }

    /**
     * Only steps present as keys in ViewModelState.onBoardingState are ever checked, in the map's
     * insertion order. A new constant therefore needs both a map entry and a branch in each
     * exhaustive when over this enum.
     */
    enum class OnBoardingStep {
        STEP_MELTATEC_ACKNOWLEDGEMENT,
        STEP_LOCATION_PERMISSION,
        STEP_WHATS_NEW
    }

    var isInitialised = false
        private set

    /**
     * The setter is private, and every write goes through updateViewModelState. The
     * onBoardingState map inside is the exception: checkOnBoardingStep changes it in place.
     */
    var viewModelState by mutableStateOf(ViewModelState())
        private set

    /**
     * Each assignment replaces the previous event. If two events are raised before the UI reads
     * this value, only the later one is seen.
     */
    var dialogEvent by mutableStateOf<AmountRangeContent<DashboardEvent>?>(null)
        private set

    /**
     * Idle means no event is pending. The screen resets this value through dismissUiEvent after it
     * handles an event.
     */
    var uiEvent by mutableStateOf<UiEvent>(UiEvent.Idle)
        private set

    var wallpaper by mutableStateOf<Wallpaper?>(null)
        private set

    /**
     * Holds the timer started by displayLoginError, so that a newer error can cancel the pending
     * clear.
     */
    private var loginErrorJob: Job? = null

    /**
     * checkQuickViewAccessToken only launches a coroutine, so it does not delay the branch below.
     * The branch is chosen from the session's validity at construction time.
     */
    init {
        checkQuickViewAccessToken()
        if (isUserLoggedIn()) {
            loadDashboard()
        } else {
            loadUserAndAnnouncements()
        }
    }

    // Every state update also refreshes the logged in flag from the session
    internal fun updateViewModelState(update: ViewModelState.() -> ViewModelState) {
        // isLoggedIn is applied after the lambda, so any value a caller sets for it in its copy is
        // replaced by the session check.
        viewModelState = update(viewModelState).copy(isLoggedIn = isUserLoggedIn())
    }

    /**
     * Only the logged-out transition does anything; true is ignored. Accounts are cleared first so
     * the lists empty at once, while logout and reloading run in their own coroutines.
     */
    fun onLoginStatusChanged(loggedIn: Boolean) {
        if (!loggedIn) {
            clearAccounts()
            logout()
            loadUserAndAnnouncements()
        }
    }

    private fun logout() {
        viewModelScope.launch {
            // The Right side of the Either is ignored. A Left is logged with its cause wrapped in
            // MacServiceThrowable, and state is not changed in either case.
            val result = userRepository
                .logoutOAuth()
                .await()

            if (result.isLeft()) {
                val error = (result as Either.Left).value
                Logger2.e(MacServiceThrowable("logout with error", error.cause))
            }
        }
    }

    fun openAppComponent() {
        appComponentProvider.createAppComponent()
    }

    fun onSignOutRequested() {
        // Shows the loading dialog and empties the account lists, and does nothing more.
        dialogEvent = AmountRangeContent(DashboardEvent.ShowLoading)
        clearAccounts()
    }

    fun onActionSelected(itemId: Int) {
        // Only ids 2 and 3 are handled; any other id is ignored.
        when (itemId) {
            2 -> onClickSupport()
            3 -> onClickCurrencyCalculator()
        }
    }

    private fun onClickSupport() {
        // While the call center is open, the user gets a call event with its number. Otherwise the
        // out-of-hours sheet is shown together with the current time zone abbreviation, until
        // hideOutOfHoursBottomSheet closes it.
        if (supportRepository.isCallCenterOpen()) {
            uiEvent = UiEvent.CallInternationalSupport(supportRepository.getPhoneNumber())
            return
        }
        updateViewModelState { copy(timeZone = getTimeZone(), showOutOfHoursBottomSheet = true) }
    }

    private fun onClickCurrencyCalculator() {
        viewModelScope.launch {
            val event = try {
                // A null detail makes the !! below throw inside the try, so it ends as an error
                // snackbar, as any other failure does.
                val travelCurrencyDetail = travelModeRepository.getTravelCurrencyExchange().await()
                UiEvent.CurrencyCalculator(travelCurrencyDetail!!)
            } catch (throwable: Throwable) {
                Logger2.e(throwable)
                UiEvent.ShowErrorSnackBar(throwable.makeUserFriendly(channelServiceErrorHandler))
            }
            uiEvent = event
        }
    }

    fun dismissUiEvent() {
        uiEvent = UiEvent.Idle
    }

    fun hideOutOfHoursBottomSheet() {
        updateViewModelState { copy(showOutOfHoursBottomSheet = false) }
    }

    fun checkAcknowledgementsAndWhatsNew() {
        viewModelScope.launch {
            // Keys come from a mutableMapOf, which keeps insertion order: MELTATEC first, then
            // LOCATION, then WHATS_NEW. The loop stops at the first step that is not complete, so
            // only one prompt is raised per run.
            for (step in viewModelState.onBoardingState.keys) {
                // checkOnBoardingStep skips the lambda when the stored status already counts as
                // complete, so each branch runs only for steps that are still open.
                val isComplete = checkOnBoardingStep(step) {
                    when (step) {
                        OnBoardingStep.STEP_MELTATEC_ACKNOWLEDGEMENT -> checkMeltaTecAcknowledgement()
                        OnBoardingStep.STEP_LOCATION_PERMISSION -> checkLocationPermissionGranted()
                        OnBoardingStep.STEP_WHATS_NEW -> checkToShowWhatsNew()
                    }
                }
                if (!isComplete) {
                    break
                }
            }
        }
    }

    internal fun checkMeltaTecAcknowledgement(): AcknowledgementStatus {
        // getBoolean defaults to true, so with the flag on and no value stored under the key, the
        // prompt is shown. The dialog is raised as a side effect, and the caller stores the
        // returned UNCONFIRMED.
        return if (featureFlagManager.isFeatureEnabled(FeatureFlag.MELTATEC.flagName) &&
            appRepository.getBoolean(
                KEY_HAS_SHOW_BIO_CATCH_ACKNOWLEDGEMENT,
                true
            )
        ) {
            dialogEvent = AmountRangeContent(DashboardEvent.ShowMeltaTecAcknowledgement)
            AcknowledgementStatus.UNCONFIRMED
        } else {
            AcknowledgementStatus.CONFIRMED
        }
    }

    internal suspend fun checkLocationPermissionGranted(): AcknowledgementStatus {
        // When the hint is needed, the location screen is flagged and the step stays open. The
        // onLocationPermission callbacks hide the screen and run the sequence again.
        return if (locationPermissionRepository.shouldShowLocationHint().await()) {
            showLocationPermissionPrompt()
            AcknowledgementStatus.UNCONFIRMED
        } else {
            AcknowledgementStatus.CONFIRMED
        }
    }

    private suspend fun checkOnBoardingStep(
        step: OnBoardingStep,
        checkStep: suspend () -> AcknowledgementStatus
    ): Boolean {
        // A step with no entry in the map is read as UNKNOWN.
        val currentStatus = viewModelState.onBoardingState[step] ?: AcknowledgementStatus.UNKNOWN
        if (isStepComplete(currentStatus)) {
            return true
        }

        val status = checkStep()

        // apply changes the current map in place and returns the same state, which
        // updateViewModelState then copies. A data class copy is shallow, so every copied state
        // shares this one map instance.
        updateViewModelState {
            viewModelState.apply {
                onBoardingState[step] = status
            }
        }

        // For example, a failed What's New fetch stores UNKNOWN while the other two steps are
        // CONFIRMED. No step is then INIT or UNCONFIRMED, so UNKNOWN is not complete: this returns
        // false, the loop stops, and the next run calls the check again.
        return isStepComplete(status)
    }

    // An unknown status only counts as complete while some onboarding step is still pending
    private fun isStepComplete(status: AcknowledgementStatus): Boolean {
        return status == AcknowledgementStatus.CONFIRMED ||
            (status == AcknowledgementStatus.UNKNOWN && !areOnboardingStepsComplete())
    }

    private fun checkQuickViewAccessToken() {
        viewModelScope.launch {
            // Inside Australia nothing happens, and the travel tiles stay unloaded.
            if (!isOutsideAustralia()) return@launch

            val result = authorisationRepository.refreshTokenForWidget(WidgetType.QUICK_VIEW).await()

            when (result) {
                is Either.Right -> loadTravelTileUiData()
                is Either.Left -> {
                    Logger2.error(result.value, "Failed to refresh QuickView token on MBO dashboard")
                    val error: RefreshTokenError = result.value
                    // A network error is only logged, and the tiles are not loaded. Any other
                    // error clears the stored quick-view tokens by saving nulls under
                    // REFRESH_QUICK_VIEW_TOKEN, then loads the tiles.
                    if (error !is RefreshTokenError.NetworkServiceError) {
                        Logger2.log("Clear quick view tokens due to: $error, caused by:${error.cause}")
                        sessionManager.saveTokensWithExpiry(null, null, null, null, REFRESH_QUICK_VIEW_TOKEN)
                        loadTravelTileUiData()
                    }
                }
            }
        }
    }

    internal suspend fun checkToShowWhatsNew(): AcknowledgementStatus {
        // With the flag off, the step counts as done without fetching.
        if (!featureFlagManager.isFeatureEnabled(FeatureFlag.WHATS_NEW.flagName)) {
            return AcknowledgementStatus.CONFIRMED
        }

        val result = getWhatsNewIds()

        if (result.isSuccess) {
            // A null or empty id list counts as nothing new to show, so the step is CONFIRMED.
            // Only a non-empty list raises the dialog.
            if (!result.getOrNull().isNullOrEmpty()) {
                dialogEvent = AmountRangeContent(DashboardEvent.ShowWhatsNew)

                return AcknowledgementStatus.UNCONFIRMED
            }

            return AcknowledgementStatus.CONFIRMED
        } else if (result.isFailure) {
            // A failed fetch is logged and reported as UNKNOWN, which lets a later run of the
            // sequence try again.
            Logger2.e(result.exceptionOrNull())

            return AcknowledgementStatus.UNKNOWN
        }

        return AcknowledgementStatus.UNKNOWN
    }

    private fun clearAccounts() {
        // Empties both account lists and the missing-balance warning. The hasMore flags keep their
        // values.
        updateViewModelState {
            copy(
                favouriteAccounts = ItemList(emptyList()),
                allAccounts = ItemList(emptyList()),
                warning = null,
                isLoggedIn = false,
            )
        }
    }

    private fun loadAnnouncements() {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.MBO_ANNOUNCEMENT.flagName)) {
            viewModelScope.launch {
                // Either.catch keeps a failed fetch from escaping the coroutine, and whatever
                // getOrLogError returns is stored as the announcement. Nothing is loaded while the
                // flag is off.
                val bbAnnouncementResult = Either.catch { announcementRepository.getBbAnnouncementsHtml().await() }.getOrLogError()

                updateViewModelState { copy(announcement = bbAnnouncementResult) }
            }
        }
    }

    private fun loadTransactionCategoriesSilently() {
        viewModelScope.launch {
            try {
                // Only the last emission is awaited, and its value is discarded. Failures are
                // logged and change no state.
                mboTransactionRepository.getCategories(false, true).awaitLast()
            } catch (throwable: Throwable) {
                Logger2.e(throwable)
            }
        }
    }

    fun loadWallpaper() {
        viewModelScope.launch {
            // With a valid session, every wallpaper emission is collected until viewModelScope
            // ends. Without one, only the first emission is taken.
            if (sessionManager.isSessionValid()) {
                wallpaperRepository.observeWallpaper().asFlow().collect { newWallpaper ->
                    wallpaper = newWallpaper
                }
            } else {
                val wallpaperResult = wallpaperRepository.observeWallpaper().awaitFirst()
                wallpaper = wallpaperResult
            }
        }
    }

    fun isUserLoggedIn() = sessionManager.isSessionValid()

    internal fun updateWallpaper(value: Wallpaper) {
        wallpaper = value
    }

    /**
     * Delegates to hasMorePagesAvailable, so that AccountsPageCollector can reach the private
     * extension.
     */
    internal fun hasMoreAccounts(page: AccountsPage?): Boolean = page.hasMorePagesAvailable()

    /**
     * Uses the abbreviation that applies at the current instant from kronosRepository.
     */
    fun getTimeZone(): String = DateTimeUtils.getTimeZoneAbbrevForInstant(kronosRepository.getNowInstant())

    fun loadDashboardAccounts(isRefreshEvent: Boolean) {
        // Does nothing without a valid session, and isRefreshing is not touched then.
        if (sessionManager.isSessionValid()) {
            viewModelScope.launch {
                try {
                    updateViewModelState { copy(isRefreshing = true) }

                    val pagingFlow = priveTroRepository.getFavouriteAndAllAccounts(isRefreshEvent).asFlow()

                    // collect returns only when the paging flow completes, and each emission
                    // replaces both lists through the collector.
                    pagingFlow.collect(AccountsPageCollector(this@MboDashboardAccountsViewModel))
                } catch (throwable: Throwable) {
                    Logger2.e(throwable)
                }
                // Runs after success or a caught failure, so isRefreshing is cleared once the flow
                // has finished either way.
                updateViewModelState { copy(isRefreshing = false) }
            }
        }
    }

    private fun AccountsPage?.hasMorePagesAvailable(): Boolean {
        if (this == null) {
            return false
        }
        // For example, 12 edges give true even with no next page, while 10 edges and hasNextPage
        // false give false. A null edges list counts as 0.
        return (edges?.size ?: 0) > DEFAULT_PAGE_SIZE || pageInfo?.hasNextPage == true
    }

    fun loadUserDetails() {
        viewModelScope.launch {
            try {
                // A missing active mac, account or profile leaves the nickname and picture null.
                // The local user is still built from them and shown first.
                val activeProfile = macUserAccountRepository.getActiveMac()?.let { macUserAccountRepository.getMacUserAccount(it) }?.activeProfile
                val profilePicture = activeProfile?.profilePicture
                val nickName = activeProfile?.nickName
                val user = User(preferredName = nickName, profilePicture = profilePicture)

                updateViewModelState {
                    copy(
                        profileImage = user.getProfileImage(),
                    )
                }

                // A valid session reads the wrapped user, and a missing mUser becomes User().
                // Otherwise getUser is used.
                val userObservable = if (sessionManager.isSessionValid()) {
                    userRepository.getUserWrapper().map {
                        it.mUser ?: User()
                    }
                } else {
                    userRepository.getUser()
                }

                userObservable.collect { userResponse ->
                    val displayedUser = if (userResponse.firstName != null ||
                        userResponse.preferredName != null ||
                        userResponse.personFirstName != null
                    ) {
                        // The response wins when it carries any of the three name fields;
                        // otherwise the local user built above is shown.
                        userResponse
                    } else {
                        user
                    }

                    // update the viewmodel with the desired user details
                    updateViewModelState {
                        copy(
                            profileImage = displayedUser.getProfileImage(),
                            profileIcon = UiR.drawable.ic_profile,
                            welcomeMessage = getUserDisplayName(displayedUser),
                        )
                    }
                }
            } catch (throwable: Throwable) {
                // A failure at any point is logged, and the fields already written stay as they
                // are.
                Logger2.e(throwable)
            }
        }
    }

    fun loginWithBioMetric() {
        viewModelScope.launch {
            // isRefreshing is set here and always cleared in finally. loadDashboard starts its own
            // loads without waiting for them.
            updateViewModelState { copy(isRefreshing = true) }

            try {
                userRepository.loginWithBiometric().await()
                loadDashboard()
            } catch (throwable: Throwable) {
                when (throwable) {
                    is BiometricLoginThrowable -> {
                        // A toast dialog carrying tamErrorHandler's message for that lookup.
                        dialogEvent = AmountRangeContent(
                            DashboardEvent.ShowToastError(tamErrorHandler.getErrorMessage(""))
                        )
                    }

                    is AccountLockedThrowable -> {
                        dialogEvent = AmountRangeContent(DashboardEvent.AccountLocked)
                    }

                    is AuthoriseLoginThrowable -> {
                        Logger2.e(throwable.error)
                        // Lock, signing, profile and device errors become dialogs. Timestamp,
                        // rate-limit, expired-code, other TAM and generic errors become the timed
                        // inline error instead.
                        when (val error = throwable.error) {
                            is AuthoriseLoginError.OnRequirePasswordReentered -> {
                                Logger2.e(IllegalStateException("Unexpected OnRequirePasswordReentered error"))
                                displayLoginError(tamErrorHandler.getErrorMessage(""))
                            }

                            is AuthoriseLoginError.HardLocked ->
                                dialogEvent = AmountRangeContent(DashboardEvent.HardLocked)

                            is AuthoriseLoginError.SoftLocked ->
                                dialogEvent = AmountRangeContent(DashboardEvent.SoftLocked)

                            is AuthoriseLoginError.SigningError ->
                                dialogEvent = AmountRangeContent(DashboardEvent.SigningOrKeyError)

                            is AuthoriseLoginError.KeyVerificationError ->
                                dialogEvent = AmountRangeContent(DashboardEvent.SigningOrKeyError)

                            is AuthoriseLoginError.UnauthorisedAction ->
                                dialogEvent = AmountRangeContent(DashboardEvent.UnauthorisedAction)

                            is AuthoriseLoginError.UnknownStateError ->
                                dialogEvent = AmountRangeContent(DashboardEvent.UnauthorisedAction)

                            is AuthoriseLoginError.InvalidProfile ->
                                dialogEvent = AmountRangeContent(DashboardEvent.InvalidProfile)

                            is AuthoriseLoginError.InvalidTimestamp ->
                                displayLoginError(stringProvider.getResourceString(R.string.error_invalid_timestamp))

                            is AuthoriseLoginError.DeviceNotMfaVerified ->
                                dialogEvent = AmountRangeContent(DashboardEvent.DeviceNotVerified)

                            is AuthoriseLoginError.WrongPinTooManyTimesError ->
                                dialogEvent = AmountRangeContent(DashboardEvent.WrongPinLocked)

                            is AuthoriseLoginError.TooManyRequests ->
                                displayLoginError(stringProvider.getResourceString(R.string.error_too_many_requests))

                            is AuthoriseLoginError.ExpiredAuthCode ->
                                displayLoginError(stringProvider.getResourceString(R.string.error_expired_auth_code))

                            is AuthoriseLoginError.OtherTamError ->
                                displayLoginError(
                                    tamErrorHandler.getErrorMessage(error.code.code, error.details)
                                )

                            is AuthoriseLoginError.Generic ->
                                displayLoginError(tamErrorHandler.getErrorMessage(""))
                        }
                    }

                    else -> {
                        // Unrecognised failures get both the timed inline error and the generic
                        // error dialog.
                        Logger2.e(throwable)
                        val message = tamErrorHandler.getErrorMessage(throwable)
                        displayLoginError(message)
                        dialogEvent = AmountRangeContent(DashboardEvent.ShowGenericError)
                    }
                }
            } finally {
                // Runs on success, on failure and on cancellation, so the spinner cannot stay on.
                updateViewModelState { copy(isRefreshing = false) }
            }
        }
    }

    // Shows the error for five seconds, then clears it
    private fun displayLoginError(cause: String) {
        // A job cancelled during its delay never clears the error; the job that replaced it has
        // already written the newer message.
        loginErrorJob?.cancel()
        loginErrorJob = viewModelScope.launch {
            updateViewModelState { copy(error = cause) }

            // A newer call cancels the older timer, so each message stays for its full five
            // seconds.
            delay(5000)

            updateViewModelState { copy(error = null) }
        }
    }

    private fun getUserDisplayName(user: User): String {
        // A greeting is added only when the short display name is not blank and equals firstName.
        // Any other name, including a blank one, is returned as it is.
        val displayName = UserHelper.getShortDisplayName(user)
        if (!displayName.isBlank() && displayName == user.firstName) {
            // Buckets by hour: 5 to 11 morning, 12 to 16 afternoon and 17 to 21 evening; 22 to 23
            // and 0 to 4 fall to night. For example, 21 gives evening, and 22 or 4 gives night.
            when (kronosRepository.getCalendarAt(kronosRepository.now())[Calendar.HOUR_OF_DAY]) {
                in 5..11 -> { // Morning starts at 5am
                    return stringProvider.getResourceString(R.string.greeting_morning, displayName)
                }

                in 12..16 -> { // Afternoon starts at 12pm
                    return stringProvider.getResourceString(R.string.greeting_afternoon, displayName)
                }

                in 17..21 -> { // Evening starts at 5pm
                    return stringProvider.getResourceString(R.string.greeting_evening, displayName)
                }

                else -> { // Night starts at 10pm
                    return stringProvider.getResourceString(R.string.greeting_night, displayName)
                }
            }
        } else {
            return displayName
        }
    }

    companion object {
        private const val KEY_HAS_SHOW_BIO_CATCH_ACKNOWLEDGEMENT = "HasShowMeltaTecAcknowledgement"
        /**
         * Used by hasMorePagesAvailable to decide whether there are more pages;
         * AccountsPageCollector trims with its own literal 10.
         */
        private const val DEFAULT_PAGE_SIZE = 10
        private const val REFRESH_QUICK_VIEW_TOKEN = "refresh_quick_view_token"
        /**
         * Compared ignoring case, so "AU" also matches.
         */
        private const val AUSTRALIA_COUNTRY_CODE = "au"
    }

    private fun loadTravelTileUiData() {
        viewModelScope.launch {
            try {
                // orNull turns a Left into null, and that null is stored too, clearing any earlier
                // tiles. A thrown error is only logged and keeps the earlier value.
                val travelUiData = travelModeRepository.getTravelTileItems().await().orNull()
                val travelTileUiData = travelUiData
                updateViewModelState {
                    copy(
                        travelTileUiData = travelTileUiData
                    )
                }
            } catch (ex: Throwable) {
                Logger2.e(ex)
            }
        }
    }

    private fun loadDashboard() {
        // Each call launches its own work, so these finish in no fixed order.
        loadDashboardAccounts(isRefreshEvent = false)
        loadTransactionCategoriesSilently()
        loadUserDetails()
        loadAnnouncements()
    }

    private fun loadUserAndAnnouncements() {
        // Logged-out subset: no accounts and no transaction categories.
        loadUserDetails()
        loadAnnouncements()
    }

    private suspend fun getWhatsNewIds(): Result<List<IWhatsNewItemId>> {
        // Wraps the await in a Result, so checkToShowWhatsNew can branch on success or failure
        // without its own try.
        return runCatching {
            whatsNewRepository.getWhatsNewIdList().await()
        }
    }

    fun onLocationPermissionDeclined() {
        viewModelScope.launch {
            // Consent is stored before the hint is dismissed. A dismiss failure is logged, and the
            // sequence still resumes unless the coroutine was cancelled, because ensureActive
            // rethrows then.
            locationPermissionRepository.setLocationConsent(false)
            try {
                locationPermissionRepository.dismissLocationHintAsync().await()
            } catch (throwable: Throwable) {
                ensureActive()
                Logger2.e(throwable)
            }
            onLocationPermissionHandled()
        }
    }

    fun onLocationPermissionSkipped() {
        viewModelScope.launch {
            // The same steps as declining: consent false, dismiss the hint, then resume.
            locationPermissionRepository.setLocationConsent(false)
            try {
                locationPermissionRepository.dismissLocationHintAsync().await()
            } catch (throwable: Throwable) {
                ensureActive()
                Logger2.e(throwable)
            }
            onLocationPermissionHandled()
        }
    }

    fun onLocationPermissionGranted() {
        viewModelScope.launch {
            // The same steps as the other two callbacks, except that consent is stored as true.
            locationPermissionRepository.setLocationConsent(true)
            try {
                locationPermissionRepository.dismissLocationHintAsync().await()
            } catch (throwable: Throwable) {
                ensureActive()
                Logger2.e(throwable)
            }
            onLocationPermissionHandled()
        }
    }

    private fun onLocationPermissionHandled() {
        // The screen is hidden before the rerun, so the location check can show it again if the
        // hint is still needed. Otherwise the sequence moves on to What's New.
        updateViewModelState { copy(showLocationPermissionScreen = false) }
        checkAcknowledgementsAndWhatsNew()
    }

    private fun areOnboardingStepsComplete(): Boolean {
        // CONFIRMED and UNKNOWN both count as finished. For example, CONFIRMED, CONFIRMED and
        // UNKNOWN give true, while any INIT gives false.
        return viewModelState.onBoardingState.values.none {
            it in listOf(AcknowledgementStatus.INIT, AcknowledgementStatus.UNCONFIRMED)
        }
    }

    private fun showLocationPermissionPrompt() {
        updateViewModelState { copy(showLocationPermissionScreen = true) }
    }

    private fun isOutsideAustralia(): Boolean {
        val country = locationProvider.getCountry()
        // A null country gives a null code, which does not equal "au", so an unknown country
        // counts as outside Australia.
        return !country?.countryCode.equals(AUSTRALIA_COUNTRY_CODE, ignoreCase = true)
    }

    fun updateQuickViewWidgetToken() {
        val tokenExpiredIn = macUserAccountRepository.getQuickViewTokenExpiryTime(
            mBankingMacUserAccountEnvironment.mac,
            mBankingMacUserAccountEnvironment.businessChannel
        )

        // Refreshes only with a valid session, outside Australia, and an expiry that is missing or
        // at most 86400 seconds (one day). For example, 3600 refreshes and 90000 does not.
        if (sessionManager.isSessionValid() &&
            isOutsideAustralia() &&
            (
                tokenExpiredIn == null ||
                    tokenExpiredIn <= TimeUnit.DAYS.toSeconds(1)
                )
        ) {
            val businessChannel = mBankingMacUserAccountEnvironment.businessChannel
            // Without a business channel nothing is requested, and the tiles are not reloaded
            // here.
            if (businessChannel != null) {
                viewModelScope.launch {
                    val result = authorisationRepository.getQuickViewToken(businessChannel).await()
                    when (result) {
                        is Either.Right -> {
                            val authToken = result.value as AuthQuickViewToken
                            val refreshToken = authToken.refreshToken
                            val refreshTokenExpiredIn = authToken.refreshTokenExpiresIn

                            // Tokens are saved only when both the refresh token and its expiry are
                            // present. The tiles reload either way.
                            if (refreshTokenExpiredIn != null && refreshToken != null) {
                                sessionManager.saveTokensWithExpiry(
                                    refreshToken,
                                    authToken.accessToken,
                                    kronosRepository.getNowInstant(),
                                    refreshTokenExpiredIn,
                                    REFRESH_QUICK_VIEW_TOKEN
                                )
                            }

                            loadTravelTileUiData()
                        }

                        is Either.Left -> {
                            // A failed request still reloads the tiles, which run on whatever
                            // tokens are already stored.
                            loadTravelTileUiData()
                        }
                    }
                }
            }
        }
    }

    /**
     * One-shot screen actions held in uiEvent. Each one stays until dismissUiEvent sets it back to
     * Idle.
     */
    sealed class UiEvent {
        data class CallInternationalSupport(val phoneNumber: String) : UiEvent()
        data class CurrencyCalculator(val travelCurrencyDetail: TravelCurrencyDetail) : UiEvent()
        object Idle : UiEvent()
        data class ShowErrorSnackBar(val message: String) : UiEvent()
    }

    /**
     * The default map lists the steps in their prompt order, all starting as INIT. Each default
     * construction builds a fresh map, but copies share it.
     */
    data class ViewModelState(
        val favouriteAccounts: ItemList<AccountItemData> = ItemList(emptyList()),
        val hasMoreFavoriteAccounts: Boolean = false,
        val allAccounts: ItemList<AccountItemData> = ItemList(emptyList()),
        val hasMoreAllAccounts: Boolean = false,
        val profileImage: Bitmap? = null,
        val profileIcon: Int = R.drawable.ic_profile_placeholder,
        val welcomeMessage: String? = null,
        val error: String? = null,
        val warning: String? = null,
        val announcement: String? = null,
        val isRefreshing: Boolean = false,
        val isLoggedIn: Boolean = false,
        val travelTileUiData: TravelTileUiData? = null,
        val onBoardingState: MutableMap<OnBoardingStep, AcknowledgementStatus> = mutableMapOf(
            OnBoardingStep.STEP_MELTATEC_ACKNOWLEDGEMENT to AcknowledgementStatus.INIT,
            OnBoardingStep.STEP_LOCATION_PERMISSION to AcknowledgementStatus.INIT,
            OnBoardingStep.STEP_WHATS_NEW to AcknowledgementStatus.INIT,
        ),
        val showLocationPermissionScreen: Boolean = false,
        val timeZone: String? = null,
        val showOutOfHoursBottomSheet: Boolean = false,
    ) : Serializable

    /**
     * INIT means not yet checked, UNCONFIRMED means a prompt was raised, CONFIRMED means done, and
     * UNKNOWN means the check could not decide or the step has no entry.
     */
    enum class AcknowledgementStatus {
        INIT,
        UNCONFIRMED,
        CONFIRMED,
        UNKNOWN
    }
}


// Checks whether the given onboarding step still has to be shown
internal suspend fun MboDashboardAccountsViewModel.canCheckNextStep(step: OnBoardingStep): OnBoardingStatus =
    when (step) {
        // The branches have the same side effects as in checkAcknowledgementsAndWhatsNew, such as
        // raising a dialog or flagging the location screen. The status is not written into
        // onBoardingState here.
        OnBoardingStep.STEP_MELTATEC_ACKNOWLEDGEMENT -> checkMeltaTecAcknowledgement()
        OnBoardingStep.STEP_LOCATION_PERMISSION -> checkLocationPermissionGranted()
        OnBoardingStep.STEP_WHATS_NEW -> checkToShowWhatsNew()
    }

internal class WallpaperCollector(
    private val viewModel: MboDashboardAccountsViewModel,
) : FlowCollector<Wallpaper> {
    override suspend fun emit(value: Wallpaper) {
        // Forwards each emitted wallpaper to the view model, replacing the current one.
        viewModel.updateWallpaper(value)
    }
}

internal class AccountsPageCollector(
    private val viewModel: MboDashboardAccountsViewModel,
) : FlowCollector<Pair<AccountsPage, AccountsPage>> {
    override suspend fun emit(value: Pair<AccountsPage, AccountsPage>) {
        // The pair comes from PriveTroRepository.getFavouriteAndAllAccounts: favourites first, then
        // all accounts; only the first 10 items of each are kept, while the hasMore flags are given
        // the full pages.
        val (favouriteAccountsPage, allAccountsPage) = value
        // For example, a full page of 12 accounts shows 10, and hasMoreAccounts still sees all 12
        // and reports more. The warning is cleared only when neither page has a missing balance.
        viewModel.updateViewModelState {
            copy(
                allAccounts = ImmutableList(allAccountsPage.toAccountItems(true).take(10)),
                hasMoreAllAccounts = viewModel.hasMoreAccounts(allAccountsPage),
                favouriteAccounts = ImmutableList(favouriteAccountsPage.toAccountItems(true).take(10)),
                hasMoreFavoriteAccounts = viewModel.hasMoreAccounts(favouriteAccountsPage),
                // show a warning when any account of either page has no balance
                warning = if (!allAccountsPage.hasMissingBalance() && !favouriteAccountsPage.hasMissingBalance()) {
                    null
                } else {
                    viewModel.stringProvider.getResourceString(AccountsStrings.MISSING_BALANCE_WARNING)
                },
            )
        }
    }
}
