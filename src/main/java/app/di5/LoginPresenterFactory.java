/*
 * Obtains an OnBoardingPresenter from PresenterModule.provideOnBoardingPresenter, passing fourteen
 * dependencies and failing with a NullPointerException if the module returns null. The
 * PinValidator among them is of the type RouterFactory obtains from the same module's
 * providePinSetupHelper.
 */
package app.di5;

import analytics2.Analytics;
import app.auth.UserService2;
import app.di.AppComponentFactory;
import app.location.LocationConsentStore;
import app.session.SessionManager;
import app.token.TokenProvider;
import app.util3.ResourceProvider;
import au.com.valrevan.banking.login.presenter.OnBoardingPresenter;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.repository.user.repository.AuthorisationRepository;
import eu.Factory;
import dagger.internal.Preconditions;
import fu.Scheduler;
import app.account.MacUserAccountRepository;
import app.core.KeyValueStore2;
import app.core.PinValidator;

public final class LoginPresenterFactory implements Factory<OnBoardingPresenter> {
  /**
   * Every parameter except the module goes to provideOnBoardingPresenter in exactly the declared
   * order. Adding a dependency therefore means changing both this signature and the module method.
   */
  public static OnBoardingPresenter provide(
          PresenterModule module, UserService2 userRepository,
          AppComponentFactory appComponentFactory,
          MacUserAccountRepository macUserAccountRepository,
          MBankingMacUserAccountEnvironment mBankingMacUserAccountEnvironment,
          DeviceManagementRepository deviceManagementRepository,
          AuthorisationRepository authorisationRepository,
          Scheduler scheduler,
          Analytics analytics,
          PinValidator pinValidator,
          SessionManager sessionManager,
          KeyValueStore2 preferenceStore,
          TokenProvider tokenProvider,
          ResourceProvider resourceProvider,
          LocationConsentStore locationConsentStore) {
    // OnBoardingPresenterModule has a method with the same name, used by
    // UserSessionServiceFactory. This call targets PresenterModule's version, which returns an
    // OnBoardingPresenter.
    return Preconditions.checkNotNullFromProvides(module.provideOnBoardingPresenter(
            userRepository,
            appComponentFactory,
            macUserAccountRepository,
            mBankingMacUserAccountEnvironment,
            deviceManagementRepository,
            authorisationRepository,
            scheduler,
            analytics,
            pinValidator,
            sessionManager,
            preferenceStore,
            tokenProvider,
            resourceProvider,
            locationConsentStore));
  }
}
