/*
 * Builds a DeviceManagementRepository through AppModule4.deviceManagementRepository from nine
 * collaborators, including a DeviceManagementService, scheduling, analytics, serialization, a
 * DeviceId, time, session, an OAuthKeyStore and a Context. Every collaborator is held as an f_2
 * and read only when get runs. get then calls the static provide, which forwards the values in the
 * same order and returns the result after e_2.e. The constructor is private, so create is the only
 * way to obtain an instance.
 */
package app.di3;

import android.content.Context;
import app.clock.TimeProvider;
import app.core.SchedulerProvider;
import app.device.id.DeviceId;
import app.session.SessionManager;
import analytics2.Analytics;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.encryption.OAuthKeyStore;
import com.valrevan.service.api.devicemanagement.DeviceManagementService;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import serialization2.Serializer;

public final class DeviceManagementRepositoryFactory implements c_2<DeviceManagementRepository> {
    private final AppModule4 module;
    /**
     * Yields the DeviceManagementService, the first module argument.
     */
    private final f_2<DeviceManagementService> deviceManagementServiceProvider;
    private final f_2<SchedulerProvider> tokenProvider;
    private final f_2<Analytics> sessionProvider;
    /**
     * Yields the Serializer, the fourth value given to the module.
     */
    private final f_2<Serializer> deviceIdProvider;
    /**
     * Yields the DeviceId, fifth in the module call, bound to the parameter named notification in
     * provide.
     */
    private final f_2<DeviceId> notificationProvider;
    /**
     * Yields the TimeProvider, sixth in the module call.
     */
    private final f_2<TimeProvider> securityProvider;
    /**
     * Yields the SessionManager, seventh in the module call.
     */
    private final f_2<SessionManager> clientProvider;
    /**
     * Yields the OAuthKeyStore, passed eighth, just before the Context.
     */
    private final f_2<OAuthKeyStore> keyStoreProvider;
    private final f_2<Context> contextProvider;

    private DeviceManagementRepositoryFactory(
            AppModule4 module,
            f_2<DeviceManagementService> deviceManagementServiceProvider,
            f_2<SchedulerProvider> tokenProvider,
            f_2<Analytics> sessionProvider,
            f_2<Serializer> deviceIdProvider,
            f_2<DeviceId> notificationProvider,
            f_2<TimeProvider> securityProvider,
            f_2<SessionManager> clientProvider,
            f_2<OAuthKeyStore> keyStoreProvider,
            f_2<Context> contextProvider) {
        this.module = module;
        this.deviceManagementServiceProvider = deviceManagementServiceProvider;
        this.tokenProvider = tokenProvider;
        this.sessionProvider = sessionProvider;
        this.deviceIdProvider = deviceIdProvider;
        this.notificationProvider = notificationProvider;
        this.securityProvider = securityProvider;
        this.clientProvider = clientProvider;
        this.keyStoreProvider = keyStoreProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Only stores the ten references; no f_2 is read here.
     */
    public static DeviceManagementRepositoryFactory create(
            AppModule4 module,
            f_2<DeviceManagementService> deviceManagementServiceProvider,
            f_2<SchedulerProvider> tokenProvider,
            f_2<Analytics> sessionProvider,
            f_2<Serializer> deviceIdProvider,
            f_2<DeviceId> notificationProvider,
            f_2<TimeProvider> securityProvider,
            f_2<SessionManager> clientProvider,
            f_2<OAuthKeyStore> keyStoreProvider,
            f_2<Context> contextProvider) {
        return new DeviceManagementRepositoryFactory(
                module,
                deviceManagementServiceProvider,
                tokenProvider,
                sessionProvider,
                deviceIdProvider,
                notificationProvider,
                securityProvider,
                clientProvider,
                keyStoreProvider,
                contextProvider);
    }

    /**
     * Forwards its nine values to the module without change. All nine types are distinct, so a
     * call with two arguments swapped does not compile.
     */
    public static DeviceManagementRepository provide(AppModule4 module,
                                                       DeviceManagementService deviceManagementService,
                                                       SchedulerProvider schedulerProvider,
                                                       Analytics analytics,
                                                       Serializer serializerApi,
                                                       DeviceId notification,
                                                       TimeProvider timeProvider,
                                                       SessionManager sessionManager,
                                                       OAuthKeyStore oAuthKeyStore,
                                                       Context context) {
        return e_2.e(module.deviceManagementRepository(
                deviceManagementService,
                schedulerProvider,
                analytics,
                serializerApi,
                notification,
                timeProvider,
                sessionManager,
                oAuthKeyStore,
                context));
    }

    @Override
    public DeviceManagementRepository get() {
        // Arguments are evaluated left to right, so deviceManagementServiceProvider is read first
        // and contextProvider last. If any get throws, later providers are not read and no
        // repository is built.
        return provide(module,
                deviceManagementServiceProvider.get(),
                tokenProvider.get(),
                sessionProvider.get(),
                deviceIdProvider.get(),
                notificationProvider.get(),
                securityProvider.get(),
                clientProvider.get(),
                keyStoreProvider.get(),
                contextProvider.get());
    }
}
