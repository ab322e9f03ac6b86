/*
 * Routes every dashboard model call to either a logged-in or a logged-out model, chosen by whether
 * the session is valid at the moment of each call. Most methods simply forward to the selected
 * model, so a session change between two calls sends them to different models. The exceptions are
 * flag clearing, which resets both models, login errors, which always go to the logged-out model,
 * and search availability, which is fixed at construction. Dashboard loading is wrapped so that
 * the load time and any error are reported to analytics.
 */
package au.com.valrevan.dashboard.model

import analytics2.Analytics
import analytics2.AnalyticsTiming
import app.core.ApiException2
import app.core.ModelWrapper
import app.session.SessionManager
import app.option.Option
import app.travel.TravelCurrencyDetail
import filetransfer.FileProgress
import timing.GuestAnalyticsTiming
import timing.SessionAnalyticsTiming
import ku.a_2
import ku.g_2
import fu.b_2
import fu.o_2
import fu.v_2
import fu.F
import fu.I

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.model.repayment.DismissedRepaymentTileData
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.accounts.model.ApplicationList
import au.com.valrevan.repository.cards.model.CardDetailsList
import au.com.valrevan.repository.permissions.model.PaymentPermission

import com.valrevan.service.api.announcement.model.AnnouncementDto
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.preference.model.dashboard.Widget

import java.math.BigDecimal

/**
 * Holds no dashboard state of its own beyond the cached search flag, so the two wrapped models own
 * all flags, caches and user data.
 */
