/*
 * Has no state. It builds a TfnPresenter from NtbModule.provideAccountsDependency, passing a
 * fu.u_2 value, Analytics and an ApplicationResourceProvider in that order, and returns the result
 * through eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.TfnPresenter;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

import analytics2.Analytics;

public  final class ProvideSecondaryTfnPresenterFactory  {
    public static TfnPresenter provideSecondaryTfnPresenter(
            NtbModule instance,
            fu.u_2 scheduler,
            Analytics analytics,
            ApplicationResourceProvider applicationResourceProvider) {
        return eu.e_2.e(instance.provideAccountsDependency(scheduler, analytics, applicationResourceProvider));
    }
}
