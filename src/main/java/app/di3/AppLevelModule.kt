/*
 * Builds the app's analytics pipeline and feature-flag manager for the dependency graph. A single
 * AnalyticsServiceImpl singleton is handed out under three types (AnalyticsService, KeyValueStore2
 * and UserStateListener), so every consumer of those types shares one object. That same instance
 * feeds both the composite analytics tracker and the composite feature-flag manager. The
 * feature-flag manager is the only provider that reads the constructor's preferences and
 * encryptor.
 */
package app.di3

import analytics2.Analytics
import analytics2.CompositeAnalytics
import app.analytics.sumo.SumoAnalyticsLogger
import app.analytics4.CrashlyticsAnalytics
import app.analytics4.NoOpAnalytics
import app.analytics6.AnalyticsService
import app.analytics6.AnalyticsServiceImpl
import app.auth.UserStateListener
import app.clock.TimeProvider
import app.crypto.Encryptor
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.FeatureFlagManagerImpl
import app.data.EncryptedRepository
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import app.core.CompositeFeatureFlagManager
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.TypedPreferences
import serialization2.Serializer

/**
 * Application-level dependency module.
 */
@Module
open class AppLevelModule(
    private val appLevelRepository: TypedPreferences,
    private val appLevelEncryption: Encryptor) {

    /**
     * Fans each analytics event out to Crashlytics, the shared analytics service and a no-op sink.
     * It then appends a Sumo logger that receives the feature-flag manager and the
     * SEND_TO_SUMO_LOGIC flag name along with the clock.
     */
    @Singleton
    @Provides
    protected fun provideAnalyticsTracker(
        context: Context,
        firebaseAnalytics: AnalyticsService,
        featureFlagManager: FeatureFlags,
        appVersion: String,
        kronosRepository: TimeProvider,
    ): Analytics {
        val result = CompositeAnalytics(
            CrashlyticsAnalytics(),
            firebaseAnalytics,
            NoOpAnalytics(),
        )
        result.addLogger(
            SumoAnalyticsLogger(
                context,
                appVersion,
                featureFlagManager,
                FeatureFlag.SEND_TO_SUMO_LOGIC.flagName,
                kronosRepository
            )
        )

        return result
    }

    /**
     * Returns the injected singleton itself, so the KeyValueStore2 binding is the same instance as
     * AnalyticsService.
     */
    @Singleton
    @Provides
    fun provideAnalyticsRepository(firebaseAnalytics: AnalyticsService): KeyValueStore2 = firebaseAnalytics

    @Singleton
    @Provides
    protected fun provideFirebaseAnalytics(context: Context, serializer: Serializer): AnalyticsService {
        return AnalyticsServiceImpl(context, false, serializer)
    }

    /**
     * Same instance again, now exposed as a UserStateListener.
     */
    @Singleton
    @Provides
    protected fun provideFirebaseSink(firebaseAnalytics: AnalyticsService): UserStateListener = firebaseAnalytics

    @Singleton
    @Provides
    protected open fun provideFeatureFlagManager(
        firebaseAnalytics: AnalyticsService,
        serializer: Serializer
    ): FeatureFlags {
        // Wraps the module's own constructor-supplied preferences and encryptor, not the graph's
        // TypedPreferences or Encryptor bindings.
        val encryptedRepository = EncryptedRepository(appLevelRepository, appLevelEncryption, serializer)
        val overrideManager = FeatureFlagManagerImpl(encryptedRepository)

        return CompositeFeatureFlagManager(overrideManager, firebaseAnalytics)
    }
}
