/*
 * Holds four providers given to create() and builds view models from them on request. The factory
 * itself reads no provider until get() is called.
 */
package app.accountclosure;

/**
 * The generated factory of AccountClosureViewModel2 that DaggerAppComponent.java calls: each get() builds a new
 * one from the providers' current values, in its constructor's order.
 */
public final class AccountClosureViewModelFactory implements eu.c_2<app.accountclosure.AccountClosureViewModel2> {
    /**
     * provider0 to provider3 match the view model's constructor parameters one to one: scheduler
     * provider, wealth repository, closure instruction source and time provider.
     */
    private final javax.inject.Provider<app.scheduler.SchedulerProvider> provider0;
    private final javax.inject.Provider<app.wealth.WealthRepository> provider1;
    private final javax.inject.Provider<app.closure.AccountClosureInstructionSource> provider2;
    private final javax.inject.Provider<app.clock.TimeProvider> provider3;

    private AccountClosureViewModelFactory(javax.inject.Provider<app.scheduler.SchedulerProvider> provider0, javax.inject.Provider<app.wealth.WealthRepository> provider1, javax.inject.Provider<app.closure.AccountClosureInstructionSource> provider2, javax.inject.Provider<app.clock.TimeProvider> provider3) {
        this.provider0 = provider0;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
    }

    /**
     * The only way to get a factory. The providers are stored as given, so any provider passed
     * here is queried again on every get().
     */
    public static AccountClosureViewModelFactory create(javax.inject.Provider<app.scheduler.SchedulerProvider> provider0, javax.inject.Provider<app.wealth.WealthRepository> provider1, javax.inject.Provider<app.closure.AccountClosureInstructionSource> provider2, javax.inject.Provider<app.clock.TimeProvider> provider3) {
        return new AccountClosureViewModelFactory(provider0, provider1, provider2, provider3);
    }

    @Override
    public app.accountclosure.AccountClosureViewModel2 get() {
        // The providers are read from left to right, so for each view model provider0 is read
        // first and provider3 last.
        return new app.accountclosure.AccountClosureViewModel2(provider0.get(), provider1.get(), provider2.get(), provider3.get());
    }
}