class DashboardModelImpl(private val mSessionManager: SessionManager,
                         private val mLoggedInDashboardModel: LoggedInDashboardModel,
                         private val mLoggedOutDashboardModel: LoggedOutDashboardModel,
                         private val mAnalytics: Analytics) : DashboardModel {

    // Taken once, from the model that is active when this instance is created.
    private val searchAvailable: o_2<Boolean> = getDashboardModel().isSearchAvailable()

    /**
     * Uses the same session check as getDashboardModel, so the timing category matches the model
     * that serves the load unless the session changes between the two checks.
     */
    private fun createAnalyticsTiming(): AnalyticsTiming {
        return if (mSessionManager.isSessionValid()) {
            SessionAnalyticsTiming()
        } else {
            GuestAnalyticsTiming()
        }
    }

    /**
     * Reports a copy of each error rather than the original object, so analytics sees only the
     * fields passed to the constructors below.
     */
    private fun snitchErrorToAnalytics(analytics: Analytics): g_2<Throwable>  {
        return g_2 { error ->
            val throwable: Throwable = when (error) {
                is MacServiceThrowable -> {
                    // Copies the status code, error type, URL and message into a new instance, so
                    // the service-specific fields reach analytics.
                    MacServiceThrowable(
                            error.httpStatusCode,
                            error.errorType,
                            error.url,
                            error.message
                    )
                }
                else -> {
                    // Every other error is reduced to its message only, so its original type is
                    // not passed on.
                    ApiException2(error.message)
                }
            }
            analytics.trackThrowable(throwable)
        }
    }

    override fun addFlag(key: String, value: Boolean) {
        getDashboardModel().addFlag(key, value)
    }

    override fun canLoginWithBiometric(): Boolean {
        return getDashboardModel().canLoginWithBiometric()
    }

    override fun cancelPendingApplication(id: String): v_2<AccountApplication> {
        return getDashboardModel().cancelPendingApplication(id)
    }

    /**
     * Clears both models rather than the current one, so flags set while logged in or logged out
     * are all reset whatever the session state.
     */
    override fun clearFlags() {
        mLoggedInDashboardModel.clearFlags()
        mLoggedOutDashboardModel.clearFlags()
    }

    override fun createPaymentTemplateForTransfers(fromAccount: Account,
                                                   toAccount: Account,
                                                   timePaymentStarted: Long,
                                                   description: String,
                                                   amount: BigDecimal?,
                                                   isCreditCardRepayment: Boolean): v_2<PaymentTemplateDto> {
        return getDashboardModel().createPaymentTemplateForTransfers(
                fromAccount,
                toAccount,
                timePaymentStarted,
                description,
                amount,
                isCreditCardRepayment
        )
    }

    override fun deactivateWidget(widget: Widget): o_2<Boolean> {
        return getDashboardModel().deactivateWidget(widget)
    }

    override fun getAccount(accountId: String): o_2<Account> {
        return getDashboardModel().getAccount(accountId)
    }

    override fun getAccountsVisibility(): o_2<Map<String, Set<String>>> {
        return getDashboardModel().getAccountsVisibility()
    }

    override fun getDashboardConfigCards(): o_2<Map<String, Set<String>>> {
        return getDashboardModel().getDashboardConfigCards()
    }

    /**
     * Builds one timing object for this load, then attaches a timing reporter and an error
     * reporter to the selected model's stream.
     */
    override fun getDashboardData(forceRefresh: Boolean, forInsights: Boolean): o_2<Dashboard> {
        // Taken before the delegate is asked for data, so the measured interval includes setting
        // up the load.
        val startTime = System.currentTimeMillis()
        val analyticsTiming = createAnalyticsTiming()
        // Passes analytics the timing object that the reporter attached below later fills in.
        mAnalytics.trackTimingEnd(analyticsTiming)

        // The delegate is picked here, after the timing object was created, so both session checks
        // run separately.
        return getDashboardModel()
                .getDashboardData(forceRefresh, forInsights)
                .F(snitchTimingToAnalytics(startTime, mAnalytics, analyticsTiming))
                .I(snitchErrorToAnalytics(mAnalytics))
    }

    /**
     * Checked again on every call and never cached, so callers always reach the model for the
     * current session state.
     */
    fun getDashboardModel(): DashboardModel {
        return if (mSessionManager.isSessionValid()) {
            mLoggedInDashboardModel
        } else {
            mLoggedOutDashboardModel
        }
    }

    override fun getDefaultAccountForPayee(accountList: List<Account>,
                                           permissionList: List<PaymentPermission>,
                                           payeeId: String,
                                           paymentType: String): Account? {
        return getDashboardModel().getDefaultAccountForPayee(accountList, permissionList, payeeId, paymentType)
    }

    override fun getFlag(key: String): Boolean {
        return getDashboardModel().getFlag(key)
    }

    override fun getInternationalPhoneNumber(): String {
        return getDashboardModel().getInternationalPhoneNumber()
    }

    override fun getMotLink(): v_2<String> {
        return getDashboardModel().getMotLink()
    }

    override fun getPendingAccounts(forceRefresh: Boolean): o_2<ApplicationList> {
        return getDashboardModel().getPendingAccounts(forceRefresh)
    }

    override fun getStatementAsPdf(statementId: String,
                              productType: String,
                              isCoreAccount: Boolean): o_2<FileProgress> {
        return getDashboardModel().getStatementAsPdf(statementId, productType, isCoreAccount)
    }

    override fun getTravelCurrencyDetails(): v_2<TravelCurrencyDetail> {
        return getDashboardModel().getTravelCurrencyDetails()
    }

    override fun getUpdatedTermsAndConditions(): o_2<Option<AnnouncementDto>> {
        return getDashboardModel().getUpdatedTermsAndConditions()
    }

    override fun getUser(): o_2<DashboardUser> {
        return getDashboardModel().getUser()
    }

    override fun <T> isOnBoardingTile(tile: T): Boolean {
        return getDashboardModel().isOnBoardingTile(tile)
    }

    /**
     * Returns the stream captured at construction instead of asking the current delegate, so a
     * later login or logout does not change it.
     */
    override fun isSearchAvailable(): o_2<Boolean> {
        return searchAvailable
    }

    override fun loginWithBiometric(): o_2<Boolean> {
        return getDashboardModel().loginWithBiometric()
    }

    override fun loginWithPinAndUpdatePassword(newPassword: String): o_2<Boolean> {
        return getDashboardModel().loginWithPinAndUpdatePassword(newPassword)
    }

    override fun logout(): b_2 {
        return getDashboardModel().logout()
    }

    override fun markAnnouncementAsRead(announcementRead: AnnouncementDto): b_2 {
        return getDashboardModel().markAnnouncementAsRead(announcementRead)
    }

    override fun markAnnouncementAsUnRead(announcementRead: AnnouncementDto): b_2 {
        return getDashboardModel().markAnnouncementAsUnRead(announcementRead)
    }

    override fun markOnBoardingAsRead(baseItem: BaseItem<*, *>) {
        getDashboardModel().markOnBoardingAsRead(baseItem)
    }

    override fun markOnBoardingAsUnRead(baseItem: BaseItem<*, *>) {
        getDashboardModel().markOnBoardingAsUnRead(baseItem)
    }

    override fun setAllTilesVisible(): o_2<Boolean> {
        return getDashboardModel().setAllTilesVisible()
    }

    /**
     * Always goes to the logged-out model, even when a session is valid.
     */
    override fun setLoginError(error: String) {
        mLoggedOutDashboardModel.setLoginError(error)
    }

    override fun setWelcomeMessageShowingFlag(show: Boolean) {
        getDashboardModel().setWelcomeMessageShowingFlag(show)
    }

    override fun shouldShowMeltaTecAcknowledgementScreen(): v_2<Boolean> {
        return getDashboardModel().shouldShowMeltaTecAcknowledgementScreen()
    }

    override fun shouldShowLocationPermission(): v_2<Boolean> {
        return getDashboardModel().shouldShowLocationPermission()
    }

    override fun shouldShowWhatsNew(): v_2<Boolean> {
        return getDashboardModel().shouldShowWhatsNew()
    }

    override fun showWhatsNew(): v_2<Boolean> {
        return getDashboardModel().showWhatsNew()
    }

    /**
     * Mutates the given timing object, so each load needs its own instance from
     * createAnalyticsTiming.
     */
    internal fun snitchTimingToAnalytics(timeStarted: Long,
                                analytics: Analytics,
                                analyticsTiming: AnalyticsTiming): a_2 {
        return a_2 {
            // Elapsed wall-clock milliseconds, for example 1250 now minus 1000 at start gives 250.
            val diff = System.currentTimeMillis() - timeStarted
            // With the buffer at 1, only a load finishing in the same millisecond it started (diff
            // 0) is left unreported; 250 passes.
            if (diff >= LOAD_DASHBOARD_BUFFER) {
                // The interval is set before tracking, so analytics receives the measured value,
                // such as 250.
                analyticsTiming.timingInterval = diff
                analytics.trackTiming(analyticsTiming)
            }
        }
    }

    override fun updateDismissedRepaymentTiles(repaymentTileData: DismissedRepaymentTileData) {
        getDashboardModel().updateDismissedRepaymentTiles(repaymentTileData)
    }

    override fun watchCards(): o_2<ModelWrapper<CardDetailsList>> {
        return getDashboardModel().watchCards()
    }

    companion object {
        // Load times below this many milliseconds are not reported.
        const val LOAD_DASHBOARD_BUFFER = 1
    }
}
