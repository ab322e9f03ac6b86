/*
 * Supplies a SessionManager by asking the stored eu.f_2 for an NtbSessionManager on each get() and
 * passing it to AppModule3.provideSessionManager. DashboardModelFactory takes a SessionManager as
 * its first dependency.
 */
package app.di3;

import app.session.NtbSessionManager;
import app.session.SessionManager;

public final class CoreModelFactory implements eu.c_2<SessionManager> {
    private final AppModule3 appComponent;

    private final eu.f_2<NtbSessionManager> ntbSessionManagerProvider;

    private CoreModelFactory(AppModule3 appComponent,
            eu.f_2<app.session.NtbSessionManager> ntbSessionManagerProvider) {
        this.appComponent = appComponent;
        this.ntbSessionManagerProvider = ntbSessionManagerProvider;
    }

    @Override
    public SessionManager get() {
        // The NtbSessionManager is fetched on every call; whether it is the same object each time
        // is up to that eu.f_2.
        return provideCoreModel(appComponent, ntbSessionManagerProvider.get());
    }

    public static CoreModelFactory create(AppModule3 appComponent,
            eu.f_2<app.session.NtbSessionManager> ntbSessionManagerProvider) {
        return new CoreModelFactory(appComponent, ntbSessionManagerProvider);
    }

    /**
     * Proxies {@link AppModule3#provideSessionManager(app.session.NtbSessionManager)}.
     */
    public static SessionManager provideCoreModel(AppModule3 instance,
            NtbSessionManager ntbSessionManager) {
        // A null instance throws NullPointerException; the module's result passes through eu.e_2.e
        // before it is returned.
        return eu.e_2.e(instance.provideSessionManager(ntbSessionManager));
    }
}
