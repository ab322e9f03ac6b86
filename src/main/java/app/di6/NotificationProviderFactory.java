/*
 * Builds the ApplicationListPresenter for SelectJointAccountHolderFragment by passing analytics,
 * the ui scheduler, both APIs and the resource provider to
 * SavingsModule.provideOffsetStepPresenter. Here analytics precedes the scheduler, unlike several
 * sibling factories. A null result throws NullPointerException.
 */
package app.di6;

import accounts2.AccountApi;

import analytics2.Analytics;

import app.ntb.presenter.ApplicationListPresenter;

import app.offset.OffsetApi;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

import dagger.internal.Preconditions;

import fu.Scheduler;

public final class NotificationProviderFactory {
    public static ApplicationListPresenter provideNotificationProvider(SavingsModule savingsModule, Analytics analytics, Scheduler scheduler, OffsetApi offsetApi, AccountApi accountApi, ApplicationResourceProvider applicationResourceProvider) {
        return Preconditions.checkNotNullFromProvides(savingsModule.provideOffsetStepPresenter(analytics, scheduler, offsetApi, accountApi, applicationResourceProvider));
    }
}
