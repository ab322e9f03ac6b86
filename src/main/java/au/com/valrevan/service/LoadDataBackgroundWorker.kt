/*
 * Runs as a one-time WorkManager job that, for a logged-in user, starts background refreshes of
 * payment permissions, credit-card co-owners, consents, push registration and payees, then
 * schedules a feature-flag refresh and a geofence trip sync. doWork injects its dependencies
 * first, checks the session, and subscribes each Rx chain to its own observer class, so no chain's
 * outcome reaches another or the worker's result. scheduleWork enqueues the job under a unique
 * name, and getForegroundInfoAsync supplies the notification needed when it runs expedited on
 * older Android versions.
 */
package au.com.valrevan.service

import accounts2.AccountApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.auth.UserService2
import app.di.AppComponentFactory
import app.rx.SwallowingCompletableSubscriber
import app.core.FeatureFlags as FeatureFlagManager
import core.NoDataException
import app.notification.service.PushRegistrationService
import app.payee3.PayeeRepository
import resources.Drawables
import app.token.TokenProvider
import app.transaction3.TransactionRepositoryImpl
import app.session.SessionManager
import logging.Logger
import app.option.Option
import au.com.valrevan.MBankingApplication
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.CardHolderList
import au.com.valrevan.repository.accounts.model.Consents
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import geofence.GeofenceRepository
import rallaro.CardService
import payments.permissions.PaymentPermissionSource
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * class for loading additional data from different sources
 * - Co-owners for cards
 * - Consents for cards
 * - Payment permissions
 */
