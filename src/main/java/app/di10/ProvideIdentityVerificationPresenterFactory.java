/*
 * Has no state. It builds an IdentityVerificationPresenter by forwarding seven arguments,
 * unchanged and in order, to ApplicationModule.provideOfferPresenter, and returns the result
 * through eu.e_2.e.
 */
package app.di10;

import analytics2.Analytics;
import app.clock.TimeProvider;
import app.errors2.MacErrorInspector;
import app.ntb.NtbRepository;
import app.ntb.presenter.IdentityVerificationPresenter;

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider;

public  final class ProvideIdentityVerificationPresenterFactory  {
    /**
     * Like the error page and TFN helpers, this needs an ApplicationResourceProvider that has
     * already been built.
     */
    public static IdentityVerificationPresenter provideIdentityVerificationPresenter(
            ApplicationModule instance,
            Analytics analytics,
            fu.u_2 scheduler,
            MacErrorInspector macErrorInspector,
            NtbRepository ntbRepository,
            ApplicationResourceProvider applicationResourceProvider,
            TimeProvider timeProvider,
            Gu.a_2<String> stringProvider) {
        return eu.e_2.e(instance.provideOfferPresenter(analytics, scheduler, macErrorInspector, ntbRepository, applicationResourceProvider, timeProvider, stringProvider));
    }
}
