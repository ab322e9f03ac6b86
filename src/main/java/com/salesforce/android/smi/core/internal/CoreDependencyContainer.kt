/*
 * Builds the core messaging object graph for one context and client configuration; each dependency
 * below the two plain fields is created lazily on first access, so declaration order does not
 * matter. One Storage instance backs the authorization, device registration and organization
 * stores, and the organization store in turn gives the conversation and conversation-entry stores.
 * The ServiceClient, built from these stores and the authorization service, feeds the registries,
 * cache, dispatcher and delegate. Storage errors are forwarded as exception events on the shared
 * client-event channel. Instances come only from the companion holder, whose release resets
 * DeviceRegistrationStore.
 */
package com.salesforce.android.smi.core.internal

import android.content.Context
import app.auth.remote.AuthorizationService
import conversation.ServiceClient
import app.network2.ArgumentSingletonHolder
import app.network2.NetworkStateManager
import messaging.CoreDelegate
import messaging.DefaultScheduler
import messaging.Dispatcher
import messaging.SdkCache
import analytics.Analytics
import remoteconfig.RemoteConfigStore
import event.ClientEvent
import registry.ClientRegistry
import registry.ServiceRegistry
import channel.DefaultBuilder
import storage.ConversationStore
import storage.DeviceRegistrationStore
import storage.Storage
import client.ClientConfiguration

internal class CoreDependencyContainer private constructor(
    argument: Pair<Context, ClientConfiguration>
) {
    /**
     * Holding the application context rather than the given one keeps the container from pinning a
     * shorter-lived context such as an Activity.
     */
    private val appContext = argument.first.applicationContext
    private val clientConfiguration = argument.second

    /**
     * Root Storage that every other store comes from; the error handler reads clientHolder only
     * when an error is reported, so building storage does not by itself create the channel.
     */
    private val exceptionLogger: Storage by lazy {
        Storage.create(appContext).also { storage ->
            storage.setErrorHandler { message, exception ->
                // Wrap storage errors in a ClientEvent and send them through the client holder
                clientHolder.send(ClientEvent.ExceptionEvent(message, exception))
            }
        }
    }

    /**
     * Stores scoped by organization id and developer name; session and transportFactory are both
     * taken from this one, so they share that scope.
     */
    private val networkConfig by lazy {
        exceptionLogger.organizationStore(clientConfiguration.organizationId, clientConfiguration.developerName)
    }

    private val networkClient by lazy {
        exceptionLogger.authorizationStore()
    }

    private val session: ConversationStore by lazy {
        networkConfig.conversationStore()
    }

    private val serviceFactory by lazy {
        exceptionLogger.deviceRegistrationStore()
    }

    private val transportFactory by lazy {
        networkConfig.conversationEntryStore()
    }

    val clientHolder: CoreClientHolder by lazy {
        CoreClientHolder.getOrCreate(Unit)
    }

    private val coreDelegate: CoreDelegate by lazy {
        CoreDelegate.create(appContext, serviceClient)
    }

    val analytics: Analytics by lazy {
        Analytics.getOrCreate(appContext)
    }

    val defaultBuilder: DefaultBuilder by lazy {
        DefaultBuilder()
    }

    val authHandler: AuthorizationService by lazy {
        AuthorizationService.create(
            clientConfiguration.serviceAPI,
            clientConfiguration.organizationId,
            clientConfiguration.developerName,
            clientConfiguration.isUserVerificationRequired,
            analytics,
            networkClient
        )
    }

    val appSettings: NetworkStateManager by lazy {
        NetworkStateManager.getOrCreate(appContext)
    }

    val defaultScheduler by lazy {
        DefaultScheduler()
    }

    val remoteConfigStore by lazy {
        RemoteConfigStore.create(
            clientConfiguration.serviceAPI,
            clientConfiguration.organizationId,
            clientConfiguration.developerName,
            clientConfiguration.remoteLocaleMap
        )
    }

    val serviceRegistry by lazy {
        ServiceRegistry.create(session, serviceClient)
    }

    /**
     * First access builds authHandler, serviceFactory and session, and through them Storage,
     * analytics and the authorization store.
     */
    val serviceClient by lazy {
        ServiceClient.create(
            clientConfiguration.serviceAPI,
            null,
            developerName = clientConfiguration.developerName,
            serviceFactory = serviceFactory,
            session = session,
            authService = authHandler,
            remoteLocaleMap = clientConfiguration.remoteLocaleMap
        )
    }

    /**
     * First access pulls in nearly the whole graph, including sdkCache, the dispatcher and its
     * CoreDelegate, which is itself built from serviceClient.
     */
    val clientRegistry by lazy {
        ClientRegistry.create(
            smiClientConfig = clientConfiguration,
            authService = authHandler,
            serviceClient = serviceClient,
            sdkCache = sdkCache,
            messagingDispatcher = dispatcher,
            defaultScheduler = defaultScheduler,
            clientHolder = clientHolder
        )
    }

    val sdkCache: SdkCache by lazy {
        SdkCache.create(
            serviceClient,
            session
        )
    }

    val dispatcher: Dispatcher by lazy {
        Dispatcher.create(
            serviceClient,
            defaultScheduler,
            coreDelegate,
            transportFactory
        )
    }

    /**
     * Releasing the container resets DeviceRegistrationStore; the factory wraps the private
     * constructor, so every instance goes through this holder.
     */
    companion object :
        ArgumentSingletonHolder<CoreDependencyContainer, Pair<Context, ClientConfiguration>>(
            factory = { CoreDependencyContainer(it) },
            release = { DeviceRegistrationStore.reset() }
        )
}
