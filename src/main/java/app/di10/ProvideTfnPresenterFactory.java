/*
 * Has no state. It builds a TfnPresenter through ApplicationModule.provideUiPresenter with the
 * same three arguments, in the same order, as the NtbModule helper, and returns the result through
 * eu.e_2.e.
 */
package app.di10;

import app.ntb.presenter.TfnPresenter;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

import analytics2.Analytics;

public  final class ProvideTfnPresenterFactory  {
    public static TfnPresenter provideTfnPresenter(
            ApplicationModule instance,
            fu.u_2 scheduler,
            Analytics analytics,
            ApplicationResourceProvider applicationResourceProvider) {
        return eu.e_2.e(instance.provideUiPresenter(scheduler, analytics, applicationResourceProvider));
    }
}
