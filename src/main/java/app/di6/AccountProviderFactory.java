/*
 * Adapts SavingsModule.provideApplicationFlowPresenter for the component.
 * AppComponent.taxResidencyPresenter calls provideAccountProvider once per AccountTypeFragment
 * injection, and a null module result raises NullPointerException.
 */
package app.di6;

import analytics2.Analytics;

import app.ntb.presenter.TaxResidencyPresenter;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

import dagger.internal.Preconditions;

import fu.Scheduler;

public final class AccountProviderFactory {
    public static TaxResidencyPresenter provideAccountProvider(SavingsModule savingsModule, Scheduler scheduler, Analytics analytics, ApplicationResourceProvider applicationResourceProvider) {
        return Preconditions.checkNotNullFromProvides(savingsModule.provideApplicationFlowPresenter(scheduler, analytics, applicationResourceProvider));
    }
}
