/*
 * Declares the operations the dashboard relies on, covering accounts and pending applications,
 * payment templates, announcements, onboarding tiles, biometric and PIN login, statements and
 * boolean flags. Streams that can emit repeatedly are returned as Observable, one-shot results as
 * Single, and result-free actions as Completable, while flag, phone number and biometric queries
 * return plain values synchronously. Several operations come in pairs that set and undo a state,
 * such as marking announcements or onboarding tiles read or unread.
 */
package au.com.valrevan.dashboard.model

import app.core.ModelWrapper
import app.option.Option
import app.travel.TravelCurrencyDetail
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.model.repayment.DismissedRepaymentTileData
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.accounts.model.ApplicationList
import au.com.valrevan.repository.cards.model.CardDetailsList
import au.com.valrevan.repository.permissions.model.PaymentPermission
import com.valrevan.service.api.announcement.model.AnnouncementDto
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.preference.model.dashboard.Widget
import filetransfer.FileProgress
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.math.BigDecimal

interface DashboardModel {

    /**
     * Flags are keyed by String and read back with getFlag; clearFlags removes them as a group.
     */
    fun addFlag(key: String, value: Boolean)

    fun canLoginWithBiometric(): Boolean

    fun cancelPendingApplication(id: String): Single<AccountApplication>

    fun clearFlags()

    /**
     * Callers may omit amount, which defaults to null, and isCreditCardRepayment, which defaults
     * to false.
     */
    fun createPaymentTemplateForTransfers(
        fromAccount: Account,
        toAccount: Account,
        timePaymentStarted: Long,
        description: String,
        amount: BigDecimal? = null,
        isCreditCardRepayment: Boolean = false
    ): Single<PaymentTemplateDto>

    fun deactivateWidget(widget: Widget): Observable<Boolean>

    fun getAccount(accountId: String): Observable<Account>

    fun getAccountsVisibility(): Observable<Map<String, Set<String>>>

    fun getDashboardConfigCards(): Observable<Map<String, Set<String>>>

    /**
     * Both booleans are passed by the caller to select a refresh and an insights variant of the
     * same Dashboard stream.
     */
    fun getDashboardData(forceRefresh: Boolean, forInsights: Boolean): Observable<Dashboard>

    /**
     * The return type is nullable, so callers must handle the case where no account is chosen for
     * the payee.
     */
    fun getDefaultAccountForPayee(
        accountList: List<Account>,
        permissionList: List<PaymentPermission>,
        payeeId: String,
        paymentType: String
    ): Account?

    fun getFlag(key: String): Boolean

    fun getInternationalPhoneNumber(): String

    fun getMotLink(): Single<String>

    /**
     * forceRefresh defaults to false when the caller leaves it out.
     */
    fun getPendingAccounts(forceRefresh: Boolean = false): Observable<ApplicationList>

    fun getStatementAsPdf(statementId: String, productType: String, isCoreAccount: Boolean): Observable<FileProgress>

    fun getTravelCurrencyDetails(): Single<TravelCurrencyDetail>

    fun getUpdatedTermsAndConditions(): Observable<Option<AnnouncementDto>>

    fun getUser(): Observable<DashboardUser>

    /**
     * Generic over T, so any object, not only a BaseItem, can be passed for the check.
     */
    fun <T> isOnBoardingTile(o: T): Boolean

    fun isSearchAvailable(): Observable<Boolean>

    fun loginWithBiometric(): Observable<Boolean>

    fun loginWithPinAndUpdatePassword(newPassword: String): Observable<Boolean>

    fun logout(): Completable

    /**
     * Pairs with markAnnouncementAsUnRead, which takes the same AnnouncementDto argument.
     */
    fun markAnnouncementAsRead(announcementRead: AnnouncementDto): Completable

    fun markAnnouncementAsUnRead(announcementRead: AnnouncementDto): Completable

    /**
     * Returns nothing, unlike the announcement variants, so callers get no completion signal.
     */
    fun markOnBoardingAsRead(baseItem: BaseItem<*, *>)

    fun markOnBoardingAsUnRead(baseItem: BaseItem<*, *>)

    fun setAllTilesVisible(): Observable<Boolean>

    fun setLoginError(error: String)

    fun setWelcomeMessageShowingFlag(show: Boolean)

    /**
     * Like the other should/show queries below, this yields a single Boolean per subscription.
     */
    fun shouldShowMeltaTecAcknowledgementScreen(): Single<Boolean>

    fun shouldShowLocationPermission(): Single<Boolean>

    fun shouldShowWhatsNew(): Single<Boolean>

    fun showWhatsNew(): Single<Boolean>

    fun updateDismissedRepaymentTiles(repaymentTileData: DismissedRepaymentTileData)

    fun watchCards(): Observable<ModelWrapper<CardDetailsList>>
}
