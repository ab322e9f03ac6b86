/*
 * Wires caching, encryption, bitmap caching and per-user preference storage into the graph. The
 * core Cache built by provideCoreCache is shared by the request invalidation registry, the
 * switchable session cache and the repository-backed sync cache. TypedPreferences and Encryptor
 * together back EncryptedRepository, which in turn backs that sync cache. Preference storage is
 * chosen from the account environment: a PreferenceStore named by a user id derived from the MAC,
 * business channel or account id, with InMemoryPreferences whenever no id can be formed. Apart
 * from the SSL model, every provider is a singleton, so each object is built once and shared.
 */
package app.di3

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.collection.LruCache
import app.cache2.Cache
import app.cache2.CacheDependency
import app.cache2.CacheDependencyRegistry
import app.cache2.CacheInvalidator
import app.cache2.CoreOrNtbCache
import app.cache2.ExpiringCache
import app.cache2.RepositoryBackedCache
import app.cache2.SerializingCache
import app.cache2.SwitchableCache
import app.cache2.SyncCache
import app.crypto.Encryptor
import app.crypto.ErrorPassthroughEncryptor
import app.crypto.PasswordAesEncryptor
import app.crypto.RepositoryEncryptor
import app.dashboard.feature.FeatureFlag
import app.data.EncryptedRepository
import app.device.id.DeviceId
import au.com.valrevan.encryption.EncryptionException
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import app.core.FeatureFlags
import repository.PreferenceStore
import app.core.TypedPreferences
import serialization2.Serializer
import ssl.FeatureFlagSslModel
import ssl.SslModel
import storage.InMemoryPreferences

/**
 * Application-level dependency module.
 */
@Module
open class AppModule2 {
    companion object

    /**
     * Combines two separately built serializing stores, one for values and one for their times,
     * into an ExpiringCache. The third argument, 600, is passed through unchanged.
     */
    @Singleton
    @Provides
    fun provideCoreCache(serializer: Serializer): Cache {
        val objectStorage = SerializingCache(
            serializer,
            Gu.a_2.y1<String>(),
        )

        val timeStorage = SerializingCache(
            serializer,
            Gu.a_2.y1<String>(),
        )

        return ExpiringCache(objectStorage, timeStorage, 600)
    }

