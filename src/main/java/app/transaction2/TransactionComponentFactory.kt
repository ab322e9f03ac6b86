/*
 * Builds the presenters and batch editor for editing a set of transactions, with the transaction
 * list fixed at construction and passed only into the editor from createTransactionModel. That
 * editor's type, TransactionBatchEditor, is the one createTransactionDetailsPresenter takes as its
 * repository, so a caller can build the editor first and hand it on. The detail presenter also
 * gets a TransactionDetailsMapper and an attachment limit read from remote config.
 */
package app.transaction2

import accounts2.AccountApi
import analytics2.Analytics
import android.content.Context
import android.renderscript.RenderScript
import app.attachment4.AttachmentRepository
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.errors2.DefaultErrorHandler
import app.session.AppEnvironment
import app.transaction.details.TransactionDetailsMapper
import app.transaction3.TransactionActions
import app.transaction3.TransactionBatchEditor
import app.transaction3.TransactionRepositoryImpl
import app.valteLor.EditTransactionView
import app.valteLor.ValteLorPresenter
import app.valteLor.MultiEditPresenter
import app.valteLor.TransactionListPresenter
import app.transactions2.MultiSelectConfig
import app.transactions2.TransactionRepository
import au.com.valrevan.repository.transaction.model.Transaction
import fu.Scheduler
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import app.clock.TimeProvider

/**
 * Factory for the presenters and models used when editing transactions.
 */

class TransactionComponentFactory(private val transactions: List<Transaction>) {

    fun createTransactionPresenter(
        accountRepository: AccountApi,
        uiScheduler: Scheduler,
        ioScheduler: Scheduler,
        featureFlagManager: FeatureFlags
    ): TransactionListPresenter {
        // The scheduler parameters are converted with RxJavaBridge.toV3Scheduler before they reach
        // ValteLorPresenter, which takes RxJava 3 schedulers.
        return ValteLorPresenter(accountRepository, RxJavaBridge.toV3Scheduler(uiScheduler), RxJavaBridge.toV3Scheduler(ioScheduler), featureFlagManager)
    }

    fun createTransactionModel(
        transactionModel: TransactionRepositoryImpl,
        accountsRepository: AccountApi,
        featureFlagManager: FeatureFlags
    ): TransactionBatchEditor {
        // The transaction list given to the constructor is the only state this factory carries,
        // and only this editor receives it.
        return TransactionActions(
            transactions = transactions,
            transactionModel = transactionModel,
            accountsRepository = accountsRepository,
            featureFlagManager = featureFlagManager
        )
    }

    fun createTransactionDetailsPresenter(
        transactionDetailsRepository: TransactionBatchEditor,
        transactionRepository: TransactionRepository,
        scheduler: Scheduler,
        analytics: Analytics,
        errorHandler: DefaultErrorHandler,
        ioScheduler: Scheduler,
        attachmentRepository: AttachmentRepository,
        remoteConfigProvider: KeyValueStore2,
        context: Context,
        featureFlagManager: FeatureFlags,
        environment: AppEnvironment,
        renderScript: RenderScript,
        kronosRepository: TimeProvider
    ): EditTransactionView {
        val resources = context.resources
        // The mapper is built from this call's own dependencies and the context's resources, then
        // passed to MultiEditPresenter as its layoutManager.
        val dateFormatter = TransactionDetailsMapper(
            transactionRepository,
            featureFlagManager,
            environment,
            renderScript,
            resources,
            remoteConfigProvider,
            kronosRepository,
            analytics,
        )
        // Falls back to 10 when remote config returns no MultiSelectConfig or its
        // maximumAttachmentNumber is null; a config holding 5 gives a limit of 5.
        val maxAttachments = remoteConfigProvider.get(MultiSelectConfig::class.java, "multi_select_config")?.maximumAttachmentNumber ?: 10
        return MultiEditPresenter(
            transactionDetailsRepository = transactionDetailsRepository,
            transactionRepository = transactionRepository,
            uiScheduler = scheduler,
            analytics = analytics,
            errorHandler = errorHandler,
            context = context,
            layoutManager = dateFormatter,
            multiSelectMaxAttachmentCount = maxAttachments,
            attachmentRepository = attachmentRepository,
            featureFlagManager = featureFlagManager,
        )
    }
}
