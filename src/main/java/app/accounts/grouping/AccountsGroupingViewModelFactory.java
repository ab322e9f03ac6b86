/*
 * Keeps six providers received from create() and builds an AccountsGroupingViewModel from them
 * each time get() runs. The view model's constructor takes its values by position, so the order of
 * the providers decides which dependency lands in which parameter.
 */
package app.accounts.grouping;

/**
 * The generated factory of AccountsGroupingViewModel that DaggerAppComponent.java calls: each get() builds a new
 * one from the providers' current values, in its constructor's order.
 */
public final class AccountsGroupingViewModelFactory implements eu.c_2<app.accounts.grouping3.AccountsGroupingViewModel> {
    /**
     * The six providers are in constructor order: account API, scheduler provider, error handler,
     * analytics, user service and account summary builder.
     */
    private final javax.inject.Provider<accounts2.AccountApi> provider0;
    private final javax.inject.Provider<app.scheduler.SchedulerProvider> provider1;
    private final javax.inject.Provider<app.errors2.DefaultErrorHandler> provider2;
    private final javax.inject.Provider<analytics2.Analytics> provider3;
    private final javax.inject.Provider<app.auth.UserService2> provider4;
    private final javax.inject.Provider<app.accounts.summary.AccountSummaryBuilder> provider5;

    /**
     * Private, so instances come only from create(), which passes the providers through unchanged.
     */
    private AccountsGroupingViewModelFactory(javax.inject.Provider<accounts2.AccountApi> provider0, javax.inject.Provider<app.scheduler.SchedulerProvider> provider1, javax.inject.Provider<app.errors2.DefaultErrorHandler> provider2, javax.inject.Provider<analytics2.Analytics> provider3, javax.inject.Provider<app.auth.UserService2> provider4, javax.inject.Provider<app.accounts.summary.AccountSummaryBuilder> provider5) {
        this.provider0 = provider0;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
    }

    public static AccountsGroupingViewModelFactory create(javax.inject.Provider<accounts2.AccountApi> provider0, javax.inject.Provider<app.scheduler.SchedulerProvider> provider1, javax.inject.Provider<app.errors2.DefaultErrorHandler> provider2, javax.inject.Provider<analytics2.Analytics> provider3, javax.inject.Provider<app.auth.UserService2> provider4, javax.inject.Provider<app.accounts.summary.AccountSummaryBuilder> provider5) {
        return new AccountsGroupingViewModelFactory(provider0, provider1, provider2, provider3, provider4, provider5);
    }

    @Override
    public app.accounts.grouping3.AccountsGroupingViewModel get() {
        // Each call reads all six providers in order, from provider0 to provider5, and returns a
        // new view model. Two calls give two separate instances even when the providers return the
        // same objects.
        return new app.accounts.grouping3.AccountsGroupingViewModel(provider0.get(), provider1.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get());
    }
}
