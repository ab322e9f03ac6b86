/*
 * Builds and drives the app's navigation drawer menu, and sends the user on to the screen for
 * whichever row they pick. Each optional row has an eligibility flag held in a BehaviorSubject
 * seeded to false. onAttach starts a separate asynchronous load for each flag. observeMenuState
 * combines those flags with the pending drawer selection, rebuilds the row list, diffs it into
 * menuItems and navigates once the selected row is present. navigate records an analytics event
 * and calls a view method, often through a delayed main-thread post that onDetach cancels. The
 * presenter also loads the user's name, MAC label, avatar and onboarding step progress.
 */
package app.menu

import subjects.BehaviorSubject
import logging.Logger
import accounts2.AccountApi
import analytics.events3.ClickingSecuritySettingsEvent
import analytics.events3.ClosedAccountsMenuTapEvent
import analytics.events3.MenuContactUsScreenClickEvent
import analytics.events3.NavigationDrawerContactUsEvent
import analytics.events3.NavigationDrawerCreateTripEvent
import analytics.events3.NavigationDrawerHeaderPictureEvent
import analytics.events3.NavigationDrawerLogoutEvent
import analytics.events3.NavigationDrawerManageAccountsEvent
import analytics.events3.NavigationDrawerProductOffersEvent
import analytics.events3.NavigationDrawerSettingsEvent
import analytics.events3.NavigationDrawerTermsEvent
import analytics.events3.PayIdSelectPayIdEvent
import analytics.events3.ViewManagePayeesScreenEvent
import analytics2.Analytics
import analytics2.trackScreenOnly as trackScreenName
import app.analytics4.ScreenName
import app.auth.OnboardingStepSource
import app.auth.UserService2
import app.diff.ItemListDiffer
import app.livechat.helpoptions.DorveNoHelpChecker
import app.offers.OfferRepository
import app.option.None
import app.option.Option
import app.option.toOption
import app.phone.PhoneInfoProvider
import app.resources5.ResourceIds
import resources.RowTypeIds
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.session.SessionManager
import dashboard.results.HelpView
import reactive.Scheduler
import io.reactivex.functions.Function
import lists.isIndexOutOfBounds
import npp.NppService2
import app.core.FeatureFlags
import app.core.ModelWrapper
import session.logout.LogoutReasons
import trip.geofence.TripRepository
import arrow.core.Either
import whatsnew2.WhatsNewRepository
import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.account.model.AccountStatus
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.navigation.view.item.NavigationRowItem
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.AccountsWithLimitedSummary
import au.com.valrevan.repository.accounts.model.LimitedAccountSummary
import au.com.valrevan.repository.feedback.model.FeedbackRepository
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.offers.model.hasEligibleOffers
import au.com.valrevan.repository.user.model.Step
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class MenuPresenter(
    private val analytics: Analytics,
    private val mUserModel: UserService2,
    private val mUiScheduler: io.reactivex.Scheduler,
    private val mIoScheduler: io.reactivex.Scheduler,
    private val mSessionManager: SessionManager,
    private val featureFlagManager: FeatureFlags,
    private val nppRepository: NppService2,
    private val appVersion: String,
    private val accountSetUpRepository: OnboardingStepSource,
    private val featureFlagNames: FeatureFlagNames,
    private val tripRepository: TripRepository,
    private val offersRepository: OfferRepository,
    private val accountsRepository: AccountApi,
    private val feedbackRepository: FeedbackRepository,
    private val isWhatsNewEnabled: Boolean,
    private val isBrowserRegistrationEnabled: Boolean,
    private val supportRepository: PhoneInfoProvider,
    private val whatsNewRepository: WhatsNewRepository,
    private val liveChatEligibilityHelper: DorveNoHelpChecker,
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment
) : DrawerPresenter() {

    /**
     * Set on the UI scheduler by loadUserProfile for each user emission; onLogoutClick only acts
     * when it is non-null.
     */
    private var currentUser: User? = null

    /**
     * Bound to the main looper so postToView runs view actions on the main thread; onDetach clears
     * its pending callbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val itemAdapter = ItemListDiffer()
    /**
     * Rows the view currently shows; only applyDiff in observeMenuState changes it, and onClick
     * and the pending-selection lookup index into it.
     */
    private val menuItems = ArrayList<BaseItem<*, *>>()

    /**
     * Pending drawer selection, where the empty string means none; seeding it lets combineLatest
     * emit before any selection is made.
     */
    private val drawerItemSubject = BehaviorSubject.createDefault("")
    /**
     * Every flag starts false so combineLatest, which waits for each source's first value, can
     * emit a menu right away with the optional rows hidden until their loads report.
     */
    private val tripPlanningEligible = BehaviorSubject.createDefault(false)
    private val nppEligible = BehaviorSubject.createDefault(false)
    private val productOffersEligible = BehaviorSubject.createDefault(false)
    private val whatsNewAvailable = BehaviorSubject.createDefault(false)
    private val closedAccountsAvailable = BehaviorSubject.createDefault(false)
    private val liveChatEligible = BehaviorSubject.createDefault(false)

    companion object {
        // Delay, in milliseconds, that postToView waits before running a view action.
        private const val POST_DRAWER_CLOSE_DELAY_MILLIS = 250L

        // Each key both tags a NavigationRowItem's rowType in buildMenuItems and selects a branch
        // in navigate; a row whose key has no branch there makes navigate throw
        // IllegalArgumentException.
        private const val SECURITY_SETTINGS = "security_settings"
        private const val CREATE_TRAVEL_TRIP = "create_travel_trip"
        private const val PAYEES_AND_BILLERS = "payees_and_billers"
        private const val OPEN_PRODUCT_OFFERS = "open_product_offers"
        private const val MANAGE_PAY_ID = "manage_pay_id"
        private const val CLOSED_ACCOUNTS = "closed_accounts"
        private const val SETTINGS = "settings"
        private const val HELP_SUPPORT = "help_support"
        private const val WHATS_NEW = "whats_new"
        private const val LOGOUT = "logout"
        private const val MANAGE_USER_ACCOUNTS = "manage_user_accounts"
    }

    override fun onAttach(view: HelpView) {
        super.onAttach(view)

        // Clears any selection left in the BehaviorSubject, so the first combined emission after
        // attach does not replay an earlier navigation.
        drawerItemSubject.onNext("")
        analytics.trackScreenName(ScreenName.APP_MENU.label)

        view.showAppVersion(view.getResourceString(ResourceIds.appVersionFormat, appVersion))

        // Offers need both the feature flag and a valid session; otherwise the flag is pushed
        // false without a fetch.
        if (featureFlagManager.isFeatureEnabled(featureFlagNames.canShowProductOffers) && mSessionManager.isSessionValid()) {
            offersRepository.fetchEligibilityList()
                .flatMap { eligibility ->
                    accountListObservable().map { accountList ->
                        // Offers are only shown to users who hold at least one account
                        if (accountList.accountList.isEmpty()) {
                            false
                        } else {
                            // Null eligibility data counts as not eligible.
                            eligibility.data?.hasEligibleOffers() ?: false
                        }
                    }
                }
                .observeOn(mUiScheduler)
                .subscribe(analytics) {
                    productOffersEligible.onNext(it)
                }
        } else {
            productOffersEligible.onNext(false)
        }

        // These loads can finish before observeMenuState subscribes; because the flags are
        // BehaviorSubjects, the latest value still reaches the combined stream.
        loadTripPlanningEligibility()
        loadNppEligibility()
        loadWhatsNewAvailability()
        updateClosedAccountsAvailability()
        checkLiveChatEligibility()
        observeMenuState()

        // Step progress is loaded separately from the menu rows and goes straight to the view.
        loadStepsProgress()
    }

    private fun checkLiveChatEligibility() {
        // With no valid session nothing is pushed, so the flag keeps its last value (false after
        // construction); on error it is logged and set false.
        if (mSessionManager.isSessionValid()) {
            accountListObservable()
                .map { evaluateLiveChat(it) }
                .observeOn(mUiScheduler)
                .subscribe(
                    analytics,
                    onError = {
                        Logger.e(it)
                        liveChatEligible.onNext(false)
                    },
                    onNext = { eligible ->
                        liveChatEligible.onNext(eligible)
                    }
                )
        }
    }

    private fun evaluateLiveChat(accountsList: AccountList): Boolean {
        return liveChatEligibilityHelper.hasAccounts(accountsList.accountList)
    }

    /**
     * Without a valid session the Closed Accounts row is hidden without querying the repository;
     * on any stream error it is hidden too.
     */
    private fun updateClosedAccountsAvailability() {
        if (mSessionManager.isSessionValid()) {
            // subscribeOn moves the upstream work to the IO scheduler wherever it appears in the
            // chain, while results are delivered on the UI scheduler.
            loadClosedAccounts().observeOn(mUiScheduler)
                .subscribeOn(mIoScheduler)
                .subscribe(
                    onError = { closedAccountsAvailable.onNext(false) },
                    onNext = { computeClosedAccounts(it) }
                )
        } else {
            closedAccountsAvailable.onNext(false)
        }
    }

    /**
     * Example: closed summaries A and B, with the current list holding B's resource id, leave only
     * A, so the flag becomes true. If the model carries an exception, or closed.accounts is null,
     * the flag is false.
     */
    private fun computeClosedAccounts(pair: Pair<AccountsWithLimitedSummary, ModelWrapper<AccountList>>) {
        val closed = pair.first
        val model = pair.second

        val closedAccounts = mutableListOf<LimitedAccountSummary>()
        if (model.exception != null) {
            closedAccountsAvailable.onNext(false)
        } else {
            // A closed account counts only when no current account shares its resource id
            closed.accounts?.forEach { summary ->
                val match = model.data?.accountList?.firstOrNull { account ->
                    account.resourceId == summary.accountIdentifiers?.resourceId
                }
                if (match == null) {
                    closedAccounts.add(summary)
                }
            }

            closedAccountsAvailable.onNext(closedAccounts.isNotEmpty())
        }
    }

    /**
     * Each emission of the account-list result triggers a cached (forceRefresh = false) fetch of
     * CLOSED accounts, paired with that account list for computeClosedAccounts.
     */
    private fun loadClosedAccounts() =
        accountsRepository.getAccountListResult()
            .flatMap { accounts ->
                accountsRepository.getAccountsByStatus(
                    status = AccountStatus.CLOSED.value,
                    forceRefresh = false
                ).toObservable()
                    .map { closedAccounts -> Pair(closedAccounts, accounts) }
            }

    /**
     * Emits once all six subjects hold a value and again whenever any of them changes, so a flag
     * or a selection change rebuilds the whole row list. liveChatEligible is not part of this
     * combination; navigate reads it only when it runs.
     */
    private fun observeMenuState() {
        Observable.combineLatest(
            tripPlanningEligible,
            nppEligible,
            productOffersEligible,
            whatsNewAvailable,
            closedAccountsAvailable,
            drawerItemSubject,
            { canShowTripPlanning, canEnableNpp, canShowProductOffers, canShowWhatsNew, canShowClosedAccounts, drawerItemType ->
                Pair(
                    drawerItemType,
                    buildMenuItems(
                        canShowTripPlanning,
                        canEnableNpp,
                        canShowProductOffers,
                        canShowWhatsNew,
                        canShowClosedAccounts
                    )
                )
            }
        ).subscribeOn(mIoScheduler)
            .observeOn(mUiScheduler)
            .subscribe(object : AnalyticsObserver<Pair<String, List<BaseItem<*, *>>>>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    // Registers the subscription through addToComposite.
                    addToComposite(d)
                }

                override fun onNext(value: Pair<String, List<BaseItem<*, *>>>) {
                    // With no view attached, the emission is dropped and menuItems stays as it
                    // was.
                    val view = view ?: return
                    val drawerItemType = value.first
                    val drawerItems = value.second

                    // menuItems is brought in line with the new rows before the lookup below, so
                    // the selection is matched against what is now shown.
                    itemAdapter.applyDiff(menuItems, drawerItems, view.getSmootherImpl())
                    loadUserProfile()

                    // Example: selecting "settings" pushes it to the subject; the next emission
                    // finds the SETTINGS row, resets the subject to "" and navigates. A selection
                    // such as "closed_accounts" whose row is absent stays pending, and navigation
                    // happens on a later emission once the flag makes the row appear.
                    val position =
                        menuItems.indexOfFirst { it is NavigationRowItem && it.rowType == drawerItemType }
                    val shouldNavigate = position != -1

                    // Checking the subject's current value skips an emission that a newer
                    // selection or a reset has already overtaken. Resetting before navigate keeps
                    // the emission caused by the reset from navigating a second time.
                    if (shouldNavigate && drawerItemSubject.value == drawerItemType && drawerItemType.isNotEmpty()) {
                        drawerItemSubject.onNext("")
                        navigate(drawerItemType)
                    }
                }
            })
    }

    override fun onAccountsRefresh() {
        view?.hideEmptyState()
    }

    override fun onProfileOpen() {
        view?.showPhoneNumber(supportRepository.getPhoneNumber())
    }

    override fun onSettingsOpen() {
        view?.let {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it.getResourceString(ResourceIds.settingsUrl)))
            it.launchIntent(intent)
        }
    }

    override fun onHelpOpen() {
        analytics.trackEvent(MenuContactUsScreenClickEvent())
        view?.showBackButton()
    }

    /**
     * Navigation is not done here; the selection waits in the subject until observeMenuState sees
     * a matching row.
     */
    override fun onDrawerItemSelected(drawerItemType: String) {
        drawerItemSubject.onNext(drawerItemType)
    }

    override fun onLogoutClick() {
        analytics.trackEvent(NavigationDrawerHeaderPictureEvent())
        if (isViewAttached && currentUser != null) {
            currentUser?.let {
                view?.showUser(it)
            }
        }
    }

    override fun onFeedbackOpen() {
        view?.let {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(supportRepository.getHelpLinkText()))
            it.launchIntent(intent)
        }
    }

    override fun onAboutOpen() {
        analytics.trackEvent(NavigationDrawerTermsEvent())
        postToView { it.showEmptyState() }
    }

    override fun onSupportOpen() {
        observeMenuState()
        loadStepsProgress()
    }

    /**
     * Unlike onDrawerItemSelected, this navigates at once using the row at the given position. A
     * position out of range, a detached view or an item that is not a NavigationRowItem is
     * ignored.
     */
    override fun onClick(position: Int) {
        if (!isViewAttached || menuItems.isIndexOutOfBounds(position)) {
            return
        }

        val item = menuItems[position]
        if (item is NavigationRowItem) {
            navigate(item.rowType)
        }
    }

    private fun loadTripPlanningEligibility() {
        // The Create Trip row depends on hasLinkedCards.
        tripRepository.hasLinkedCards()
            .observeOn(mUiScheduler)
            .subscribe(object : AnalyticsSingleObserver<Boolean>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onSuccess(t: Boolean) {
                    tripPlanningEligible.onNext(t)
                }
            })
    }

    private fun loadNppEligibility() {
        // watchSeen drives the PayID row; any error hides it by pushing false.
        addToComposite(
            nppRepository.watchSeen()
                .observeOn(mUiScheduler)
                .subscribe(
                    { nppEligible.onNext(it) },
                    { nppEligible.onNext(false) }
                )
        )
    }

    private fun loadWhatsNewAvailability() {
        // onlyUnseen = false, so any What's New entry, seen or not, shows the row; an empty list
        // or an error hides it.
        whatsNewRepository.getWhatsNewIdList(onlyUnseen = false)
            .observeOn(mUiScheduler)
            .subscribeOn(mIoScheduler)
            .subscribe(
                onError = {
                    whatsNewAvailable.onNext(false)
                },
                onSuccess = {
                    whatsNewAvailable.onNext(it.isNotEmpty())
                }
            )
    }

    /**
     * Rows are added in a fixed order. Settings and Help & Support are always present, and What's
     * New depends only on its flags. Every other row also needs a valid session, which is read at
     * build time rather than observed, so a session change shows only on the next combined
     * emission.
     */
    private fun buildMenuItems(
        canShowTripPlanning: Boolean,
        canShowNpp: Boolean,
        canShowProductOffers: Boolean,
        canShowWhatsNew: Boolean,
        canShowClosedAccounts: Boolean
    ): ArrayList<BaseItem<*, *>> {
        val drawerItems = ArrayList<BaseItem<*, *>>()

        val loggedIn = mSessionManager.isSessionValid()
        if (isBrowserRegistrationEnabled && loggedIn) {
            drawerItems.add(
                NavigationRowItem(
                    RowTypeIds.securitySettingsTypeId,
                    ResourceIds.securitySettingsTitle,
                    SECURITY_SETTINGS,
                    false
                )
            )
        }
        if (canShowTripPlanning && loggedIn) {
            drawerItems.add(
                NavigationRowItem(
                    RowTypeIds.createTripTypeId,
                    ResourceIds.createTripTitle,
                    CREATE_TRAVEL_TRIP,
                    false,
                    ResourceIds.createTripIcon
                )
            )
        }
        if (featureFlagManager.isFeatureEnabled(featureFlagNames.favouritePayee) && loggedIn) {
            drawerItems.add(
                NavigationRowItem(
                    RowTypeIds.payeesAndBillersTypeId,
                    ResourceIds.payeesAndBillersTitle,
                    PAYEES_AND_BILLERS,
                    false,
                    ResourceIds.payeesAndBillersIcon
                )
            )
        }
        if (canShowProductOffers && loggedIn) {
            drawerItems.add(
                NavigationRowItem(
                    RowTypeIds.productOffersTypeId,
                    ResourceIds.productOffersTitle,
                    OPEN_PRODUCT_OFFERS,
                    false
                )
            )
        }
        if (canShowNpp && loggedIn) {
            drawerItems.add(
                NavigationRowItem(
                    RowTypeIds.managePayIdTypeId,
                    ResourceIds.managePayIdTitle,
                    MANAGE_PAY_ID,
                    false,
                    ResourceIds.managePayIdIcon
                )
            )
        }
        if (featureFlagManager.isFeatureEnabled(featureFlagNames.cdrClosedAccounts) && canShowClosedAccounts && loggedIn) {
            drawerItems.add(
                NavigationRowItem(
                    RowTypeIds.closedAccountsTypeId,
                    ResourceIds.closedAccountsTitle,
                    CLOSED_ACCOUNTS
                )
            )
        }
        drawerItems.add(
            NavigationRowItem(
                RowTypeIds.settingsTypeId,
                ResourceIds.settingsTitle,
                SETTINGS
            )
        )
        drawerItems.add(
            NavigationRowItem(
                RowTypeIds.helpSupportTypeId,
                ResourceIds.helpSupportTitle,
                HELP_SUPPORT
            )
        )
        if (isWhatsNewEnabled && canShowWhatsNew) {
            drawerItems.add(
                NavigationRowItem(
                    RowTypeIds.whatsNewTypeId,
                    ResourceIds.whatsNewTitle,
                    WHATS_NEW,
                    messageId = ResourceIds.whatsNewIcon
                )
            )
        }
        if (loggedIn) {
            drawerItems.add(
                NavigationRowItem(
                    RowTypeIds.logoutTypeId,
                    ResourceIds.logoutTitle,
                    LOGOUT
                )
            )
        }
        if (featureFlagManager.isFeatureEnabled(featureFlagNames.canShowManageUserAccounts) &&
            loggedIn
        ) {
            drawerItems.add(
                NavigationRowItem(
                    RowTypeIds.manageUserAccountsTypeId,
                    ResourceIds.manageUserAccountsTitle,
                    MANAGE_USER_ACCOUNTS,
                    false,
                    ResourceIds.manageUserAccountsIcon
                )
            )
        }

        // Example: when logged out with What's New hidden, Help & Support is the last row, so its
        // divider is turned off.
        drawerItems.lastOrNull()?.let {
            (it as? NavigationRowItem)?.showDivider = false
        }
        return drawerItems
    }

    /**
     * The view is read when the post runs, so a view detached during the delay skips the action;
     * onDetach also removes posts still pending.
     */
    private fun postToView(action: (HelpView) -> Unit) {
        mainHandler.postDelayed({ view?.let(action) }, POST_DRAWER_CLOSE_DELAY_MILLIS)
    }

    /**
     * Every branch except WHATS_NEW tracks an analytics event before calling the view. Some
     * branches call the view directly; others go through postToView. Any key without a branch
     * throws IllegalArgumentException.
     */
    private fun navigate(navigationType: String) {
        if (!isViewAttached) {
            return
        }

        when (navigationType) {
            PAYEES_AND_BILLERS -> {
                analytics.trackEvent(ViewManagePayeesScreenEvent())
                view?.showError()
            }

            CLOSED_ACCOUNTS -> {
                analytics.trackEvent(ClosedAccountsMenuTapEvent())
                view?.showContactUsDialog()
            }

            LOGOUT -> {
                analytics.trackEvent(NavigationDrawerLogoutEvent())
                analytics.trackEvent(LogoutReasons.ManualLogoutRequest())
                // The environment flag chooses between logoutOAuth and logout. In both cases the
                // view call below is posted at once, without waiting for the logout result.
                if (mBankingMacUserAccountEnvironment.isOAuthV3Enabled) {
                    mUserModel.logoutOAuth()
                        .observeOn(mUiScheduler)
                        .subscribe(analytics) { result ->
                            if (result.isRight()) {
                                val error = (result as Either.Right).value as OAuthAPI.Companion.OAuthServiceError<*>
                                Logger.e(error.cause)
                            }
                        }

                } else {
                    mUserModel.logout()
                        .observeOn(mUiScheduler).subscribe(analytics)
                }

                postToView { it.hideNoNetwork() }
            }

            SECURITY_SETTINGS -> {
                analytics.trackEvent(ClickingSecuritySettingsEvent())
                view?.showLoading()
            }

            HELP_SUPPORT -> {
                analytics.trackEvent(NavigationDrawerContactUsEvent())
                // The contact-us flag and live-chat eligibility are read when the posted action
                // runs, 250 ms later; if the subject holds no value, live chat counts as false.
                postToView { view ->
                    view.showContactOptions(
                        featureFlagManager.isFeatureEnabled(featureFlagNames.isContactUsEnabled),
                        liveChatEligible.value ?: false
                    )
                }
            }

            WHATS_NEW -> {
                postToView { it.showWhatsNew() }
            }

            MANAGE_PAY_ID -> {
                analytics.trackEvent(PayIdSelectPayIdEvent())
                postToView { it.showNoNetwork() }
            }

            MANAGE_USER_ACCOUNTS -> {
                analytics.trackEvent(NavigationDrawerManageAccountsEvent())
                postToView { it.hideSuccess() }
            }

            CREATE_TRAVEL_TRIP -> {
                analytics.trackEvent(NavigationDrawerCreateTripEvent())
                postToView { it.showSuccess() }
            }

            OPEN_PRODUCT_OFFERS -> {
                analytics.trackEvent(NavigationDrawerProductOffersEvent())
                postToView { it.hideStepProgress() }
            }

            SETTINGS -> {
                analytics.trackEvent(NavigationDrawerSettingsEvent())
                postToView { it.hideError() }
            }

            else -> throw IllegalArgumentException("navigationType $navigationType not handled")
        }
    }

    /**
     * Cached account list (forceRefresh = false), shared by the offers and live-chat checks.
     */
    private fun accountListObservable(): Observable<AccountList> = accountsRepository
        .listAccounts(forceRefresh = false)

    /**
     * With a valid session, the current user and the getUser stream are merged, so both sources
     * emit into the profile; otherwise only the current user is used.
     */
    private fun userObservable(sessionManager: SessionManager) =
        if (sessionManager.isSessionValid()) {
            Observable.merge(
                mUserModel.getCurrentUser().toObservable(),
                mUserModel.getUser()
            )
        } else {
            mUserModel.getCurrentUser().toObservable()
        }

    override fun onDetach() {
        super.onDetach()
        // Removes every pending postToView action so none runs after detach.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * User side effects run on the UI scheduler, decoding runs on the IO scheduler, and the avatar
     * is shown on the UI scheduler. distinctUntilChanged drops consecutive equal Options, so a
     * repeated result does not re-show the avatar.
     */
    private fun loadUserProfile() {
        userObservable(mSessionManager)
            .observeOn(mUiScheduler)
            .doOnNext { currentUser = it }
            .doOnNext { showUserDetails(it) }
            .observeOn(mIoScheduler)
            .map(userToProfileImage())
            .distinctUntilChanged()
            .observeOn(mUiScheduler)
            .subscribe(object : AnalyticsObserver<Option<Bitmap>>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onNext(profileImageOption: Option<Bitmap>) {
                    // An empty Option passes null to showAvatar.
                    view?.showAvatar(profileImageOption.orNull())
                }
            })
    }

    private fun userToProfileImage(): Function<User, Option<Bitmap>> {
        return Function { user ->
            decodeProfileImage(user)
        }
    }

    /**
     * The Base64 profile picture is decoded into bytes and then into a Bitmap;
     * BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image.
     */
    private fun decodeProfileImage(user: User): Option<Bitmap> {
        return if (user.hasProfileImage()) {
            Base64.decode(user.profilePicture, Base64.DEFAULT).let {
                BitmapFactory.decodeByteArray(it, 0, it.size).toOption()
            }
        } else None
    }

    /**
     * Loading fails quietly by hiding the progress indicator after the base error handling runs.
     */
    private fun loadStepsProgress() {
        accountSetUpRepository.getSteps()
            .observeOn(mUiScheduler)
            .subscribe(object : AnalyticsObserver<List<Step>>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.hideStepProgress()
                }

                override fun onNext(value: List<Step>) {
                    val stepsCompleted =
                        value.count { it.isDone || it.isSkipped }
                    val allStepsCount = value.size
                    if (allStepsCount == stepsCompleted || !mSessionManager.isSessionValid()) {
                        view?.hideStepProgress()
                    } else {
                        view?.showStepProgress(allStepsCount, stepsCompleted)
                    }
                }
            })
    }

    /**
     * The MAC label is blanked when the MAC is null or the session is not valid; otherwise both
     * resource strings are formatted with it.
     */
    private fun showUserDetails(user: User) {
        if (!isViewAttached) {
            return
        }

        view?.showShortDisplayName(UserHelper.getShortDisplayName(user))

        val mac: String? = user.mac

        val formattedMac = if (mac.hideMac(mSessionManager)) {
            ""
        } else {
            val macIdLabel = view?.getResourceString(ResourceIds.macIdLabel)
            view?.getResourceString(ResourceIds.macIdFormat, macIdLabel.orEmpty(), mac.orEmpty())
        }

        view?.showMacId(formattedMac.orEmpty())
    }

    /**
     * True when the receiver is null or the session is not valid.
     */
    private fun String?.hideMac(sessionManager: SessionManager) =
        this == null || sessionManager.isSessionValid().not()

    /**
     * Flag keys passed to featureFlagManager.isFeatureEnabled for the offers, payees, closed
     * accounts, manage-accounts rows and contact-us options.
     */
    data class FeatureFlagNames(
        val canShowManageUserAccounts: String,
        val canShowProductOffers: String,
        val isContactUsEnabled: String,
        val cdrClosedAccounts: String,
        val favouritePayee: String
    )
}
