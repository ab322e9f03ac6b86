/*
 * Builds the SDK's object graph by hand: each dependency is held in a private Kotlin lazy
 * property, and each provide method returns that property's value, so an instance is created on
 * the first request and the same one is returned afterwards. Constructor dependencies are resolved
 * by reading other lazy properties inside an initializer, so one request may create a chain. For
 * example, the collector service first creates the collector repository, then the configuration
 * repository and its JSON factory. Instances belong to one SdkInjector object, except the
 * context-ID cache and the focus manager, which are single shared instances. Providers may be
 * called in any order once the injector is constructed.
 */
package com.meltatec.client.android.sdk.di

import com.meltatec.client.android.sdk.collection.collectors.debugInfoCollector.DebugInfoRepository
import com.meltatec.client.android.sdk.collection.collectors.elements.ElementCategoriesService
import com.meltatec.client.android.sdk.collection.collectors.elements.ReactNativeWorkaroundService
import com.meltatec.client.android.sdk.collection.collectors.elements.ViewService
import com.meltatec.client.android.sdk.common.collection.CollectorRepository
import com.meltatec.client.android.sdk.common.collection.CollectorService
import com.meltatec.client.android.sdk.common.collection.DataQueueFactory
import com.meltatec.client.android.sdk.common.collection.DataQueueRepository
import com.meltatec.client.android.sdk.common.collection.DataQueueService
import com.meltatec.client.android.sdk.common.collection.collectors.touch.TouchSettings
import com.meltatec.client.android.sdk.common.collection.focusManager.FocusManagerImpl
import com.meltatec.client.android.sdk.common.collection.focusManager.IFocusManager
import com.meltatec.client.android.sdk.common.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.common.core.Utils
import com.meltatec.client.android.sdk.common.core.consent.ConsentRepository
import com.meltatec.client.android.sdk.common.core.context.ContextIDCacheImpl
import com.meltatec.client.android.sdk.common.core.context.IContextIDCache
import com.meltatec.client.android.sdk.common.core.masking.CoordinatesMaskingService
import com.meltatec.client.android.sdk.common.core.masking.TextMaskingService
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.common.logging.ServerLogClient
import com.meltatec.client.android.sdk.common.technicalServices.events.EventBusService
import com.meltatec.client.android.sdk.common.wrappers.JsonFactory
import com.meltatec.client.android.sdk.core.ActivityCache
import com.meltatec.client.android.sdk.core.ApplicationCache
import com.meltatec.client.android.sdk.core.hash.HashService
import com.meltatec.client.android.sdk.core.permissions.PermissionService
import com.meltatec.client.android.sdk.core.sessionScheduler.SessionScheduler
import com.meltatec.client.android.sdk.events.EventsSubscriber
import com.meltatec.client.android.sdk.uiFrameworks.MauiService
import com.meltatec.client.android.sdk.wrappers.BuildInfo

/**
 * Holds no state besides its lazy properties and the two shared objects it returns, so two
 * SdkInjector objects would build two separate sets of the constructed services.
 */
internal class SdkInjector {
    /** Services **/
    fun provideDataQueueService(): DataQueueService {
        // Reading value runs the initializer only once. With the default synchronized mode of
        // lazy, concurrent first callers get the same instance instead of each building one.
        return dataQueueService.value
    }

    fun provideCollectorService(): CollectorService {
        return collectorService.value
    }

    fun provideEventBusService(): EventBusService {
        return eventBusService.value
    }

    fun provideCoordinatesMaskingService(): CoordinatesMaskingService {
        return coordinatesMaskingService.value
    }

    fun provideTextMaskingService(): TextMaskingService {
        return textMaskingService.value
    }

    fun provideTouchSettings(): TouchSettings {
        return touchSettings.value
    }

    fun provideHashService(): HashService {
        return hashService.value
    }

    fun provideReactNativeWorkaroundService(): ReactNativeWorkaroundService {
        return reactNativeWorkaroundService.value
    }

    fun provideMauiService(): MauiService {
        return mauiService.value
    }

    fun provideElementCategoriesService(): ElementCategoriesService {
        return elementCategoriesService.value
    }

    fun providePermissionService(): PermissionService {
        return permissionService.value
    }

    fun provideSessionScheduler(): SessionScheduler {
        return sessionSchedulerService.value
    }

    fun provideServerLogClient(): ServerLogClient {
        return serverLogClient.value
    }


