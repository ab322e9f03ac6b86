/*
 * Wires an AccountSelectionActivity from two sources: an AppComponent that supplies shared
 * app-wide objects and an AccountSelectionModule that builds the screen's presenter. Callers get a
 * Builder, set both inputs and call build to obtain an AccountSelectionInjector; calling inject on
 * it then fills the activity's fields. The built component keeps both inputs for its lifetime and
 * asks the factory for an AccountPickerPresenter on every inject call.
 */
package app.inject.marketplace;

import static eu.e_2.a;
import static eu.e_2.b;
import static eu.e_2.d;

import app.di.AppComponent;

import au.com.valrevan.marketplace.catalogue.view.activity.AccountSelectionActivity;

import au.com.valrevan.view.ActivityFieldInjector;

import app.catalogue.injection.AccountSelectionActivityInjector;

import app.giftcard.AccountPickerPresenter;

public final class AccountSelectionComponent {

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;
    private AccountSelectionModule dependencies;

    private Builder() {
    }

    /**
     * Each setter passes its argument through b before storing it and returns this, so calls
     * chain; a later call replaces an earlier value.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = b(appComponent);
      return this;
    }

    public Builder setDependencies(AccountSelectionModule dependencies) {
      this.dependencies = b(dependencies);
      return this;
    }

    /**
     * Both inputs go to a together with their class before the component is made; the AppComponent
     * is not read until inject runs.
     */
    public AccountSelectionInjector build() {
      a(dependencies, AccountSelectionModule.class);
      a(appComponent, AppComponent.class);

      return new AccountSelectionComponentImpl(dependencies, appComponent);
    }
  }

  private static final class AccountSelectionComponentImpl
      implements AccountSelectionInjector {
    private final AppComponent appComponent;
    private final AccountSelectionModule dependencies;

    private final AccountSelectionComponentImpl self = this;

    AccountSelectionComponentImpl(AccountSelectionModule dependencies, AppComponent appComponent) {
      this.appComponent = appComponent;
      this.dependencies = dependencies;
    }

    @Override
    public void inject(AccountSelectionActivity accountSelectionActivity) {
      injectActivity(accountSelectionActivity);
    }

    /**
     * Reads the marketplace repository, main scheduler and analytics from appComponent, each
     * through d, and hands them with the module to AccountSelectionFactory.
     */
    AccountPickerPresenter createViewModel() {
      return AccountSelectionFactory.create(
          dependencies, d(appComponent.marketplaceRepository()), d(appComponent.mainScheduler()), d(appComponent.analytics()));
    }

    /**
     * Fills the eight shared activity fields first and sets the presenter last, then returns the
     * same instance it was given.
     */
    private AccountSelectionActivity injectActivity(AccountSelectionActivity instance) {
      ActivityFieldInjector.injectRouter(instance, d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, d(appComponent.imageLoader()));
      AccountSelectionActivityInjector.injectViewModel(instance, createViewModel());
      return instance;
    }
  }
}
