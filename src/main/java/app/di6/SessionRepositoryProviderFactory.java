/*
 * Builds the BaseStepPresenter for OpenAccountFragment by forwarding eight arguments unchanged to
 * SavingsModule.provideProfileCheckPresenter. These include both resource types, the parent's
 * ResourceProvider and then the ApplicationResourceProvider, plus an NtbStepActions that
 * AppComponent builds just before each call. A null result throws NullPointerException.
 */
package app.di6;

import analytics2.Analytics;

import app.errors2.MacErrorInspector;

import app.ntb.NtbRepository;

import app.ntb.presenter.BaseStepPresenter;

import app.ntb2.NtbStepActions;

import app.session.AppEnvironment;

import app.util3.ResourceProvider;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

import dagger.internal.Preconditions;

import fu.Scheduler;

public final class SessionRepositoryProviderFactory {
    public static BaseStepPresenter provideSessionRepositoryProvider(SavingsModule savingsModule, Analytics analytics, Scheduler scheduler, AppEnvironment appEnvironment, NtbStepActions ntbStepActions, MacErrorInspector macErrorInspector, NtbRepository ntbRepository, ResourceProvider resourceProvider, ApplicationResourceProvider applicationResourceProvider) {
        return Preconditions.checkNotNullFromProvides(
                savingsModule.provideProfileCheckPresenter(analytics, scheduler, appEnvironment, ntbStepActions, macErrorInspector, ntbRepository, resourceProvider, applicationResourceProvider));
    }
}