    @Singleton
    @Provides
    fun provideRequestCache(cache: Cache): CacheInvalidator {
        // Each register call names one request id and the ids listed by dependsOn. A given id may
        // be registered only once, so adding a second entry for an existing id throws when the
        // graph is built.
        val registry = CacheDependencyRegistry(cache)

        // For example, a confirmed payment lists seven read ids: accounts, future, pending and
        // past transactions, statement summary, repayments and scheduled payments.
        registry.register(CacheDependency.Builder("postConfirmPaymentV5")
            .dependsOn("getAccounts")
            .dependsOn("getFutureTransactions")
            .dependsOn("getPendingTransactions")
            .dependsOn("getPastTransactions")
            .dependsOn("getStatementSummary")
            .dependsOn("getAccountRepayments")
            .dependsOn("getScheduledPayments")
            .build())

        registry.register(CacheDependency.Builder("postPaymentRequest")
            .dependsOn("getFutureTransactions")
            .dependsOn("getScheduledPayments")
            .build())

        registry.register(CacheDependency.Builder("activateCard")
            .dependsOn("getAccounts")
            .dependsOn("getCardDispatchDetails")
            .build())

        registry.register(CacheDependency.Builder("activateCardV2")
            .dependsOn("getAccounts")
            .dependsOn("getCardDispatchDetails")
            .build())

        registry.register(CacheDependency.Builder("blockCardOperation")
            .dependsOn("getAccounts")
            .build())

        registry.register(CacheDependency.Builder("unblockCardOperation")
            .dependsOn("getAccounts")
            .build())

        registry.register(CacheDependency.Builder("postDeletePaymentRequest")
            .dependsOn("getFutureTransactions")
            .dependsOn("getScheduledPayments")
            .build())

        registry.register(CacheDependency.Builder("setAnnouncementAsRead")
            .dependsOn("getAnnouncements")
            .build())

        registry.register(CacheDependency.Builder("postConsentsCreditLimitInvite")
            .dependsOn("getConsents")
            .build())

        registry.register(CacheDependency.Builder("postConsentsOverlimit")
            .dependsOn("getConsents")
            .build())

        registry.register(CacheDependency.Builder("postUpdateCategories")
            .dependsOn("getFutureTransactions")
            .dependsOn("getPendingTransactions")
            .dependsOn("getPastTransactions")
            .dependsOn("searchTopCategories")
            .build())

        registry.register(CacheDependency.Builder("deletePayee")
            .dependsOn("getPayeeList")
            .build())

        registry.register(CacheDependency.Builder("postEditPayee")
            .dependsOn("getPayeeList")
            .build())

        registry.register(CacheDependency.Builder("addNewPayee")
            .dependsOn("getPayeeList")
            .build())

        // updateUserAddress, updateUserPhoneNumber and updateUserEmail are registered by
        // UserRepositoryImpl (with the contact details as well), which takes this registry: a second
        // registration of an id throws.

        registry.register(CacheDependency.Builder("addOrEditBudget")
            .dependsOn("getBudgetSummary")
            .build())

        registry.register(CacheDependency.Builder("deleteBudget")
            .dependsOn("getBudgetSummary")
            .build())

        // closeAccountV2 and closeAccountV3 carry the same seven-id list, so changing one usually
        // means changing both.
        registry.register(CacheDependency.Builder("closeAccountV2")
            .dependsOn("getAccountsAndFacilities")
            .dependsOn("getAccounts")
            .dependsOn("getAccountsByStatus")
            .dependsOn("getQuickBalances")
            .dependsOn("getAccountsWithLimitedSummary")
            .dependsOn("getPaymentPermissions")
            .dependsOn("HomeLoanExcessOffset")
            .build())

        registry.register(CacheDependency.Builder("closeAccountV3")
            .dependsOn("getAccountsAndFacilities")
            .dependsOn("getAccounts")
            .dependsOn("getAccountsByStatus")
            .dependsOn("getQuickBalances")
            .dependsOn("getAccountsWithLimitedSummary")
            .dependsOn("getPaymentPermissions")
            .dependsOn("HomeLoanExcessOffset")
            .build())

        registry.register(CacheDependency.Builder("postFenroRiaRequest")
            .dependsOn("getAccountsAndFacilities")
            .dependsOn("getAccounts")
            .build())

        // submitTDApplication, submitNtbApplication, submitApplicationV2 and openProductOffer all
        // share one eight-id list. It is closeAccountV2's list minus
        // getAccountsWithLimitedSummary, plus getFacilities and getUserProfile.
        registry.register(CacheDependency.Builder("submitTDApplication")
            .dependsOn("getAccountsAndFacilities")
            .dependsOn("getAccounts")
            .dependsOn("getAccountsByStatus")
            .dependsOn("getFacilities")
            .dependsOn("getQuickBalances")
            .dependsOn("getUserProfile")
            .dependsOn("getPaymentPermissions")
            .dependsOn("HomeLoanExcessOffset")
            .build())

        registry.register(CacheDependency.Builder("submitNtbApplication")
            .dependsOn("getAccountsAndFacilities")
            .dependsOn("getAccounts")
            .dependsOn("getAccountsByStatus")
            .dependsOn("getFacilities")
            .dependsOn("getQuickBalances")
            .dependsOn("getUserProfile")
            .dependsOn("getPaymentPermissions")
            .dependsOn("HomeLoanExcessOffset")
            .build())

        registry.register(CacheDependency.Builder("submitApplicationV2")
            .dependsOn("getAccountsAndFacilities")
            .dependsOn("getAccounts")
            .dependsOn("getAccountsByStatus")
            .dependsOn("getFacilities")
            .dependsOn("getQuickBalances")
            .dependsOn("getUserProfile")
            .dependsOn("getPaymentPermissions")
            .dependsOn("HomeLoanExcessOffset")
            .build())

        registry.register(CacheDependency.Builder("updateDirectDebits")
            .dependsOn("getAccountRepayments")
            .build())

        registry.register(CacheDependency.Builder("openProductOffer")
            .dependsOn("getAccountsAndFacilities")
            .dependsOn("getAccounts")
            .dependsOn("getAccountsByStatus")
            .dependsOn("getFacilities")
            .dependsOn("getQuickBalances")
            .dependsOn("getUserProfile")
            .dependsOn("getPaymentPermissions")
            .dependsOn("HomeLoanExcessOffset")
            .build())

        registry.register(CacheDependency.Builder("postMarketplacePurchaseGiftCardV2")
            .dependsOn("getRewardsAndPurchaseHistory")
            .build())

        registry.register(CacheDependency.Builder("postMarketplaceRedeemRewards")
            .dependsOn("getRewardsAndPurchaseHistory")
            .build())

        registry.register(CacheDependency.Builder("postCloseAccount")
            .dependsOn("getAccountsAndFacilities")
            .dependsOn("getAccounts")
            .dependsOn("getQuickBalances")
            .build())

        registry.register(CacheDependency.Builder("updateNotificationRules")
            .dependsOn("getNotificationRules")
            .build())

        registry.register(CacheDependency.Builder("clearPaymentMandates")
            .dependsOn("getPaymentMandatesList")
            .dependsOn("getPaymentMandatesForAccount")
            .dependsOn("getPaymentMandateSingle")
            .build())

        // The mandate read ids are registered as keys here too, and each lists the other mandate
        // ids.
        registry.register(CacheDependency.Builder("getPaymentMandateSingle")
            .dependsOn("getPaymentMandatesList")
            .dependsOn("getPaymentMandatesForAccount")
            .build())

        registry.register(CacheDependency.Builder("getPaymentMandatesList")
            .dependsOn("getPaymentMandatesForAccount")
            .dependsOn("getPaymentMandateSingle")
            .build())

        registry.register(CacheDependency.Builder("getPaymentMandatesForAccount")
            .dependsOn("getPaymentMandatesList")
            .dependsOn("getPaymentMandatesForAccount")
            .dependsOn("getPaymentMandateSingle")
            .build())

        registry.register(CacheDependency.Builder("postPaymentMandate")
            .dependsOn("getPaymentMandatesList")
            .dependsOn("getPaymentMandatesForAccount")
            .dependsOn("getPaymentMandateSingle")
            .build())

        registry.register(CacheDependency.Builder("submitVrr")
            .dependsOn("getVrrEligibility")
            .build())

        registry.register(CacheDependency.Builder("getTaxDetails")
            .dependsOn("getAccounts")
            .build())

        registry.register(CacheDependency.Builder("syncTransaction")
            .dependsOn("getFutureTransactions")
            .dependsOn("getPendingTransactions")
            .dependsOn("getPastTransactions")
            .build())

        registry.register(CacheDependency.Builder("updateCashTermDepositMaturityInstruction")
            .dependsOn("getTDMaturityInstructions")
            .dependsOn("getTDMaturityInstructionsV2")
            .build())

        // Every registration finishes before the registry is returned, so consumers only ever see
        // the full table, while UserRepositoryImpl can still add its own ids.
        return registry
    }

