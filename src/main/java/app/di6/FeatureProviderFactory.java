/*
 * Builds the SearchablePresenter that AppComponent injects into ApplicationStatusFragment. It
 * passes the ui scheduler, analytics, user service and resource provider unchanged to
 * SavingsModule.provideUserStepPresenter, and a null return throws NullPointerException.
 */
package app.di6;

import app.auth.UserService2;

import app.ntb.presenter.SearchablePresenter;

import analytics2.Analytics;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

import dagger.internal.Preconditions;

import fu.Scheduler;

public final class FeatureProviderFactory {
    public static SearchablePresenter provideFeatureProvider(SavingsModule savingsModule, Scheduler scheduler, Analytics analytics, UserService2 userService, ApplicationResourceProvider applicationResourceProvider) {
        return Preconditions.checkNotNullFromProvides(savingsModule.provideUserStepPresenter(scheduler, analytics, userService, applicationResourceProvider));
    }
}
