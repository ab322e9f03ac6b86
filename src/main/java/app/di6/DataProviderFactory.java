/*
 * Forwards analytics, the ui scheduler, the error inspector and the resource provider to
 * SavingsModule.provideErrorHandlingPresenter, throwing NullPointerException on a null result.
 * AppComponent injects the resulting BaseAccountPresenter into ApplicationReviewFragment.
 */
package app.di6;

import analytics2.Analytics;

import app.errors2.MacErrorInspector;

import app.ntb.presenter.BaseAccountPresenter;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

import dagger.internal.Preconditions;

import fu.Scheduler;

public final class DataProviderFactory {
    public static BaseAccountPresenter provideDataProvider(SavingsModule savingsModule, Analytics analytics, Scheduler scheduler, MacErrorInspector macErrorInspector, ApplicationResourceProvider applicationResourceProvider) {
        return Preconditions.checkNotNullFromProvides(savingsModule.provideErrorHandlingPresenter(analytics, scheduler, macErrorInspector, applicationResourceProvider));
    }
}
