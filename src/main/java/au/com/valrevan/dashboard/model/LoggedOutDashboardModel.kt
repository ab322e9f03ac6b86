/*
 * Implements DashboardModel by forwarding calls to account, card, user, onboarding, travel,
 * session and authorisation collaborators. The main path is getDashboardData. It hands the one
 * shared mDashboard to six helpers. Each helper loads one kind of data into it through a matching
 * update function, and on error logs the failure and yields the unchanged dashboard. Many actions
 * answer with errors carrying NOT_SUPPORTED or with constant false or empty values. Flags, the
 * login error and the welcome-message flag are stored on that same Dashboard instance, so all
 * callers see one state.
 */
package au.com.valrevan.dashboard.model

import rallaro.CardService
import accounts2.AccountApi
import analytics2.Analytics
import app.auth.UserService2
import app.core.FeatureFlags
import app.core.ModelWrapper
import app.dashboard.feature.FeatureFlag
import app.logging.logError
import app.option.None
import app.option.Option
import app.phone.PhoneInfoProvider
import app.rx.singleOf
import app.session.SessionManager
import app.travel.TravelTileDataSource
import app.util3.completableError
import app.util3.observableError
import app.util3.singleError
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.model.repayment.DismissedRepaymentTileData
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.ApplicationList
import au.com.valrevan.repository.cards.model.CardDetailsList
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.mbankingmacuseraccount.model.WidgetType
import au.com.valrevan.repository.permissions.model.PaymentPermission
import au.com.valrevan.repository.quickaction.model.Country
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import au.com.valrevan.repository.user.repository.AuthorisationRepositoryImpl
import au.com.valrevan.search.model.SearchModel
import com.valrevan.service.api.announcement.model.AnnouncementDto
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.preference.model.dashboard.Widget
import filetransfer.FileProgress
import fu.b_2
import fu.o_2
import fu.u_2
import fu.v_2
import fu.F
import fu.M
import fu.q0
import fu.S
import fu.h0
import fu.z0
import fu.e
import fu.x
import fu.K
import fu.C
import fu.W
import fu.T
import fu.v
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import ku.c_2
import onboarding2.OnBoardingRepository
import arrow.core.Either
import w3.error
import trip.geofence.TripRepository
import wallpaper.WallpaperRepository
import java.math.BigDecimal

