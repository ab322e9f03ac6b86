/*
 * Builds the TaxResidencyPresenter2 for SavingsApplicationErrorFragment by forwarding all seven
 * arguments, in the same order, to SavingsModule.provideForeignTaxPresenter. AppComponent supplies
 * the ui scheduler and the flow controller from flowControllerProvider. A null result throws
 * NullPointerException from checkNotNullFromProvides.
 */
package app.di6;

import app.auth.UserService2;

import app.errors2.MacErrorInspector;

import app.ntb.flow.FlowController;

import app.ntb.presenter.TaxResidencyPresenter2;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

import analytics2.Analytics;

import dagger.internal.Preconditions;

import fu.Scheduler;

import app.core.FeatureFlags;

public final class ConfigProviderFactory {
    public static TaxResidencyPresenter2 provideConfigProvider(SavingsModule savingsModule, Scheduler scheduler, Analytics analytics, FeatureFlags featureFlags, UserService2 userService, MacErrorInspector macErrorInspector, FlowController flowController, ApplicationResourceProvider applicationResourceProvider) {
        return Preconditions.checkNotNullFromProvides(savingsModule.provideForeignTaxPresenter(scheduler, analytics, featureFlags, userService, macErrorInspector, flowController, applicationResourceProvider));
    }
}