    /** Repositories **/
    fun provideCollectorRepository(): CollectorRepository {
        return collectorRepository.value
    }

    fun provideConfigurationRepository(): ConfigurationRepository {
        return configurationRepository.value
    }

    fun provideConsentRepository(): ConsentRepository {
        return consentRepository.value
    }

    fun provideDebugInfoRepository(): DebugInfoRepository {
        return debugInfoRepository.value
    }


    /** Utils **/
    fun provideUtils(): Utils {
        return utils.value
    }

    fun provideLogger(): Log {
        return log.value
    }

    /** Inner **/
    fun provideApplicationCache(): ApplicationCache {
        return applicationCache.value
    }

    fun provideActivityCache(): ActivityCache {
        return activityCache.value
    }

    fun provideBuildInfo(): BuildInfo {
        return buildInfo.value
    }

    fun provideEventsSubscriber(): EventsSubscriber {
        return eventsSubscriber.value
    }

    fun provideContextIDCache(): IContextIDCache {
        // Returns the ContextIDCacheImpl singleton directly rather than through a lazy property,
        // so every injector and every caller share one cache.
        return ContextIDCacheImpl
    }

    fun provideFocusManager(): IFocusManager {
        // Like the context-ID cache, this is one shared instance, not a per-injector one.
        return FocusManagerImpl
    }

    /**
     * The declaration order of these properties does not matter, because an initializer only runs
     * when value is first read, and every field is assigned by then. Reordering stays harmless
     * only while no initializer reads a lazy that in turn reads it back, because such a cycle
     * would recurse on first access.
     */
    private val jsonFactory = lazy { JsonFactory() }
    private val coordinatesMaskingService = lazy { CoordinatesMaskingService(configurationRepository.value) }
    private val textMaskingService = lazy { TextMaskingService(configurationRepository.value , utils.value) }
    private val dataQueueFactory = lazy { DataQueueFactory() }
    private val dataQueueRepository = lazy { DataQueueRepository() }
    /**
     * Creating the queue service also forces the factory and the repository. Each is created once
     * and reused, and neither has its own provider.
     */
    private val dataQueueService = lazy { DataQueueService(dataQueueFactory.value, dataQueueRepository.value) }
    private val eventBusService = lazy { EventBusService() }
    private val touchSettings = lazy { TouchSettings(configurationRepository.value) }
    private val hashService = lazy { HashService() }
    private val buildInfo = lazy { BuildInfo() }
    private val applicationCache = lazy { ApplicationCache() }
    private val collectorRepository = lazy { CollectorRepository() }
    /**
     * Receives the same CollectorRepository instance that provideCollectorRepository returns, so
     * both callers see one repository.
     */
    private val collectorService = lazy {
        CollectorService(
            collectorRepository.value,
            configurationRepository.value
        )
    }
    private val utils = lazy { Utils() }
    private val reactNativeWorkaroundService = lazy { ReactNativeWorkaroundService() }
    private val permissionService = lazy { PermissionService(applicationCache.value) }
    /**
     * The coordinate masking, text masking, touch settings, collector and element-categories
     * services all read this property, so they share one ConfigurationRepository. That repository
     * in turn takes the single JsonFactory.
     */
    private val configurationRepository = lazy { ConfigurationRepository(jsonFactory.value) }
    private val consentRepository = lazy { ConsentRepository() }
    private val activityCache = lazy { ActivityCache() }
    /**
     * Unlike the other properties, this one wraps Log.getLogger() instead of a constructor. The
     * logger is fetched on the first provideLogger call and then cached here.
     */
    private val log = lazy { Log.getLogger() }
    private val sessionSchedulerService = lazy { SessionScheduler() }
    private val debugInfoRepository = lazy { DebugInfoRepository() }
    private val mauiService = lazy { MauiService() }
    private val serverLogClient = lazy { ServerLogClient() }
    /**
     * The subscriber gets the same EventBusService that provideEventBusService returns, so both
     * share one bus instance.
     */
    private val eventsSubscriber = lazy {
        EventsSubscriber(
            eventBusService.value
        )
    }
    /**
     * The ViewService is created inside this initializer and passed only here. It therefore exists
     * once per injector, and no provider exposes it.
     */
    private val elementCategoriesService = lazy {
        ElementCategoriesService(
            applicationCache.value,
            configurationRepository.value,
            ViewService()
        )
    }

}
