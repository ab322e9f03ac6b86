/*
 * Has no state. It turns a FlowController, an NtbRepository, an NtbSessionManager, Analytics, a
 * fu.u_2 value and a string value into an NtbFlowPresenter2 by calling
 * ApplicationModule.provideApplicationFlowPresenter, and returns the result through eu.e_2.e.
 */
package app.di10;

import analytics2.Analytics;
import app.ntb.NtbRepository;
import app.ntb.flow.FlowController;
import app.ntb.presenter.NtbFlowPresenter2;
import app.session.NtbSessionManager;

public  final class ProvideNtbFlowPresenterFactory  {
    public static NtbFlowPresenter2 provideNtbFlowPresenter(
            ApplicationModule instance,
            FlowController flowController,
            NtbRepository ntbRepository,
            NtbSessionManager sessionManager,
            Analytics analytics,
            fu.u_2 scheduler,
            Gu.a_2<String> stringProvider) {
        return eu.e_2.e(instance.provideApplicationFlowPresenter(flowController, ntbRepository, sessionManager, analytics, scheduler, stringProvider));
    }
}
