/*
 * Has no state. It gets NtbStepActions from ApplicationModule.provideApplicationService,
 * forwarding its four arguments in order and returning the result through eu.e_2.e.
 */
package app.di10;

import app.ntb.NtbRepository;
import app.ntb2.NtbStepActions;
import app.session.NtbSessionManager;

public  final class ProvideNtbStepActionsFactory  {
    public static NtbStepActions provideNtbStepActions(
            ApplicationModule instance,
            fu.u_2 scheduler,
            Gu.a_2<String> stringProvider,
            NtbRepository ntbRepository,
            NtbSessionManager sessionManager) {
        return eu.e_2.e(instance.provideApplicationService(scheduler, stringProvider, ntbRepository, sessionManager));
    }
}
