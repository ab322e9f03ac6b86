/*
 * Has no state. provideErrorPagePresenter passes six dependencies, in the order received, to
 * ApplicationModule.provideUserPresenter and returns the ErrorPagePresenter through eu.e_2.e.
 */
package app.di10;

import analytics2.Analytics;
import app.auth.UserService2;
import app.errors2.MacErrorInspector;
import app.ntb.NtbRepository;
import app.ntb.presenter.ErrorPagePresenter;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public  final class ProvideErrorPagePresenterFactory  {
    public static ErrorPagePresenter provideErrorPagePresenter(
            ApplicationModule instance,
            Analytics analytics,
            fu.u_2 scheduler,
            UserService2 userService,
            NtbRepository ntbRepository,
            ApplicationResourceProvider applicationResourceProvider,
            MacErrorInspector macErrorInspector) {
        return eu.e_2.e(instance.provideUserPresenter(analytics, scheduler, userService, ntbRepository, applicationResourceProvider, macErrorInspector));
    }
}
