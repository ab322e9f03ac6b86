/*
 * Supplies AddWhichMacToAuthenticatorActivity with its dependencies from one AppComponent. Builder
 * stores the AppComponent, and build() returns a ComponentImpl that chains providers at
 * construction. A macUserAccountRepository() lookup deferred to get() feeds
 * MacAccountsRepositoryFactory, whose result passes through MacAccountsPresenterFactory and
 * AssistedViewModelFactoryDelegate and finally AssistedViewModelFactoryImpl. injectAddWhichMac
 * sets eight shared activity fields from AppComponent, then sets the view model from the end of
 * that chain.
 */
package app.di5;

import app.di.AppComponent;
import app.util3.AssistedViewModelFactoryDelegate;
import app.util3.AssistedViewModelFactoryImpl;
import app.util3.SavedStateFactory;
import au.com.valrevan.banking.login.view.activity.AddWhichMacToAuthenticatorActivity;
import au.com.valrevan.view.ActivityFieldInjector;
import editprofile.viewmodel.MacAccountsPresenterFactory;
import editprofile.viewmodel.MacAccountsRepositoryFactory;
import eu.e_2;
import eu.f_2;
import app.account.MacUserAccountRepository;

public final class AddWhichMacComponent {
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
     * Call setModule first. build() hands module and AppComponent.class to e_2.a, then makes a new
     * ComponentImpl, so each build() yields its own provider chain.
     */
    public AddWhichMacInjector build() {
      e_2.a(module, AppComponent.class);
      return new ComponentImpl(module);
    }
  }

  private static final class ComponentImpl implements AddWhichMacInjector {
    private final AppComponent appComponent;

    private final ComponentImpl componentImpl = this;

    f_2<MacUserAccountRepository> activityProvider;

    MacAccountsRepositoryFactory repositoryProvider;

    f_2<Object> presenterProvider;

    AssistedViewModelFactoryDelegate<Object> viewModelFactory;

    f_2<SavedStateFactory.Factory<Object>> injectorProvider;

    ComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
      initialize(appComponent);
    }

    /**
     * Each line passes the provider made on the line before into the next factory, so the order is
     * fixed: moving a line up would pass a field that is still null.
     */
    private void initialize(final AppComponent appComponent) {
      this.activityProvider = new MacUserAccountRepositoryProvider(appComponent);
      this.repositoryProvider = MacAccountsRepositoryFactory.create(activityProvider);
      this.presenterProvider = MacAccountsPresenterFactory.create(repositoryProvider);
      this.viewModelFactory = AssistedViewModelFactoryDelegate.create(presenterProvider);
      this.injectorProvider = AssistedViewModelFactoryImpl.create(viewModelFactory);
    }

    @Override
    public void injectAddWhichMac(AddWhichMacToAuthenticatorActivity addWhichMacToAuthenticatorActivity) {
      injectAddWhichMacToAuthenticatorActivity(addWhichMacToAuthenticatorActivity);
    }

    private AddWhichMacToAuthenticatorActivity injectAddWhichMacToAuthenticatorActivity(
        AddWhichMacToAuthenticatorActivity instance) {
      // Every value is requested from appComponent through e_2.d at injection time, so injecting
      // twice calls these AppComponent methods twice.
      ActivityFieldInjector.injectRouter(instance, e_2.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, e_2.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, e_2.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, e_2.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, e_2.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, e_2.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, e_2.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, e_2.d(appComponent.imageLoader()));
      // The view model comes from the end of the chain built in initialize, and get() runs once
      // per injection.
      app.injectors.AddWhichMacInjector.setViewModel(instance, injectorProvider.get());
      return instance;
    }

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
  }
}