class LoggedOutDashboardModel(val ioScheduler: u_2,
                                       val mAccountsRepository: AccountApi,
                                       val mCardsRepository: CardService,
                                       mSearchModel: SearchModel,
                                       val mOnBoardingModel: OnBoardingRepository,
                                       val mUserModel: UserService2,
                                       val mDashboard: Dashboard,
                                       val mDashboardOrderModel: DashboardOrderModel,
                                       val travelModeRepository: TravelTileDataSource,
                                       val supportRepository: PhoneInfoProvider,
                                       val tripRepository: TripRepository,
                                       val wallpaperRepository: WallpaperRepository,
                                       val analytics: Analytics,
                                       val featureFlagManager: FeatureFlags,
                                       private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
                                       private val authorisationRepository: AuthorisationRepository,
                                       private val sessionManager: SessionManager) : DashboardModel {
    /**
     * Built once, when the model is constructed, from mSearchModel.isEnabled(). The search model
     * is therefore queried only at construction, and isSearchAvailable() hands back this same
     * object on every call.
     */
    private val isSearchAvailable: o_2<Boolean> = mSearchModel.isEnabled().h0()

    /**
     * What's-new, acknowledgement and location-permission prompts are answered with a constant
     * false.
     */
    override fun showWhatsNew(): v_2<Boolean> = v_2.just(false)

    override fun shouldShowWhatsNew() = singleOf(false)

    override fun setAllTilesVisible(): o_2<Boolean> = observableError(NOT_SUPPORTED)

    override fun shouldShowMeltaTecAcknowledgementScreen(): v_2<Boolean> = singleOf(false)
    override fun shouldShowLocationPermission(): v_2<Boolean> = singleOf(false)


    /**
     * Writes straight onto the shared mDashboard, so the flag is visible to anything else holding
     * that instance.
     */
    override fun setWelcomeMessageShowingFlag(show: Boolean) {
        mDashboard.isWelcomeMessageShowing = show
    }

    override fun canLoginWithBiometric(): Boolean = mUserModel.canLoginWithBiometric()

    override fun getUpdatedTermsAndConditions(): o_2<Option<AnnouncementDto>> = o_2.just(None)

    override fun setLoginError(error: String) {
        mDashboard.loginError = error
    }

    /**
     * When getDeviceId returns null, a fixed fallback id is sent instead. The new password is
     * checked against whichever id is used.
     */
    override fun loginWithPinAndUpdatePassword(newPassword: String): o_2<Boolean> {
        val deviceId = mUserModel.getDeviceId() ?: "1111"
        return mUserModel.checkPinPassword(deviceId, newPassword).h0()
    }

    override fun loginWithBiometric(): o_2<Boolean> {
        return mUserModel.loginWithBiometric().h0()
    }

    override fun getAccount(accountId: String): o_2<Account> {
        return mAccountsRepository.getAccount(accountId).h0()
    }

    /**
     * Visibility and dashboard-config lookups answer an empty map, not an error, so callers get no
     * entries instead of a failure.
     */
    override fun getAccountsVisibility(): o_2<Map<String, Set<String>>> = o_2.just(emptyMap())

    override fun getInternationalPhoneNumber() = supportRepository.getInternationalPhoneNumber()

    /**
     * RxJavaBridge.toV2Single adapts the travel repository's RxJava 3 Single to the RxJava 2
     * Single type this interface returns. The same bridge wraps the other travel-repository calls
     * below.
     */
    override fun getTravelCurrencyDetails() = RxJavaBridge.toV2Single(travelModeRepository.getTravelCurrencyExchange())

    /**
     * Builds no template. It always returns an error result carrying NOT_SUPPORTED, whatever
     * arguments are passed.
     */
    override fun createPaymentTemplateForTransfers(fromAccount: Account,
                                                   toAccount: Account,
                                                   timePaymentStarted: Long,
                                                   description: String,
                                                   amount: BigDecimal?,
                                                   isCreditCardRepayment: Boolean): v_2<PaymentTemplateDto> {
        return singleError(NOT_SUPPORTED)
    }

    override fun isSearchAvailable(): o_2<Boolean> = isSearchAvailable

    override fun getMotLink(): v_2<String> = mAccountsRepository.getMotLink() as v_2<String>

    override fun cancelPendingApplication(id: String): v_2<AccountApplication> = mAccountsRepository.cancelPendingApplication(id) as v_2<AccountApplication>

    override fun getDefaultAccountForPayee(accountList: List<Account>,
                                           permissionList: List<PaymentPermission>,
                                           payeeId: String,
                                           paymentType: String) =
            mAccountsRepository.getDefaultAccountForPayee(accountList, permissionList, payeeId, paymentType)

    /**
     * Read and unread both go through markItemSeen and differ only in the boolean: true here,
     * false in markOnBoardingAsUnRead.
     */
    override fun markOnBoardingAsRead(baseItem: BaseItem<*, *>) {
        mOnBoardingModel.markItemSeen(baseItem, true)
    }

    override fun markOnBoardingAsUnRead(baseItem: BaseItem<*, *>) {
        mOnBoardingModel.markItemSeen(baseItem, false)
    }

    /**
     * Announcement read state, statement PDFs, card watching, pending accounts, logout and widget
     * deactivation all answer with an error carrying NOT_SUPPORTED.
     */
    override fun markAnnouncementAsRead(announcementRead: AnnouncementDto): b_2 = completableError(NOT_SUPPORTED)

    override fun markAnnouncementAsUnRead(announcementRead: AnnouncementDto): b_2 = completableError(NOT_SUPPORTED)

    override fun <T> isOnBoardingTile(item: T): Boolean = mOnBoardingModel.isOnBoardingItem(item)

    override fun getStatementAsPdf(statementId: String, productType: String, isCoreAccount: Boolean): o_2<FileProgress> = observableError(NOT_SUPPORTED)

    override fun watchCards(): o_2<ModelWrapper<CardDetailsList>> = observableError(NOT_SUPPORTED)

    override fun getPendingAccounts(forceRefresh: Boolean): o_2<ApplicationList> = observableError(NOT_SUPPORTED)

    /**
     * Pairs the current user with the country from the travel repository. The lambda builds one
     * DashboardUser from the two results, so a user alone is never emitted.
     */
    override fun getUser(): o_2<DashboardUser> =
            v_2.zip(mUserModel.getCurrentUser(), RxJavaBridge.toV2Single(travelModeRepository.getCountry()), c_2 { user: User, country: Country ->
                DashboardUser(user, country)
            }).h0()

    override fun logout(): b_2 = completableError(NOT_SUPPORTED)

    override fun getDashboardConfigCards(): o_2<Map<String, Set<String>>> = o_2.just(emptyMap())

    override fun updateDismissedRepaymentTiles(repaymentTileData: DismissedRepaymentTileData) {
    }

    // Completes after the first token state; failures other than network errors clear the QuickView tokens.
    private fun getQuickViewToken(): b_2 = Gu.a_2.y1<Boolean>()
            .apply {
                // In the LIMITED_LOGGED_IN session state no refresh request is made, and true is
                // reported straight away.
                if (sessionManager.getSessionState() == SessionManager.SessionState.LIMITED_LOGGED_IN) {
                    onNext(true)
                } else {
                    authorisationRepository.refreshTokenForWidget(WidgetType.QUICK_VIEW)
                            .x {
                                when (it) {
                                    is Either.Right -> onNext(true)
                                    is Either.Left -> {
                                        // A failed refresh is always logged. Tokens are cleared
                                        // only when the cause is not a NetworkServiceError, so a
                                        // network failure leaves the saved tokens in place.
                                        Xx.a_2.f(it.error, "Failed to refresh QuickView token on PB dashboard")
                                        val cause = it.error
                                        if (cause !is AuthorisationRepositoryImpl.RefreshTokenError.NetworkServiceError) {
                                            Xx.a_2.a("Clear quick view tokens due to: $cause, caused by:${cause.cause}")
                                            // All four token values are saved as null with the
                                            // reason string "refresh_quick_view_token".
                                            sessionManager.saveTokensWithExpiry(null, null, null, null, "refresh_quick_view_token")
                                        }
                                        // A failure is reported as the value false rather than
                                        // passed on as a thrown error.
                                        onNext(false)
                                    }
                                }
                            }
                            .K()
                            .C()
                }
            }
            .W()
            .K()
            .F(ioScheduler)

    /// Private methods
    private fun getAccounts(forceRefresh: Boolean): o_2<AccountList> {
        // forceRefresh reaches this call only through setQuickViewActions and then setAccountList.
        // It is the one place where getDashboardData's flag changes what is loaded.
        return mAccountsRepository.listAccounts(forceRefresh)
    }

    private fun setAccountList(dashboard: Dashboard, forceRefresh: Boolean): o_2<out Dashboard> {
        // The account list goes into the dashboard through updateAccounts(). The error lambda logs
        // with TAG and analytics and yields the dashboard as it was, so a failed account load
        // still gives a result.
        val accountsSrc = getAccounts(forceRefresh).q0(dashboard.updateAccounts())
        return accountsSrc.

                z0 { t: Throwable ->
            t.logError(TAG, analytics = analytics)
            dashboard
        }
    }

    private fun setCards(dashboard: Dashboard): o_2<out Dashboard> {
        // Card details are applied with updateCards(). On error the lambda logs and returns the
        // same dashboard object unchanged.
        return mCardsRepository.getCardDetails().M(dashboard.updateCards()).
                S { t: Throwable ->
                    t.logError(TAG, analytics = analytics)
                    dashboard
                }.h0()
    }

    override fun deactivateWidget(widget: Widget): o_2<Boolean> = observableError(NOT_SUPPORTED)

    /**
     * Widgets come from getWidgetList(true) and are applied with updateWidgets(). Errors are
     * logged and the dashboard is yielded unchanged.
     */
    private fun setOfflineWidgetList(dashboard: Dashboard) =
            mDashboardOrderModel.getWidgetList(true)
                    .q0(dashboard.updateWidgets())
                    .z0 {
                        it.logError(TAG, analytics = analytics)
                        dashboard
                    }

    /**
     * Onboarding items are observed under the fixed key "dashboard_logged_out" and applied with
     * updateOnBoardingItems().
     */
    private fun setOnBoardingList(dashboard: Dashboard) = mOnBoardingModel.observeDashboardItems("dashboard_logged_out")
            .q0(dashboard.updateOnBoardingItems())
            .z0 {
                it.logError(TAG, analytics = analytics)
                dashboard
            }

    private fun setQuickActions(dashboard: Dashboard): o_2<out Dashboard> {
        // The MENU_V2 flag picks the source. When on, travel tile items are applied through
        // updateTravelTileUiData(). When off, quick-action items are applied through
        // updateQuickActions(). setTravelModeFooter checks the same flag, so with MENU_V2 on the
        // footer is skipped, and with it off both quick actions and footer are loaded.
        return if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
            RxJavaBridge.toV2Single(travelModeRepository.getTravelTileItems())
                    .h0()
                    .q0(dashboard.updateTravelTileUiData())
                    .z0 {
                        it.logError(TAG, analytics = analytics)
                        dashboard
                    }
        } else {
            RxJavaBridge.toV2Single(travelModeRepository.getQuickActionItems())
                    .h0()
                    .q0(dashboard.updateQuickActions())
                    .z0 {
                        it.logError(TAG, analytics = analytics)
                        dashboard
                    }
        }
    }

    /**
     * Reads the repository's cachedAccounts instead of calling listAccounts. Quick balances
     * therefore ignore forceRefresh, while setAccountList honours it.
     */
    private fun setQuickBalances(dashboard: Dashboard) = (mAccountsRepository.cachedAccounts as v_2<AccountList>)
            .M(dashboard.updateAccounts())
            .S {
                it.logError(TAG, analytics = analytics)
                dashboard
            }.h0()

    private fun setQuickViewActions(dashboard: Dashboard, forceRefresh: Boolean)
            : o_2<out Dashboard> {

        // Only two sources are merged here: the account list and the quick actions. Which branch
        // runs below depends on isOAuthV3Enabled.
        val list = arrayListOf<o_2<out Dashboard>>()
        list.add(setAccountList(dashboard, forceRefresh))
        list.add(setQuickActions(dashboard))
        if (mBankingMacUserAccountEnvironment.isOAuthV3Enabled) {
            // With OAuth v3, the QuickView token step from getQuickViewToken is combined with the
            // merged account and quick-action sources.
            return getQuickViewToken()
                    .e(o_2.merge(list))
                    .z0 {
                        it.logError(TAG, analytics = analytics)
                        dashboard
                    }
        } else {
            // The lambda ignores the hasPin() value. The account and quick-action sources are
            // merged whether it reports true or false.
            return mUserModel.hasPin()
                    .F { o_2.merge(list) }
                    .z0 {
                        it.logError(TAG, analytics = analytics)
                        dashboard
                    }
        }
    }

    private fun setTravelModeFooter(dashboard: Dashboard): o_2<Dashboard> {
        // With MENU_V2 on, the dashboard is returned untouched and no footer is requested.
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
            return o_2.just(dashboard)
        }
        return RxJavaBridge.toV2Single(travelModeRepository.getTravelModeFooter())
                .h0()
                .q0(dashboard.updateTravelModeFooter())
                .z0 {
                    it.logError(TAG, analytics = analytics)
                    dashboard
                }
    }

    /// Public methods
    override fun getDashboardData(forceRefresh: Boolean,
                                  forInsights: Boolean): o_2<Dashboard> {

        // Every helper receives the same mDashboard, so all six updates land on one shared object
        // rather than on copies.
        val list = arrayListOf<o_2<out Dashboard>>()
        // Each helper's error lambda logs and yields the dashboard, so a failure in one source
        // leaves the others' updates in place.
        list += setOnBoardingList(mDashboard)
        list += setQuickBalances(mDashboard)
        list += setCards(mDashboard)
        list += setQuickViewActions(mDashboard, forceRefresh)
        list += setOfflineWidgetList(mDashboard)
        list += setTravelModeFooter(mDashboard)
        // The six results are merged. Their order in the list does not set the order in which the
        // updates reach mDashboard.
        val mergeObs = o_2.merge(list)
        // mDashboard.isDashboardValid() and mDashboard are passed as arguments, so both are
        // evaluated when getDashboardData is called, not when data arrives.
        return mergeObs.
                T(mDashboard.isDashboardValid()).
                v(mDashboard)
    }

    /**
     * Flag storage, lookup and clearing all delegate to the shared mDashboard.
     */
    override fun addFlag(key: String, value: Boolean) {
        mDashboard.addFlag(key, value)
    }

    override fun getFlag(key: String): Boolean {
        return mDashboard.getFlag(key)
    }

    override fun clearFlags() = mDashboard.clear()

    companion object {
        // The message used in every error result for operations this model does not perform.
        const val NOT_SUPPORTED = "Not supported"

        private const val TAG = "LoggedOutDashboardModel"
    }
}
