/*
 * Obtains an HttpStatusTracker from AppModule3.provideHttpStatusTracker, which receives the
 * SessionManager read from the single stored f_2 holder. The module and holder are fixed at
 * create. Each get() reads the holder again and routes through the static
 * provideHttpStatusTracker, whose result is passed through e_2.e.
 */
package app.di3;

import app.session.SessionManager;

import com.valrevan.service.api.network.HttpStatusTracker;

import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class HttpStatusTrackerFactory implements c_2<HttpStatusTracker> {
    private final AppModule3 module;

    private final f_2<SessionManager> trackerProvider;

    private HttpStatusTrackerFactory(AppModule3 module, f_2<SessionManager> trackerProvider) {
        this.module = module;
        this.trackerProvider = trackerProvider;
    }

    public static HttpStatusTrackerFactory create(AppModule3 module, f_2<SessionManager> trackerProvider) {
        return new HttpStatusTrackerFactory(module, trackerProvider);
    }

    public static HttpStatusTracker provideHttpStatusTracker(AppModule3 instance, SessionManager tracker) {
        return e_2.e(instance.provideHttpStatusTracker(tracker));
    }

    @Override
    public HttpStatusTracker get() {
        return provideHttpStatusTracker(module, trackerProvider.get());
    }
}