    @Singleton
    @Provides
    fun provideEncryptedRepository(repository: TypedPreferences, encryption: Encryptor, serializer: Serializer) = EncryptedRepository(repository, encryption, serializer)

    /**
     * The key comes from RepositoryEncryptor, built from the device id, context, preferences and
     * SDK level. An EncryptionException is caught and wrapped in ErrorPassthroughEncryptor, so the
     * provider still returns an Encryptor instead of failing graph creation. That wrapper then
     * becomes the shared Encryptor singleton.
     */
    @Singleton
    @Provides
    fun provideEncryption(
        deviceId: DeviceId,
        repository: TypedPreferences,
        context: Context,
    ): Encryptor {
        return try {
            PasswordAesEncryptor(
                RepositoryEncryptor(
                    deviceId.getDeviceId(),
                    context,
                    repository,
                    Build.VERSION.SDK_INT
                ).getKey()
            )
        } catch (e: EncryptionException) {
            ErrorPassthroughEncryptor(e)
        }
    }

    @Singleton
    @Provides
    fun provideBitmapCache(): LruCache<String, Bitmap> {
        // maxMemory is in bytes, and dividing by 1024 gives kilobytes before the Int conversion.
        // For example, a 256 MB heap gives 262144 KB, so cacheSize is 32768 KB.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        // Use 1/8th of the available memory for this memory cache.
        val cacheSize = maxMemory / 8
        return object : LruCache<String, Bitmap>(cacheSize) {

            override fun sizeOf(key: String, bitmap: Bitmap): Int {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.byteCount / 1024
            }
        }
    }

