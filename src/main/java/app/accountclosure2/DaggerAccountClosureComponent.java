/*
 * Builds the card-closure screen's injector. The Builder stores the closure module and the app
 * component, and build() checks that both were set before it returns AccountClosureComponentImpl.
 * inject sets the base activity fields first, then the presenter, the navigator and the flags.
 * presenter() passes six app-component values to the module's createPresenter each time it runs.
 */
package app.accountclosure2;

import app.closure.injection.CreditCardClosureInjector;
import app.creditcard.closure.BaseCreditCardClosePresenter;
import app.di.AppComponent;

import au.com.valrevan.creditcardaccountclosure.view.activity.CreditCardAccountClosureActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.Preconditions;

/**
 * The card-closure component that CreditCardAccountClosureActivity builds: the app component and
 * AccountClosureModule (the account being closed) make its presenter, and CreditCardClosureInjector
 * sets its fields. Nothing is cached.
 */
public final class DaggerAccountClosureComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AccountClosureModule accountClosureModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * checkNotNull rejects a null argument immediately, so a null module fails here rather than
     * later at build().
     */
    public Builder accountClosureModule(AccountClosureModule accountClosureModule) {
      this.accountClosureModule = Preconditions.checkNotNull(accountClosureModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the class that was never set.
     * The module is checked first, so if neither was set the error names AccountClosureModule.
     */
    public AccountClosureComponent build() {
      Preconditions.checkBuilderRequirement(accountClosureModule, AccountClosureModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new AccountClosureComponentImpl(accountClosureModule, appComponent);
    }
  }

  /**
   * Keeps both inputs for its whole lifetime and stores none of the values they provide.
   */
  private static final class AccountClosureComponentImpl implements AccountClosureComponent {
    private final AccountClosureModule accountClosureModule;

    private final AppComponent appComponent;

    AccountClosureComponentImpl(AccountClosureModule accountClosureModule, AppComponent appComponent) {
      this.accountClosureModule = accountClosureModule;
      this.appComponent = appComponent;
    }

    /**
     * Runs once per inject, so each activity gets a presenter newly requested from the module.
     * checkNotNullFromProvides fails if createPresenter returns null, and each argument fails if
     * the app component returns null for it.
     */
    BaseCreditCardClosePresenter presenter() {
      return Preconditions.checkNotNullFromProvides(accountClosureModule.createPresenter(Preconditions.checkNotNullFromComponent(appComponent.mainScheduler()), Preconditions.checkNotNullFromComponent(appComponent.analytics()), Preconditions.checkNotNullFromComponent(appComponent.getContext()), Preconditions.checkNotNullFromComponent(appComponent.accountApi()), Preconditions.checkNotNullFromComponent(appComponent.timeProvider()), Preconditions.checkNotNullFromComponent(appComponent.userService2())));
    }

    @Override
    public void inject(CreditCardAccountClosureActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      CreditCardClosureInjector.setPresenter(instance, presenter());
      CreditCardClosureInjector.setAppNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
      CreditCardClosureInjector.setFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
    }
  }
}
