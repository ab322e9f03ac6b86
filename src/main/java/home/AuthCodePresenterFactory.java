/*
 * Builds AuthCodePresenter instances from six providers stored at create time. Nothing is built
 * until get(); then each provider is asked for its value and the results go straight into the
 * constructor. A provider that returns a fresh object therefore gives every presenter its own
 * instance, while one that returns a shared object shares it across presenters.
 */
package home;

/**
 * The generated factory of AuthCodePresenter that ActivateAuthenticatorComponent.java calls: each get() builds a new
 * one from the providers' current values, in its constructor's order.
 */
public final class AuthCodePresenterFactory implements eu.c_2<home.AuthCodePresenter> {
    /**
     * Position matters: get() passes providerN as the presenter's constructor argument N, counting
     * from zero.
     */
    private final javax.inject.Provider<analytics2.Analytics> provider0;
    private final javax.inject.Provider<app.scheduler.SchedulerProvider> provider1;
    private final javax.inject.Provider<app.errors2.DefaultErrorHandler> provider2;
    private final javax.inject.Provider<app.auth.UserService2> provider3;
    private final javax.inject.Provider<app.data.EncryptedRepository> provider4;
    private final javax.inject.Provider<app.authenticator.AuthenticatorAppProvider> provider5;

    private AuthCodePresenterFactory(javax.inject.Provider<analytics2.Analytics> provider0, javax.inject.Provider<app.scheduler.SchedulerProvider> provider1, javax.inject.Provider<app.errors2.DefaultErrorHandler> provider2, javax.inject.Provider<app.auth.UserService2> provider3, javax.inject.Provider<app.data.EncryptedRepository> provider4, javax.inject.Provider<app.authenticator.AuthenticatorAppProvider> provider5) {
        this.provider0 = provider0;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
    }

    /**
     * The private constructor makes this the only way to obtain the factory. The providers are
     * stored as given, and none of them is called here.
     */
    public static AuthCodePresenterFactory create(javax.inject.Provider<analytics2.Analytics> provider0, javax.inject.Provider<app.scheduler.SchedulerProvider> provider1, javax.inject.Provider<app.errors2.DefaultErrorHandler> provider2, javax.inject.Provider<app.auth.UserService2> provider3, javax.inject.Provider<app.data.EncryptedRepository> provider4, javax.inject.Provider<app.authenticator.AuthenticatorAppProvider> provider5) {
        return new AuthCodePresenterFactory(provider0, provider1, provider2, provider3, provider4, provider5);
    }

    @Override
    public home.AuthCodePresenter get() {
        // Calls each provider exactly once per get(), from provider0 to provider5, and returns a
        // new presenter every time.
        return new home.AuthCodePresenter(provider0.get(), provider1.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get());
    }
}