    @Singleton
    @Provides
    fun provideSessionCache(coreCache: Cache, serializer: Serializer): SwitchableCache {
        // The core cache is paired with its own new serializing store, which is never shared with
        // provideCoreCache's two stores.
        return CoreOrNtbCache(
            coreCache,
            SerializingCache(
                serializer,
                Gu.a_2.y1<String>(),
            )
        )
    }

    @Singleton
    @Provides
    fun provideCacheRepository(cache: Cache, encryptedRepository: EncryptedRepository): SyncCache {
        // Sits on top of the shared in-memory Cache and the encrypted repository, so it depends on
        // both the Encryptor and TypedPreferences bindings.
        return RepositoryBackedCache(cache, encryptedRepository)
    }

    @Provides
    fun provideSslPinning(featureFlagManager: FeatureFlags): SslModel {
        return FeatureFlagSslModel(featureFlagManager, FeatureFlag.SSL_PINNING.flagName)
    }

    @Singleton
    @Provides
    open fun provideAppRepository(
        context: Context,
        userAccountEnvironment: MBankingMacUserAccountEnvironment
    ): TypedPreferences {
        // Under OAuth v3 the id joins environment, MAC and channel. For example, environment
        // "prod", MAC "abc" and channel "retail" give "user__prod_abc_retail". A null environment
        // still forms an id, since the template prints "null". A missing MAC or channel yields
        // null.
        val userId = if (userAccountEnvironment.isOAuthV3Enabled) {
            val mac = userAccountEnvironment.mac
            val businessChannel = userAccountEnvironment.businessChannel
            val environment = userAccountEnvironment.environment
            if (mac != null && businessChannel != null) "user__${environment}_${mac}_$businessChannel" else null
        } else {
            userAccountEnvironment.id
        }

        // Disk storage requires both persistence permission and an id; otherwise values live only
        // in memory for the process lifetime.
        return if (userAccountEnvironment.isPersistenceAllowed && userId != null) {
            PreferenceStore(
                context,
                io.reactivex.subjects.BehaviorSubject.create<String>(),
                userId
            )
        } else {
            InMemoryPreferences()
        }
    }

    @Singleton
    @Provides
    fun provideSecureRepository(
        repository: TypedPreferences,
        encryption: Encryptor,
        serializer: Serializer
    ): EncryptedRepository {
        return EncryptedRepository(repository, encryption, serializer)
    }

    @Singleton
    @Provides
    fun provideUserRepository(
        context: Context,
        userAccountEnvironment: MBankingMacUserAccountEnvironment,
    ): TypedPreferences {
        // The business channel is appended only when present; without a MAC the account id is used.
        val userId = userAccountEnvironment.mac?.let { mac ->
            userAccountEnvironment.businessChannel?.let { mac + it } ?: mac
        } ?: userAccountEnvironment.id

        return userId?.let { id ->
            PreferenceStore(
                context,
                io.reactivex.subjects.BehaviorSubject.create<String>(),
                "${id}_temp"
            )
        } ?: InMemoryPreferences()
    }
}
