/*
 * Builds the TfnPresenter for ApplicationSubmitFragment by passing the ui scheduler, analytics and
 * resource provider to SavingsModule.provideLauncherPresenter. It throws NullPointerException if
 * that returns null.
 */
package app.di6;

import analytics2.Analytics;

import app.ntb.presenter.TfnPresenter;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

import dagger.internal.Preconditions;

import fu.Scheduler;

public final class SessionProviderFactory {
    public static TfnPresenter provideSessionProvider(SavingsModule savingsModule, Scheduler scheduler, Analytics analytics, ApplicationResourceProvider applicationResourceProvider) {
        return Preconditions.checkNotNullFromProvides(savingsModule.provideLauncherPresenter(scheduler, analytics, applicationResourceProvider));
    }
}
