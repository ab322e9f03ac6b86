/*
 * Serves a signed-in user's dashboard screen. Most public methods pass straight through to one
 * repository, and getDashboardData assembles the screen. It builds one Observable per source, and
 * most sources hand their result to an update function taken from the Dashboard. Each source is
 * then wrapped twice: orDashboard and guarded turn its failures into the unchanged Dashboard, and
 * merge runs all the sources on ioScheduler. Every source, the flag, login-error and
 * welcome-message setters, logout and clearFlags share the injected mDashboard, which is held as a
 * field and so keeps its contents between loads.
 */
package au.com.valrevan.dashboard.model

import accounts2.AccountApi
import analytics2.Analytics
import app.announcement.AnnouncementRepository
import app.auth.UserService2
import app.authenticator.AuthenticatorAppProvider
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.core.ModelWrapper
import app.core.TypedPreferences
import app.dashboard.feature.FeatureFlag
import app.data.EncryptedRepository
import app.location.LocationConsentStore
import app.logging.logError
import app.offers.OfferRepository
import app.option.None
import app.option.Option
import app.payee3.PaymentManager
import app.phone.PhoneInfoProvider
import app.preference.PreferenceRepository
import app.session.SessionManager
import app.statements.StatementRepository
import app.stats.StatsRepository
import app.torrimex.TorriMexRepository
import app.transactions2.TransactionRepository
import app.travel.TravelCurrencyDetail
import app.travel.TravelTileDataSource
import app.twofa2.TwoFaRegistrationRepository
import app.util3.DateUtils
import au.com.valrevan.dashboard.model.repayment.DismissedRepaymentTileData
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.ApplicationList
import au.com.valrevan.repository.accounts.model.RepaymentConfig
import au.com.valrevan.repository.cards.model.CardDetailsList
import au.com.valrevan.repository.homeloan.ExcessOffsetFundsRepository
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.permissions.model.PaymentPermission
import au.com.valrevan.repository.quickaction.model.Country
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.search.model.SearchModel
import au.com.valrevan.telrario.item.BaseItem
import budget4.BudgetRepository
import com.valrevan.service.api.announcement.model.AnnouncementDto
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.preference.model.dashboard.Widget
import filetransfer.FileProgress
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import onboarding2.OnBoardingRepository
import repayment2.RepaymentRepository
import wallpaper.WallpaperRepository
import java.math.BigDecimal

/**
 * The dashboard of a signed-in user: every source reads the user's own accounts, cards, pending
 * applications, announcements, payment permissions and so on, and writes them into the shared
 * [Dashboard]. Like [LoggedOutDashboardModel], a failing source is logged and leaves the dashboard
 * as it was, so one unavailable service does not empty the whole screen.
 */
