/*
 * Has no state. It gets NtbStepActions from NtbModule.provideStringsRepository. Its parameters put
 * NtbRepository before the string value, the reverse of the ApplicationModule helper, and are
 * forwarded as received.
 */
package app.di10;

import app.ntb.NtbRepository;
import app.ntb2.NtbStepActions;
import app.session.NtbSessionManager;

public  final class ProvideSecondaryNtbStepActionsFactory  {
    public static NtbStepActions provideSecondaryNtbStepActions(
            NtbModule instance,
            fu.u_2 scheduler,
            NtbRepository ntbRepository,
            Gu.a_2<String> stringProvider,
            NtbSessionManager sessionManager) {
        return eu.e_2.e(instance.provideStringsRepository(scheduler, ntbRepository, stringProvider, sessionManager));
    }
}
