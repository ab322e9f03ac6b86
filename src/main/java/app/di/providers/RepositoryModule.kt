/*
 * Builds the repository layer for dependency injection, wrapping each service from the service
 * layer with shared infrastructure such as the cache, request deduplicator and scheduler. Every
 * provider is annotated @Singleton, so a container that honours the annotation creates each
 * repository once and shares it. The attachment repository takes the transaction repository as a
 * dependency, so that one must be resolvable first.
 */
package app.di.providers

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import androidx.collection.LruCache
import app.attachment.AttachmentSource
import app.attachment.AttachmentSourceImpl
import app.cache2.Cache
import app.data.EncryptedRepository
import app.mbo.payments.MboPaymentRepositoryImpl
import app.mbo.payments.MboPaymentService
import app.privetro.PriveTroRepository
import app.privetro.PriveTroRepositoryImpl
import app.payments.api.MboPaymentApi
import app.resources2.FileStorage
import app.transaction.TransactionRepository
import app.transaction.TransactionRepositoryImpl
import au.com.valrevan.attachment.model.ImagePackager
import javax.inject.Singleton
import dallano.DallaNoRepository
import omni.transactions.TransactionService2
import payee.MboPayeeRepository
import payee.PayeeService2
import payee.service.impl.MboPayeeService
import app.core.KeyValueStore2
import app.core.RequestDeduplicator
import app.core.SchedulerProvider

class RepositoryModule {

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, which is why the path
     * is nullable.
     */
    private fun Context.getPicturesDirectory(): String? =
        getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath

    @Singleton
    fun provideAccountRepository(
        priveTroService: DallaNoRepository,
        cache: Cache,
        encryptedRepository: EncryptedRepository,
        clusterRequest: RequestDeduplicator,
        requestScheduler: SchedulerProvider
    ): PriveTroRepository {
        return PriveTroRepositoryImpl(
            priveTroService = priveTroService,
            cache = cache,
            encryptedRepository = encryptedRepository,
            cacheExpiryMs = 600_000L,
            clusterRequest = clusterRequest,
            requestScheduler = requestScheduler
        )
    }

    @Singleton
    fun provideAttachmentRepository(
        remoteConfig: KeyValueStore2,
        requestScheduler: SchedulerProvider,
        imagePackager: ImagePackager,
        transactionRepository: TransactionRepository
    ): AttachmentSource {
        return AttachmentSourceImpl(
            remoteConfig = remoteConfig,
            requestScheduler = requestScheduler,
            imagePackager = imagePackager,
            transactionRepository = transactionRepository
        )
    }

    @Singleton
    fun providePayeeRepository(
        mboPayeeService: MboPayeeService,
        cache: Cache,
        clusterRequest: RequestDeduplicator,
        requestScheduler: SchedulerProvider
    ): PayeeService2 {
        // Arguments are positional here, so their order must follow MboPayeeRepository's
        // constructor, which takes the cache last, unlike the named calls elsewhere.
        return MboPayeeRepository(
            mboPayeeService, clusterRequest, requestScheduler, cache
        )
    }

    @Singleton
    fun providePaymentRepository(
        cache: Cache,
        mboPaymentsService: MboPaymentApi,
        clusterRequest: RequestDeduplicator,
        requestScheduler: SchedulerProvider
    ): MboPaymentService {
        return MboPaymentRepositoryImpl(
            mboPaymentsService = mboPaymentsService,
            clusterRequest = clusterRequest,
            requestScheduler = requestScheduler,
            cache = cache
        )
    }

    @Singleton
    fun provideTransactionRepository(
        mboTransactionService: TransactionService2,
        cache: Cache,
        encryptedRepository: EncryptedRepository,
        clusterRequest: RequestDeduplicator,
        requestScheduler: SchedulerProvider,
        lruCache: LruCache<String, Bitmap>,
        context: Context
    ): TransactionRepository {
        return TransactionRepositoryImpl(
            mboTransactionService = mboTransactionService,
            cache = cache,
            encryptedRepository = encryptedRepository,
            staleThreshold = 600_000L,
            requestDeduplicator = clusterRequest,
            scheduler = requestScheduler,
            storageDirectory = FileStorage { context.getPicturesDirectory() },
            imageCache = lruCache
        )
    }
}
