/*
 * Builds the transaction details editor and its presenter from three nullable identifiers fixed at
 * construction. createTransactionDetailsModel chooses the loader from those identifiers. Its
 * TransactionEditor result is the type createAccountDetailsPresenter accepts as
 * accountDetailsModel, so the model can be built first and passed to the presenter. The presenter
 * step also builds a TransactionDetailsMapper and gives the context's resources to both the mapper
 * and the presenter.
 */
package app.transaction2

import accounts2.AccountApi
import analytics2.Analytics
import android.content.Context
import android.renderscript.RenderScript
import app.attachment4.AttachmentRepository
import app.auth.UserService2
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.errors2.DefaultErrorHandler
import app.payee3.PayeeRepository
import app.session.AppEnvironment
import app.stats.StatsRepository
import app.textoverlay.TextOnImageConfigSource
import app.transaction.details.TransactionDetailsMapper
import app.transaction3.AccountTransactionsLoader
import app.transaction3.TransactionByIdLoader
import app.transaction3.TransactionEditor
import app.transaction3.TransactionRepositoryImpl
import app.valteLor.MerchantDetailsView
import app.valteLor.TransactionDetailPresenter
import app.util3.ResourceProvider
import au.com.valrevan.attachment.model.ImagePackager
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.search.model.SearchModel
import fu.Scheduler
import app.clock.TimeProvider

/**
 * Factory for the transaction details model and presenter.
 */

class TransactionViewModelFactory(
    private val transactionId: String?,
    private val hrefId: String?,
    private val accountId: String?,
) {

    /**
     * Branches are tried in order. A non-null transactionId wins, and hrefId and accountId are
     * then ignored. Otherwise a non-null hrefId is used together with accountId, which may still
     * be null. With both null an IllegalStateException is thrown. E.g. (null, "h1", null) yields
     * an AccountTransactionsLoader whose accountId is null, while ("t1", "h1", "a1") yields a
     * TransactionByIdLoader for "t1".
     */
    @Suppress("LongParameterList", "ComplexMethod") // required parameters
    fun createTransactionDetailsModel(
        transactionModel: TransactionRepositoryImpl,
        accountsRepository: AccountApi,
        payeeModel: PayeeRepository,
        statsModel: StatsRepository,
        searchModel: SearchModel,
        attachmentRepository: AttachmentRepository,
        userRepository: UserService2,
        analytics: Analytics,
        featureFlagManager: FeatureFlags,
    ): TransactionEditor {
        // Only transactionId must be non-null here.
        return if (transactionId != null) {
            // Only transactionId identifies the transaction for this loader; no account id is
            // passed.
            TransactionByIdLoader(
                mTransactionId = transactionId,
                transactionModel = transactionModel,
                accountsRepository = accountsRepository,
                payeeModel = payeeModel,
                statsModel = statsModel,
                searchModel = searchModel,
                attachmentRepository = attachmentRepository,
                userRepository = userRepository,
                analytics = analytics,
                featureFlagManager = featureFlagManager,
            )
        } else if (hrefId != null) {
            // The only branch that uses accountId, which is passed through as given even when
            // null.
            return AccountTransactionsLoader(
                hrefId = hrefId,
                accountId = accountId,
                transactionModel = transactionModel,
                accountsRepository = accountsRepository,
                payeeModel = payeeModel,
                statsModel = statsModel,
                searchModel = searchModel,
                attachmentRepository = attachmentRepository,
                userRepository = userRepository,
                analytics = analytics,
                featureFlagManager = featureFlagManager,
            )
        } else {
            // Thrown only when both transactionId and hrefId are null.
            throw IllegalStateException("transactionId and hrefId can not be both null")
        }
    }

    /**
     * Builds no model itself; accountDetailsModel is passed unchanged to
     * TransactionDetailPresenter as mTransactionDetailsModel.
     */
    @Suppress("LongParameterList") // required parameters
    fun createAccountDetailsPresenter(
        accountDetailsModel: TransactionEditor,
        accountRepository: AccountApi,
        transactionModel: TransactionRepositoryImpl,
        scheduler: Scheduler,
        analytics: Analytics,
        errorHandler: DefaultErrorHandler,
        ioScheduler: Scheduler,
        imagePackager: ImagePackager,
        attachmentRepository: AttachmentRepository,
        textOnImageRepository: TextOnImageConfigSource,
        context: Context,
        featureFlagManager: FeatureFlags,
        environment: AppEnvironment,
        renderScript: RenderScript,
        stringProvider: ResourceProvider,
        remoteConfigProvider: KeyValueStore2,
        kronosRepository: TimeProvider,
        miawRepository: MiawRepository,
        ): MerchantDetailsView {
        // The same Resources object is used by the mapper and handed directly to the presenter.
        val resources = context.resources

        // Built from transactionModel rather than from accountDetailsModel, then passed to the
        // presenter as mLayoutManager.
        val dateFormatter = TransactionDetailsMapper(
            transactionModel,
            featureFlagManager,
            environment,
            renderScript,
            resources,
            remoteConfigProvider,
            kronosRepository,
            analytics,
        )

        // Both scheduler parameters are passed separately, as mUiScheduler and mIoScheduler.
        return TransactionDetailPresenter(
            mTransactionDetailsModel = accountDetailsModel,
            accountRepository = accountRepository,
            mUiScheduler = scheduler,
            analytics = analytics,
            mErrorHandler = errorHandler,
            mLayoutManager = dateFormatter,
            imagePackager = imagePackager,
            mIoScheduler = ioScheduler,
            attachmentRepository = attachmentRepository,
            textOnImageRepository = textOnImageRepository,
            featureFlagManager = featureFlagManager,
            stringProvider = stringProvider,
            resources = resources,
            miawRepository = miawRepository,
        )
    }
}
