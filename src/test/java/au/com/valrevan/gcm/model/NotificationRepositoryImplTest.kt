/*
 * Builds a real NotificationRepositoryImpl with one stubbed service call, a trampoline scheduler
 * and a feature-flag stub. It checks how push status comes from the flag and the registered
 * devices, and how gift card categories are recognised. Every other dependency is a proxy that
 * throws on any call, so reaching an unstubbed dependency fails the test.
 */
package au.com.valrevan.gcm.model

import accounts2.AccountApi
import accountutil.TokenProvider
import analytics2.Analytics
import app.account.MacUserAccountRepository
import app.auth.UserService2
import app.auth.UserStateListener
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.core.FeatureFlags
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.core.TypedPreferences
import app.crypto.Encryptor
import app.data.EncryptedRepository
import app.device.id.DeviceId
import app.notification.service.NotificationStatus
import app.session.AppEnvironment
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import com.valrevan.service.api.gcm.NotificationService
import com.valrevan.service.api.gcm.model.RegisteredDeviceDto
import com.valrevan.service.api.gcm.model.RegisteredDevicesToPushNotificationDto
import fu.u_2
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import serialization2.Serializer

class NotificationRepositoryImplTest {

    /**
     * Creates a reflective Proxy for interface T, so T must be an interface. Every method throws
     * UnsupportedOperationException naming the method; this includes toString, equals and
     * hashCode, since they also pass through the handler.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T

    private fun repository(pushOn: Boolean, devices: List<RegisteredDeviceDto>) = NotificationRepositoryImpl(
        mNotificationService = object : NotificationService by unused<NotificationService>() {
            override fun getRegisteredDevices() =
                Single.just(RegisteredDevicesToPushNotificationDto().apply { addAll(devices) })
        },
        mRequestScheduler = object : SchedulerProvider {
            override val mainScheduler: u_2 = u_2.of(Schedulers.trampoline())
            override val ioScheduler: u_2 = mainScheduler
            override fun getOrCreateScheduler(requestTag: String, threadCount: Int): u_2 = mainScheduler
        },
        mRepository = unused<TypedPreferences>(),
        mEnvironment = AppEnvironment("Mock", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""),
        macUserAccountEnvironment = MBankingMacUserAccountEnvironment(null, null, null, false, "Mock", false),
        macUserAccountRepository = unused<MacUserAccountRepository>(),
        mGcmAppVersion = "1",
        mDeviceId = DeviceId("device-1"),
        mUserModel = unused<UserService2>(),
        mUserProperties = unused<UserStateListener>(),
        cache = unused<Cache>(),
        mCacheExpiryMs = 600000L,
        mCacheDependencyManager = unused<CacheInvalidator>(),
        mAccountsRepository = unused<AccountApi>(),
        featureFlagManager = object : FeatureFlags by unused<FeatureFlags>() {
            // Only the flag named push can be on, and only when pushOn is set.
            override fun isFeatureEnabled(featureName: String) = featureName == "push" && pushOn
        },
        isPushNotificationEnabledFeatureFlagName = "push",
        mEncryptedRepository = EncryptedRepository(unused<TypedPreferences>(), unused<Encryptor>(), unused<Serializer>()),
        pushNotificationProvider = unused<TokenProvider>(),
        clusterRequest = RequestDeduplicator(),
        analytics = unused<Analytics>(),
        pushNotificationSettingsByAccountFlagName = "byAccount",
    )

    @Test
    fun pushStatusFollowsTheFlagAndTheRegisteredInstallations() {
        // Expected cases: with the flag off, the result is UnknownStatus. With the flag on and
        // this device registered as true, it is DisabledStatus. With this device false and another
        // device true, it is EnabledStatus.
        val thisDevice = listOf(RegisteredDeviceDto("device-1", true))
        assertEquals(NotificationStatus.UnknownStatus, repository(false, thisDevice).getPushNotificationStatus().blockingGet())
        // DisabledStatus is the registered case, as the settings presenters read it.
        assertEquals(NotificationStatus.DisabledStatus, repository(true, thisDevice).getPushNotificationStatus().blockingGet())
        assertEquals(
            NotificationStatus.EnabledStatus,
            repository(true, listOf(RegisteredDeviceDto("device-1", false), RegisteredDeviceDto("other", true)))
                .getPushNotificationStatus().blockingGet()
        )
    }

    @Test
    fun onlyTheThreeGiftCardCategoriesCount() {
        val repository = repository(true, emptyList())
        // The lower-case purchase category passes, while a shorter upper-case name fails. A null
        // category is accepted and yields false.
        assertTrue(repository.isGiftCardPurchaseOrRedemption("egift_card_purchase"))
        assertFalse(repository.isGiftCardPurchaseOrRedemption("EGIFT_CARD"))
        assertFalse(repository.isGiftCardPurchaseOrRedemption(null))
    }
}