class LoadDataBackgroundWorker(
    private val appContext: Context,
    workerParameters: WorkerParameters
) : Worker(appContext, workerParameters) {

    @Inject
    lateinit var payeeModel: PayeeRepository

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    @Inject
    lateinit var geofenceTripRepository: GeofenceRepository

    @Inject
    lateinit var userRepository: UserService2

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var macUserAccountEnvironment: MBankingMacUserAccountEnvironment

    @Inject
    lateinit var mPermissionsRepository: PaymentPermissionSource

    @Inject
    lateinit var userProfileRepository: UserService2

    @Inject
    lateinit var mAccountsRepository: AccountApi

    @Inject
    lateinit var messagingRepository: TransactionRepositoryImpl

    @Inject
    lateinit var mCardsRepository: CardService

    @Inject
    lateinit var mGcmModel: PushRegistrationService

    @Inject
    lateinit var settingsModel: TokenProvider

    /**
     * Every return here gives success, including when no user is logged in; failures of the chains
     * go only to their observers.
     */
    override fun doWork(): Result {
        Logger.d("LoadDataBackground doWork")

        // Injection has to come first because every @Inject field is lateinit and would throw if
        // read before this call.
        AppComponentFactory
            .create(applicationContext as MBankingApplication)
            .inject(this)

        // With no session there is nothing to load, so the worker ends at once as successful.
        if (!sessionManager.isLoggedIn()) return Result.success()

        // account service calls
        if (!macUserAccountEnvironment.isMbo()) {
            // These four account-side loads run only when isMbo() is false; payees, feature flags
            // and geofences below run either way.
            mPermissionsRepository
                .getPaymentPermissions()
                .ignoreElement()
                .subscribe(PaymentPermissionsObserver())

            fetchAdditionalCardHolders()
                .subscribe(AdditionalCardHoldersObserver())

            fetchConsents()
                .subscribe(ConsentsObserver())

            // The fetched account list feeds push registration; see updateGcmForAccounts for what
            // happens when it carries no token.
            mAccountsRepository
                .fetchAccountList(false)
                .flatMapCompletable { accounts ->
                    updateGcmForAccounts(accounts)
                }
                .subscribe(GcmUpdateObserver())
        }

        // payee service calls
        userRepository
            .getSessionToken()
            .flatMap { sessionToken ->
                fetchPayees(sessionToken)
            }
            .ignoreElement()
            .subscribe(PayeeObserver())

        // Completes after a 2-second delay and then calls featureFlagManager.refresh(); the last
        // observeOn puts that call on the Android main thread.
        Completable
            .complete()
            .delay(2, TimeUnit.SECONDS)
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SwallowingCompletableSubscriber() {
                override fun onComplete() {
                    featureFlagManager.refresh()
                }
            })

        geofenceTripRepository
            .syncGeofenceTrips()

        return Result.success()
    }

    /**
     * This and fetchConsents both load the accounts, keep only credit cards and fan out one
     * request per card; an empty card list makes the chain fail with NoDataException.
     */
    private fun fetchAdditionalCardHolders() =
        mAccountsRepository
            .getAccounts()
            .map(creditCardFilter())
            .flatMapCompletable { accounts ->
                loadAdditionalCardHolders(accounts)
            }

    private fun fetchConsents() =
        mAccountsRepository
            .getAccounts()
            .map(creditCardFilter())
            .flatMapCompletable { accounts ->
                loadConsents(accounts)
            }

    /**
     * Keeps CREDIT_CARD accounts in their original order, e.g. [savings, credit A, loan, credit B]
     * gives [credit A, credit B]; a list with no cards gives an empty list.
     */
    private fun creditCardFilter(): Function<AccountList, List<Account>> {
        return Function { accountList ->
            val filtered = mutableListOf<Account>()
            accountList.all.forEach {
                if (it.accountTypeEnum == AccountType.CREDIT_CARD) {
                    filtered.add(it)
                }
            }
            filtered
        }
    }

    /**
     * Each per-card request maps its own error to an empty CardHolderList, so one failing card
     * doesn't fail the rest; merge subscribes to all of them and completes once every one has
     * finished.
     */
    private fun loadAdditionalCardHolders(accounts: List<Account>): Completable {
        return when(accounts.isNotEmpty()) {
            true -> {
                val singles = mutableListOf<Completable>().apply {
                    accounts.forEach { account ->
                        add(
                            mCardsRepository
                                .getAdditionalCardHolders(account.id)
                                .onErrorReturnItem(CardHolderList())
                                .ignoreElement()
                        )
                    }
                }

                Completable.merge(singles)
            }
            // Empty input fails instead of completing, so the observer receives a NoDataException.
            false -> Completable.error(NoDataException("No account found"))
        }
    }

    /**
     * Same pattern as loadAdditionalCardHolders, with each card's error replaced by an empty
     * Consents.
     */
    private fun loadConsents(accounts: List<Account>): Completable {
        return when(accounts.isNotEmpty()) {
            true -> {
                val singles = mutableListOf<Completable>().apply {
                    accounts.forEach { account ->
                        add(
                            mCardsRepository
                                .getConsents(account.id)
                                .onErrorReturnItem(Consents())
                                .ignoreElement()
                        )
                    }
                }

                Completable.merge(singles)
            }
            false -> Completable.error(NoDataException("No account found!"))
        }
    }

    /**
     * Inside run, this is the non-null jwtToken and it is the whole AccountList, so every account
     * is registered with that token; a null token completes without registering anything.
     */
    private fun updateGcmForAccounts(it: AccountList): Completable {
        return it.jwtToken?.run { mGcmModel.registerAccountsToPushNotification(it.all, this) }
            ?: Completable.complete()
    }

    /**
     * Unwraps the session token Option and passes its value as a String to the payee repository.
     */
    private fun fetchPayees(it: arrow.core.Option<*>): Single<*> {
        return payeeModel.getPayees(it.getOrNull() as String)
    }

    /**
     * One observer class per chain started in doWork, so each chain's completion or error is
     * delivered to its own subscriber.
     */
    class PayeeObserver : SwallowingCompletableSubscriber()

    class PaymentPermissionsObserver : SwallowingCompletableSubscriber()

    class AdditionalCardHoldersObserver : SwallowingCompletableSubscriber()

    class ConsentsObserver : SwallowingCompletableSubscriber()

    class GcmUpdateObserver : SwallowingCompletableSubscriber()

    /**
     * Supplies the ForegroundInfo with a notification so that the work can run as a foreground process
     * @return ListenableFuture<ForegroundInfo>
     */
    override fun getForegroundInfoAsync(): com.google.common.util.concurrent.ListenableFuture<ForegroundInfo> {

        // On API 31+ the default implementation is used
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return super.getForegroundInfoAsync()

        /**
         * Keeps the id between 0 and 9999, e.g. 123456789 % 10000 = 6789, which toInt() below
         * turns into the notification id.
         */
        val notificationId = System.currentTimeMillis() % 10000

        val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channelId = "channel_background_work"
        /**
         * Creating a channel whose id already exists doesn't add a second one, so repeating this
         * on each call leaves one channel; IMPORTANCE_NONE keeps its notifications from being
         * shown.
         */
        notificationManager.createNotificationChannel(
            NotificationChannel(
                channelId,
                "Sync", NotificationManager.IMPORTANCE_NONE
            )
        )

        val title = "load data background"
        val channelNotification: Notification =
            NotificationCompat.Builder(appContext, channelId)
                .setContentTitle(title)
                .setSmallIcon(Drawables.ic_notification)
                .build()

        /**
         * The notification is ready at once, so the future is completed immediately inside the
         * adapter.
         */
        return CallbackToFutureAdapter.getFuture { completer ->
            completer.set(
                ForegroundInfo(notificationId.toInt(), channelNotification)
            )
        }
    }

    companion object {
        /**
         * If expedited quota is used up the request runs as ordinary work; REPLACE cancels any
         * pending or running job with the same name, which includes the package name, so only the
         * newest request stays.
         */
        fun scheduleWork(context: Context) {
            val oneTimeWorkRequest =
                OneTimeWorkRequest.Builder(LoadDataBackgroundWorker::class.java)
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    "LoadDataBackgroundWorker${context.packageName}",
                    ExistingWorkPolicy.REPLACE,
                    oneTimeWorkRequest
                )
        }
    }
}
