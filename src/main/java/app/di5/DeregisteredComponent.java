/*
 * Supplies two activities, AppResetKeySigningErrorActivity and DeregisteredProfileErrorActivity,
 * with dependencies from one AppComponent. At construction, ComponentImpl makes providers that put
 * off each AppComponent call until get(), and feeds them to MacAccountsViewModelFactory and
 * MacAccountUnlinkViewModelFactory. Each inject method sets the eight shared activity fields, then
 * gives the activity a new ViewModelFactory around the matching provider. The key-signing screen
 * gets the accounts view model; the deregistered screen gets the unlink view model and also
 * receives intentNavigator().
 */
package app.di5;

import app.auth.UserService2;
import app.biometric2.ViewModelFactory;
import app.di.AppComponent;
import app.di.AppComponentFactory;
import app.injectors.AppResetKeySigningErrorInjector;
import app.injectors.DeregisteredProfileErrorInjector;
import au.com.valrevan.banking.login.view.activity.AppResetKeySigningErrorActivity;
import au.com.valrevan.banking.login.view.activity.DeregisteredProfileErrorActivity;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.view.ActivityFieldInjector;
import editprofile.viewmodel.MacAccountUnlinkViewModel;
import editprofile.viewmodel.MacAccountUnlinkViewModelFactory;
import editprofile.viewmodel.MacAccountsViewModel;
import editprofile.viewmodel.MacAccountsViewModelFactory;
import eu.b_2;
import eu.e_2;
import eu.f_2;
import app.account.MacUserAccountRepository;

public final class DeregisteredComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent module;

    private Builder() {
    }

    public Builder setModule(AppComponent module) {
      this.module = e_2.b(module);
      return this;
    }

    /**
     * Call setModule first. module goes with AppComponent.class to e_2.a, and every build()
     * creates a separate ComponentImpl.
     */
    public ErrorActivityInjector build() {
      e_2.a(module, AppComponent.class);
      return new ComponentImpl(module);
    }
  }

  private static final class ComponentImpl implements ErrorActivityInjector {
    private final AppComponent appComponent;

    private final ComponentImpl componentImpl = this;

    f_2<MacUserAccountRepository> macUserAccountRepositoryProvider;

    f_2<AppComponentFactory> appComponentFactoryProvider;

    f_2<MacAccountsViewModel> macAccountsViewModelProvider;

    f_2<MBankingMacUserAccountEnvironment> environmentProvider;

    f_2<UserService2> userServiceProvider;

    f_2<MacAccountUnlinkViewModel> macAccountUnlinkViewModelProvider;

    ComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
      initialize(appComponent);
    }

    /**
     * appComponentFactoryProvider is created first because both view model factories take it. The
     * environment, repository and user service providers must likewise exist before the unlink
     * factory is created, since it reads all four fields.
     */
    private void initialize(final AppComponent appComponent) {
      this.appComponentFactoryProvider = new AppComponentFactoryProvider(appComponent);
      this.macAccountsViewModelProvider = MacAccountsViewModelFactory.create(appComponentFactoryProvider);
      this.environmentProvider = new MBankingMacUserAccountEnvironmentProvider(appComponent);
      this.macUserAccountRepositoryProvider = new MacUserAccountRepositoryProvider(appComponent);
      this.userServiceProvider = new UserServiceProvider(appComponent);
      // The unlink view model gets four providers: environment, MacUserAccountRepository, user
      // service, and the AppComponentFactory provider it shares with the accounts view model.
      this.macAccountUnlinkViewModelProvider = MacAccountUnlinkViewModelFactory.create(environmentProvider, macUserAccountRepositoryProvider, userServiceProvider, appComponentFactoryProvider);
    }

    @Override
    public void injectAppResetKeySigningError(
        AppResetKeySigningErrorActivity appResetKeySigningErrorActivity) {
      injectAppResetKeySigningErrorActivity(appResetKeySigningErrorActivity);
    }

    @Override
    public void injectDeregisteredProfileError(
        DeregisteredProfileErrorActivity deregisteredProfileErrorActivity) {
      injectDeregisteredProfileErrorActivity(deregisteredProfileErrorActivity);
    }

    private AppResetKeySigningErrorActivity injectAppResetKeySigningErrorActivity(
        AppResetKeySigningErrorActivity instance) {
      // Each value is requested through e_2.d at injection time, so a second injection calls these
      // AppComponent methods again.
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      // A new ViewModelFactory is made per injection, but it wraps the provider built once in
      // initialize.
      AppResetKeySigningErrorInjector.setViewModel(instance, macAccountsViewModelFactory());
      return instance;
    }

    private DeregisteredProfileErrorActivity injectDeregisteredProfileErrorActivity(
        DeregisteredProfileErrorActivity instance) {
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      DeregisteredProfileErrorInjector.setViewModel(instance, macAccountUnlinkViewModelFactory());
      // Only this screen also receives intentNavigator(), set after its view model factory.
      DeregisteredProfileErrorInjector.setSession(instance, e_2.d(appComponent.intentNavigator()));
      return instance;
    }

    /**
     * Passes the provider through b_2.b before wrapping it. The two factory methods differ only in
     * which provider they take.
     */
    ViewModelFactory<MacAccountsViewModel> macAccountsViewModelFactory() {
      return new ViewModelFactory<MacAccountsViewModel>(b_2.b(macAccountsViewModelProvider));
    }

    ViewModelFactory<MacAccountUnlinkViewModel> macAccountUnlinkViewModelFactory() {
      return new ViewModelFactory<MacAccountUnlinkViewModel>(b_2.b(macAccountUnlinkViewModelProvider));
    }

    /**
     * appComponentFactory() is called on each get(), so the lookup runs when a view model is
     * built, not when the component is.
     */
    private static final class AppComponentFactoryProvider implements f_2<AppComponentFactory> {
      private final AppComponent appComponent;

      AppComponentFactoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AppComponentFactory get() {
        return e_2.d(appComponent.appComponentFactory());
      }
    }

    /**
     * Defers environment() the same way; only the unlink view model factory reads it.
     */
    private static final class MBankingMacUserAccountEnvironmentProvider implements f_2<MBankingMacUserAccountEnvironment> {
      private final AppComponent appComponent;

      MBankingMacUserAccountEnvironmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MBankingMacUserAccountEnvironment get() {
        return e_2.d(appComponent.environment());
      }
    }

    /**
     * Defers macUserAccountRepository(); this component uses it only for the unlink view model.
     */
    private static final class MacUserAccountRepositoryProvider implements f_2<MacUserAccountRepository> {
      private final AppComponent appComponent;

      MacUserAccountRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MacUserAccountRepository get() {
        return e_2.d(appComponent.macUserAccountRepository());
      }
    }

    /**
     * Only the unlink view model factory in initialize reads this provider.
     */
    private static final class UserServiceProvider implements f_2<UserService2> {
      private final AppComponent appComponent;

      UserServiceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      /**
       * The UserService2 handed out here comes from appComponent.userRepository().
       */
      @Override
      public UserService2 get() {
        return e_2.d(appComponent.userRepository());
      }
    }
  }
}
