/*
 * Has no state. It builds a UserAccountService by forwarding thirteen dependencies, unchanged and
 * in order, to NtbModule.provideUserAccountService, and returns its result through eu.e_2.e.
 */
package app.di10;

import analytics2.Analytics;
import app.account.MacUserAccountRepository;
import app.auth.UserService2;
import app.di.AppComponentFactory;
import app.errors2.MacErrorInspector;
import app.errors5.MacErrorMessages;
import app.ntb.NtbRepository;
import app.ntb.presenter.UserAccountService;
import app.offers.OfferRepository;
import app.session.NtbSessionManager;
import app.useraccount.UserAccountManager;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.repository.user.repository.AuthorisationRepository;

public  final class ProvideUserAccountServiceFactory  {
    /**
     * The module method shares this method's name and takes the same thirteen values without the
     * module instance, so adding a dependency means changing both parameter lists together and
     * keeping their order aligned.
     */
    public static UserAccountService provideUserAccountService(
            NtbModule instance,
            UserService2 userService,
            UserAccountManager userAccountManager,
            fu.u_2 scheduler,
            Analytics analytics,
            NtbRepository ntbRepository,
            OfferRepository offerRepository,
            MacErrorMessages macErrorMessages,
            MacErrorInspector macErrorInspector,
            AuthorisationRepository authorisationRepository,
            AppComponentFactory appComponentFactory,
            MBankingMacUserAccountEnvironment mBankingMacUserAccountEnvironment,
            MacUserAccountRepository macUserAccountRepository,
            NtbSessionManager sessionManager) {
        return eu.e_2.e(instance.provideUserAccountService(userService, userAccountManager, scheduler, analytics, ntbRepository, offerRepository, macErrorMessages, macErrorInspector, authorisationRepository, appComponentFactory, mBankingMacUserAccountEnvironment, macUserAccountRepository, sessionManager));
    }
}