class LoggedInDashboardModel(
    private val ioScheduler: Scheduler,
    private val mAccountsRepository: AccountApi,
    private val mTransactionRepository: TransactionRepository,
    private val mUserRepository: UserService2,
    private val mCardsRepository: rallaro.CardService,
    private val mStatementsModel: StatementRepository,
    private val mAnnouncementRepository: AnnouncementRepository,
    private val mStatsModel: StatsRepository,
    private val mUserModel: UserService2,
    private val mPaymentModel: PaymentManager,
    private val mBudgetRepository: BudgetRepository,
    private val mTorriMexRepository: TorriMexRepository,
    private val mOnBoardingModel: OnBoardingRepository,
    mSearchModel: SearchModel,
    private val kronosRepository: TimeProvider,
    private val twoFaRepository: TwoFaRegistrationRepository,
    private val mDashboard: Dashboard,
    private val mDashboardOrderModel: DashboardOrderModel,
    private val featureFlagManager: FeatureFlags,
    private val travelModeRepository: TravelTileDataSource,
    private val supportRepository: PhoneInfoProvider,
    private val wallpaperRepository: WallpaperRepository,
    private val whatsNewRepository: whatsnew2.WhatsNewRepository,
    private val isWhatsNewEnabled: Boolean,
    private val analytics: Analytics,
    private val offersRepository: OfferRepository,
    private val authenticatorSetupRepository: AuthenticatorAppProvider,
    private val isNtbEnabled: Boolean,
    private val isProductOffersEnabled: Boolean,
    private val repaymentConfig: RepaymentConfig?,
    private val cardMessageTimeToLive: Long,
    private val preferenceRepository: PreferenceRepository,
    private val encryptedRepository: EncryptedRepository,
    private val appRepository: TypedPreferences,
    private val locationPermissionRepository: LocationConsentStore,
    private val homeLoanRepository: ExcessOffsetFundsRepository,
    private val loanCombinedRepository: RepaymentRepository,
    private val sessionManager: SessionManager,
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment
) : DashboardModel {

    /** Built once at construction, so every isSearchAvailable() call returns the same stream. */
    private val isSearchAvailable: Observable<Boolean> = mSearchModel.isEnabled().toObservable()

    // Flags live on the shared mDashboard, and both clearFlags and logout call its clear().
    override fun addFlag(key: String, value: Boolean) {
        mDashboard.addFlag(key, value)
    }

    override fun getFlag(key: String): Boolean = mDashboard.getFlag(key)

    override fun clearFlags() = mDashboard.clear()

    override fun canLoginWithBiometric(): Boolean = mUserModel.canLoginWithBiometric()

    // The cast changes only the static type. Single's type argument is erased at runtime, so no
    // element check happens here.
    @Suppress("UNCHECKED_CAST")
    override fun cancelPendingApplication(id: String): Single<AccountApplication> =
            mAccountsRepository.cancelPendingApplication(id) as Single<AccountApplication>

    /**
     * Starts a transfer between two of the user's own accounts and stores it as the current
     * payment template. A credit card repayment is marked as such on the template.
     */
    override fun createPaymentTemplateForTransfers(
            fromAccount: Account,
            toAccount: Account,
            timePaymentStarted: Long,
            description: String,
            amount: BigDecimal?,
            isCreditCardRepayment: Boolean
    ): Single<PaymentTemplateDto> =
            mPaymentModel.createDefaultPaymentTemplateForTransfers(fromAccount, toAccount, amount, false)
                    .flatMap { template ->
                        template.description = description
                        // The default template is changed in place and then saved. The returned
                        // Single therefore yields what saveTemplate gives back, not the unsaved
                        // template.
                        template.timeCreated = timePaymentStarted
                        template.isCreditCardRepayment = isCreditCardRepayment
                        mPaymentModel.saveTemplate(template)
                    }

    override fun deactivateWidget(widget: Widget): Observable<Boolean> =
            mDashboardOrderModel.deactivateWidget(widget)

    // Turns every tile on through DashboardOrderModel, the counterpart of deactivateWidget above.
    override fun setAllTilesVisible(): Observable<Boolean> = mDashboardOrderModel.activateAllWidgets()

    override fun getAccount(accountId: String): Observable<Account> =
            mAccountsRepository.getAccount(accountId).toObservable()

    // Each set of ids loses its nulls and duplicates. For example, ["a", null, "a"] becomes {"a"},
    // while the map's keys stay as they are.
    @Suppress("UNCHECKED_CAST")
    override fun getAccountsVisibility(): Observable<Map<String, Set<String>>> =
            mUserModel.getAccountsVisibility().map { visibility ->
                visibility.mapValues { (_, ids) -> ids.filterNotNull().toSet() }
            }

    override fun getDashboardConfigCards(): Observable<Map<String, Set<String>>> =
            mUserModel.getDashboardConfigCards()

    override fun getDefaultAccountForPayee(
            accountList: List<Account>,
            permissionList: List<PaymentPermission>,
            payeeId: String,
            paymentType: String
    ): Account? = mAccountsRepository.getDefaultAccountForPayee(accountList, permissionList, payeeId, paymentType)

    override fun getInternationalPhoneNumber(): String = supportRepository.getInternationalPhoneNumber()

    // Same erased cast as cancelPendingApplication: nothing is checked at runtime.
    @Suppress("UNCHECKED_CAST")
    override fun getMotLink(): Single<String> = mAccountsRepository.getMotLink() as Single<String>

    /**
     * The user's account applications that are still open, soonest to expire first.
     */
    override fun getPendingAccounts(forceRefresh: Boolean): Observable<ApplicationList> =
            mAccountsRepository.getApplications(null, forceRefresh)
                    .map { applications ->
                        ApplicationList(ArrayList(applications.accountApplicationList
                                .sortedWith(PendingAccountApplicationComparator<AccountApplication>())))
                    }
                    .toObservable()

    // Passes the statement download through unchanged as a stream of FileProgress updates.
    override fun getStatementAsPdf(statementId: String, productType: String, isCoreAccount: Boolean): Observable<FileProgress> =
            mStatementsModel.getStatementAsPdf(statementId, productType, isCoreAccount)

    // The travel source returns RxJava 3 types, and RxJavaBridge.toV2Single adapts them to the
    // RxJava 2 Single used here.
    override fun getTravelCurrencyDetails(): Single<TravelCurrencyDetail> =
            RxJavaBridge.toV2Single(travelModeRepository.getTravelCurrencyExchange())

    /** No updated terms is an empty Option, not an error. */
    override fun getUpdatedTermsAndConditions(): Observable<Option<AnnouncementDto>> =
            mAnnouncementRepository.getUpdatedTermsAndConditions().toOption().toObservable()

    // Both singles must succeed. An error from either one fails the zip, and no DashboardUser is
    // emitted.
    override fun getUser(): Observable<DashboardUser> =
            Single.zip(mUserModel.getCurrentUser(), RxJavaBridge.toV2Single(travelModeRepository.getCountry()),
                    DashboardUserCombiner<User, Country, DashboardUser>()).toObservable()

    override fun <T> isOnBoardingTile(o: T): Boolean = mOnBoardingModel.isOnBoardingItem(o)

    override fun isSearchAvailable(): Observable<Boolean> = isSearchAvailable

    override fun loginWithBiometric(): Observable<Boolean> = mUserModel.loginWithBiometric().toObservable()

    // The device id is read at call time and handed with the new password to checkPinPassword. Its
    // Boolean result is passed through as is.
    override fun loginWithPinAndUpdatePassword(newPassword: String): Observable<Boolean> =
            mUserModel.checkPinPassword(mUserModel.getDeviceId(), newPassword).toObservable()

    /** Ends the session with the server; the flags of this dashboard go with it. */
    override fun logout(): Completable = mUserModel.logout().doOnComplete { mDashboard.clear() }

    // A missing id is reported through the returned Completable, not thrown here, so the caller
    // sees it only on subscribing.
    override fun markAnnouncementAsRead(announcementRead: AnnouncementDto): Completable =
            announcementId(announcementRead)?.let { mAnnouncementRepository.markAnnouncementAsRead(it) }
                    ?: Completable.error(IllegalArgumentException(NO_ANNOUNCEMENT_ID))

    // Same null-id handling as markAnnouncementAsRead.
    override fun markAnnouncementAsUnRead(announcementRead: AnnouncementDto): Completable =
            announcementId(announcementRead)?.let { mAnnouncementRepository.markAnnouncementAsUnRead(it) }
                    ?: Completable.error(IllegalArgumentException(NO_ANNOUNCEMENT_ID))

    // Read and unread differ only in the Boolean passed to markItemSeen.
    override fun markOnBoardingAsRead(baseItem: BaseItem<*, *>) {
        mOnBoardingModel.markItemSeen(baseItem, true)
    }

    override fun markOnBoardingAsUnRead(baseItem: BaseItem<*, *>) {
        mOnBoardingModel.markItemSeen(baseItem, false)
    }

    // Stored on the shared dashboard, so the value stays until that instance is cleared or
    // overwritten.
    override fun setLoginError(error: String) {
        mDashboard.loginError = error
    }

    override fun setWelcomeMessageShowingFlag(show: Boolean) {
        mDashboard.isWelcomeMessageShowing = show
    }

    /**
     * Shown while the MELTATEC flag is on and the user has not agreed yet; agreeing writes false
     * under the same key (MeltaTecAcknowledgementPresenter).
     */
    override fun shouldShowMeltaTecAcknowledgementScreen(): Single<Boolean> = Single.fromCallable {
        // This is evaluated on every subscription, so it reads the current flag and preference.
        // The && skips the preference when the flag is off. The default of true means the screen
        // shows until the key has been written.
        featureFlagManager.isFeatureEnabled(FeatureFlag.MELTATEC.flagName) &&
                appRepository.getBoolean(KEY_HAS_SHOW_MELTATEC_ACKNOWLEDGEMENT, true)
    }

    override fun shouldShowLocationPermission(): Single<Boolean> =
            locationPermissionRepository.shouldShowLocationHint()

    /** True when the feature is on and there is at least one What's New item the user has not seen. */
    override fun shouldShowWhatsNew(): Single<Boolean> =
            if (!isWhatsNewEnabled) Single.just(false)
            else whatsNewRepository.getWhatsNewIdList(true).map { it.isNotEmpty() }

    /**
     * Like [shouldShowWhatsNew], but the unseen items are marked seen when they are about to be
     * shown, so they are offered only once.
     */
    override fun showWhatsNew(): Single<Boolean> =
            if (!isWhatsNewEnabled) Single.just(false)
            else whatsNewRepository.getWhatsNewIdList(true).flatMap { unseen ->
                if (unseen.isEmpty()) Single.just(false)
                else whatsNewRepository.markWhatsNewSeen(unseen).toSingleDefault(true)
            }

    /** Remembers the repayment tiles the user dismissed; the next load leaves them out. */
    override fun updateDismissedRepaymentTiles(repaymentTileData: DismissedRepaymentTileData) {
        // The key is the public constant in the companion object, so other code can read the same
        // entry.
        encryptedRepository.putValue(KEY_DISMISSED_REPAYMENT_TILES, repaymentTileData)
    }

    override fun watchCards(): Observable<ModelWrapper<CardDetailsList>> = mCardsRepository.watchCards()

    // Dashboard sources

    private fun <T> Observable<T>.orDashboard(dashboard: Dashboard): Observable<Dashboard> =
            map { dashboard }.onErrorReturn {
                // Every item from upstream is replaced by the dashboard that was passed in. An
                // error ends the source: it is logged, the unchanged dashboard is emitted once,
                // and the stream completes, so the merge in getDashboardData never receives the
                // error.
                it.logError(TAG, analytics = analytics)
                dashboard
            }

    // The two helpers read the dashboard's accountList, so they must follow updateAccounts. An
    // exception thrown inside either one reaches orDashboard like a repository error.
    private fun setAccountList(dashboard: Dashboard, forceRefresh: Boolean): Observable<Dashboard> =
            mAccountsRepository.listAccounts(forceRefresh)
                    .map(dashboard.updateAccounts())
                    .map { updateWelcomeCardMessage(it) }
                    .map { updateExcessOffsetFunds(it) }
                    .orDashboard(dashboard)

    // Going through getPendingAccounts means the dashboard gets the list already sorted by
    // PendingAccountApplicationComparator.
    private fun setPendingAccounts(dashboard: Dashboard, forceRefresh: Boolean): Observable<Dashboard> =
            getPendingAccounts(forceRefresh)
                    .map { it.accountApplicationList as List<AccountApplication> }
                    .map(dashboard.updatePendingAccounts())
                    .orDashboard(dashboard)

    private fun setCards(dashboard: Dashboard): Observable<Dashboard> =
            mCardsRepository.getCardDetails().map(dashboard.updateCards()).toObservable().orDashboard(dashboard)

    // With no unread announcement the Maybe is empty, and toOption turns that into None. The
    // dashboard then receives an empty Option instead of nothing.
    private fun setAnnouncement(dashboard: Dashboard): Observable<Dashboard> =
            mAnnouncementRepository.getUnreadAnnouncement().toOption()
                    .map(dashboard.updateAnnouncements()).toObservable().orDashboard(dashboard)

    private fun setUser(dashboard: Dashboard): Observable<Dashboard> =
            mUserModel.getUserWrapper().map(dashboard.updateUserWrapper()).orDashboard(dashboard)

    // A null Single counts as an empty list. A null list and null entries are also dropped, so
    // [p1, null] reaches updatePermissions as [p1].
    @Suppress("UNCHECKED_CAST")
    private fun setPermissions(dashboard: Dashboard): Observable<Dashboard> =
            (mAccountsRepository.getPaymentPermissions() ?: Single.just(emptyList()))
                    .map { permissions -> permissions.orEmpty().filterNotNull() }
                    .map(dashboard.updatePermissions()).toObservable().orDashboard(dashboard)

    // forInsights is passed on, so the tile list can differ between the home and insights
    // dashboards.
    private fun setWidgetList(dashboard: Dashboard, forInsights: Boolean): Observable<Dashboard> =
            mDashboardOrderModel.getWidgetList(false, forInsights)
                    .map(dashboard.updateWidgets()).orDashboard(dashboard)

    private fun setOnBoardingList(dashboard: Dashboard): Observable<Dashboard> =
            mOnBoardingModel.observeDashboardItems(ON_BOARDING_SCREEN)
                    .map(dashboard.updateOnBoardingItems()).orDashboard(dashboard)

    // fromCallable runs at subscription on ioScheduler, so the date shown is the one at load time,
    // not at construction.
    private fun setDateAndTime(dashboard: Dashboard): Observable<Dashboard> =
            Observable.fromCallable { kronosRepository.getDateFormatted() }
                    .map(dashboard.updateDateAndTime()).orDashboard(dashboard)

    /** A payment the user started and left unfinished, offered again on the dashboard. */
    private fun setResumePayment(dashboard: Dashboard): Observable<Dashboard> =
            mPaymentModel.loadPaymentTemplate().map(dashboard.updateResumePaymentRequest())
                    .toObservable().orDashboard(dashboard)

    // As with the date, the installed check runs anew each time a load subscribes.
    private fun setAuthenticator(dashboard: Dashboard): Observable<Dashboard> =
            Observable.fromCallable { authenticatorSetupRepository.isAuthenticatorAppInstalled() }
                    .map(dashboard.updateIsAuthenticatorInstalled()).orDashboard(dashboard)

    /**
     * New accounts can be opened only with new-to-bank on; with product offers on as well, only
     * while the user has at least one offer.
     */
    private fun setCanOpenAccount(dashboard: Dashboard, forceRefresh: Boolean): Observable<Dashboard> {
        // The branches are tried in order, so new-to-bank off wins over everything. With both
        // flags on and zero offers the result is false. With new-to-bank on and offers off it is
        // true without any call.
        val canOpen: Single<Boolean> = when {
            !isNtbEnabled -> Single.just(false)
            isProductOffersEnabled -> offersRepository.getAllProductOffers(forceRefresh)
                    .map { it.isNotEmpty() }
            else -> Single.just(true)
        }
        return canOpen.map(dashboard.updateCanOpenAccount()).toObservable().orDashboard(dashboard)
    }

    // MENU_V2 picks which travel data fills the dashboard: tile items when on, quick actions when
    // off. setTravelModeFooter uses the same flag the other way round.
    private fun setQuickActions(dashboard: Dashboard): Observable<Dashboard> =
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
                RxJavaBridge.toV2Single(travelModeRepository.getTravelTileItems())
                        .map(dashboard.updateTravelTileUiData()).toObservable().orDashboard(dashboard)
            } else {
                RxJavaBridge.toV2Single(travelModeRepository.getQuickActionItems())
                        .map(dashboard.updateQuickActions()).toObservable().orDashboard(dashboard)
            }

    private fun setTravelModeFooter(dashboard: Dashboard): Observable<Dashboard> {
        // With MENU_V2 on, the footer is not loaded and the dashboard passes through unchanged,
        // because the travel tiles from setQuickActions are used instead.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
            return Observable.just(dashboard)
        }
        return RxJavaBridge.toV2Single(travelModeRepository.getTravelModeFooter())
                .map(dashboard.updateTravelModeFooter()).toObservable().orDashboard(dashboard)
    }

    private fun setStats(dashboard: Dashboard, forceRefresh: Boolean): Observable<Dashboard> =
            mStatsModel.topCategoriesStats(forceRefresh, "", null, null, true, true, true)
                    .map { Option.of(it) }
                    .map(dashboard.updateStats()).toObservable().orDashboard(dashboard)

    private fun setBudgetSummary(dashboard: Dashboard): Observable<Dashboard> =
            mBudgetRepository.getBudgetSummary().map(dashboard.updateBudgetSummary())
                    .toObservable().orDashboard(dashboard)

    // getExternalAssetsAndLiabilities already returns an Observable, so no conversion is needed
    // before orDashboard.
    private fun setExternalAssets(dashboard: Dashboard): Observable<Dashboard> =
            mAccountsRepository.getExternalAssetsAndLiabilities()
                    .map(dashboard.updateExternalAssets()).orDashboard(dashboard)

    private fun setTorriMex(dashboard: Dashboard, forceRefresh: Boolean): Observable<Dashboard> =
            mTorriMexRepository.fetchTorriMexData(forceRefresh).map(dashboard.updateTorriMex())
                    .toObservable().orDashboard(dashboard)

    /** The user's home loans that have excess offset funds the user has not dismissed. */
    private fun updateExcessOffsetFunds(dashboard: Dashboard): Dashboard {
        // A null accountList gives an empty set. Only accounts for which hasExcessOffsetFund is
        // true keep their resource id, and toSet drops repeated ids.
        val homeLoanIds = dashboard.accountList?.all.orEmpty()
                .map { it.resourceId }
                .filter { homeLoanRepository.hasExcessOffsetFund(it) }
                .toSet()
        return dashboard.updateExcessOffsetFunds().apply(homeLoanIds)
    }

    /**
     * The welcome card is shown while at least one account was opened less than
     * cardMessageTimeToLive milliseconds ago; those accounts' resource ids go with it.
     */
    private fun updateWelcomeCardMessage(dashboard: Dashboard): Dashboard {
        // The clock is read once, so every account is measured against the same instant.
        val now = kronosRepository.now()
        val newAccountIds = dashboard.accountList?.all.orEmpty()
                .filter { account ->
                    val opened = DateUtils.parseDate(account.accountOpenedDate ?: account.openDate)
                    // accountOpenedDate is preferred, with openDate as the fallback, and an
                    // account whose date parses to null is left out. With a time to live of 1000
                    // ms, an account opened 400 ms ago is kept. One opened exactly 1000 ms ago, or
                    // dated in the future (a negative difference), is not.
                    opened != null && now - opened.timeInMillis in 0 until cardMessageTimeToLive
                }
                .map { it.resourceId }
        // The flag is true exactly when at least one new account id was found.
        return dashboard.updateShowWelcomeCardMessage().apply(Pair(newAccountIds.isNotEmpty(), newAccountIds))
    }

    /**
     * The home dashboard loads the user's accounts, pending applications, cards, announcement,
     * profile, payment permissions, unfinished payment, quick actions and tile order; the insights
     * dashboard (forInsights) loads the spending stats, budgets, external assets and TorriMex data
     * as well. Each source updates the shared dashboard, which is emitted once it holds accounts.
     */
    override fun getDashboardData(forceRefresh: Boolean, forInsights: Boolean): Observable<Dashboard> {
        // Every source receives the same mDashboard instance, so they all build up one object.
        val list = arrayListOf<Observable<Dashboard>>()
        // The order of this list does not set the order of results: merge subscribes to all
        // sources and interleaves their emissions as they arrive.
        list += guarded { setOnBoardingList(mDashboard) }
        list += guarded { setAccountList(mDashboard, forceRefresh) }
        list += guarded { setPendingAccounts(mDashboard, forceRefresh) }
        list += guarded { setCards(mDashboard) }
        list += guarded { setAnnouncement(mDashboard) }
        list += guarded { setUser(mDashboard) }
        list += guarded { setPermissions(mDashboard) }
        list += guarded { setWidgetList(mDashboard, forInsights) }
        list += guarded { setDateAndTime(mDashboard) }
        list += guarded { setResumePayment(mDashboard) }
        list += guarded { setAuthenticator(mDashboard) }
        list += guarded { setCanOpenAccount(mDashboard, forceRefresh) }
        list += guarded { setQuickActions(mDashboard) }
        list += guarded { setTravelModeFooter(mDashboard) }
        // The insights-only sources are added just for the insights dashboard.
        if (forInsights) {
            list += guarded { setStats(mDashboard, forceRefresh) }
            list += guarded { setBudgetSummary(mDashboard) }
            list += guarded { setExternalAssets(mDashboard) }
            list += guarded { setTorriMex(mDashboard, forceRefresh) }
        }
        // subscribeOn makes the subscription to every source happen on ioScheduler. Each emission
        // must pass isDashboardValid. defaultIfEmpty emits mDashboard once only if none passed,
        // which can happen only after every source has completed.
        return Observable.merge(list)
                .subscribeOn(ioScheduler)
                .filter(mDashboard.isDashboardValid())
                .defaultIfEmpty(mDashboard)
    }

    /**
     * Builds the source when it is subscribed, so a source that fails while being built is logged
     * and skipped like one that fails later.
     */
    private fun guarded(source: () -> Observable<Dashboard>): Observable<Dashboard> =
            Observable.defer { source() }.onErrorReturn {
                // Recovers with the shared mDashboard, not a per-source value, so a failing source
                // still yields one emission of the common instance, which then faces the validity
                // filter.
                it.logError(TAG, analytics = analytics)
                mDashboard
            }

    private fun announcementId(announcement: AnnouncementDto): String? = announcement.id

    // A value becomes Option.of(it) and an empty Maybe becomes None, while errors still pass
    // through to orDashboard.
    private fun <T : Any> Maybe<T>.toOption(): Single<Option<T>> =
            map { Option.of(it) }.toSingle(None)

    companion object {
        private const val TAG = "LoggedInDashboardModel"
        // The key under which the on-boarding repository is asked for this screen's dashboard
        // items.
        private const val ON_BOARDING_SCREEN = "dashboard_logged_in"
        private const val NO_ANNOUNCEMENT_ID = "Announcement has no id"
        // Read through appRepository with a default of true, so an absent entry means the
        // acknowledgement is still due.
        private const val KEY_HAS_SHOW_MELTATEC_ACKNOWLEDGEMENT = "HasShowMeltaTecAcknowledgement"
        const val KEY_DISMISSED_REPAYMENT_TILES = "dismissed_repayment_tiles"
    }
}
