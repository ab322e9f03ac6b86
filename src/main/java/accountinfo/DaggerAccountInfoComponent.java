/*
 * Wires the account info screen and the term deposit change-details screen from the app
 * component's bindings. A caller sets the app component and a presenter factory on the Builder,
 * then calls build. Each inject call first fills the shared BaseActivity fields and then the
 * screen's own fields. The account info presenter is not held by the component: it is built anew
 * from the factory on every injection.
 */
package accountinfo;

import app.account.factory.AccountDetailsPresenterFactory;
import app.account.factory.AccountInfoInjector;
import app.account.inject.TermDepositChangeDetailsInjector;
import app.di.AppComponent;

import au.com.valrevan.accountv2.view.activity.AccountInfoActivity;
import au.com.valrevan.accountv2.view.activity.TermDepositChangeDetailsMessageActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import accountdetails.AccountDetailsPresenterBase;

import eu.Preconditions;

/**
 * The account info screen's component: builder(), then appComponent and the screen's
 * {@link AccountDetailsPresenterFactory} (the account and the options from the intent), then build.
 * The presenter is made by the factory from the app component's repositories; the term deposit
 * change-details screen, which the account info screen opens, is injected by the same component.
 */
public final class DaggerAccountInfoComponent {
  /**
   * Each call returns a new, empty Builder, so builders are never shared between screens.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;
    private AccountDetailsPresenterFactory accountDetailsPresenterFactory;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // The setter returns the builder so calls can be chained before build.
      this.appComponent = Preconditions.b(appComponent);
      return this;
    }

    public Builder accountDetailsPresenterFactory(AccountDetailsPresenterFactory factory) {
      this.accountDetailsPresenterFactory = Preconditions.b(factory);
      return this;
    }

    /** The same as accountDetailsPresenterFactory, as the term deposit screen names it. */
    public Builder presenterFactory(AccountDetailsPresenterFactory factory) {
      // Both setter names write the same field, so the one called last wins.
      return accountDetailsPresenterFactory(factory);
    }

    public AccountInfoComponentImpl build() {
      // Only appComponent is passed to this check. The factory is passed on as set, so a build
      // without either factory setter leaves factory null, and presenter() then throws a
      // NullPointerException on its first use.
      Preconditions.a(appComponent, AppComponent.class);
      return new AccountInfoComponentImpl(appComponent, accountDetailsPresenterFactory);
    }
  }

  public static final class AccountInfoComponentImpl implements AccountInfoInjector {
    private final AppComponent appComponent;
    private final AccountDetailsPresenterFactory factory;

    AccountInfoComponentImpl(AppComponent appComponent, AccountDetailsPresenterFactory factory) {
      this.appComponent = appComponent;
      this.factory = factory;
    }

    /**
     * Fills the fields that every BaseActivity reads. Both inject paths call it before their
     * screen-specific fields are set.
     */
    private void injectBase(au.com.valrevan.view.BaseActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.d(appComponent.imageLoader()));
    }

    /**
     * Builds a new presenter on each call by handing the factory 22 app-component bindings by
     * position. Their order must match createPresenter's parameter order.
     */
    private AccountDetailsPresenterBase presenter() {
      return factory.createPresenter(
          Preconditions.d(appComponent.getContext()),
          Preconditions.d(appComponent.transactionRepositoryImpl()),
          Preconditions.d(appComponent.statementRepository()),
          Preconditions.d(appComponent.accountApi()),
          Preconditions.d(appComponent.cdrRepository()),
          Preconditions.d(appComponent.userRepository()),
          Preconditions.d(appComponent.termDepositRepository()),
          Preconditions.d(appComponent.addressModel()),
          Preconditions.d(appComponent.displayEmailModel()),
          Preconditions.d(appComponent.paymentManager()),
          Preconditions.d(appComponent.mainScheduler()),
          Preconditions.d(appComponent.ioScheduler()),
          Preconditions.d(appComponent.statementErrorMessages()),
          Preconditions.d(appComponent.featureFlags()),
          Preconditions.d(appComponent.analytics()),
          Preconditions.d(appComponent.intentNavigator()),
          Preconditions.d(appComponent.keyValueStore2()),
          Preconditions.d(appComponent.timeProvider()),
          Preconditions.d(appComponent.dorveNoHelpChecker()),
          Preconditions.d(appComponent.repaymentRepository()),
          Preconditions.d(appComponent.miawRepository()),
          Preconditions.d(appComponent.cardService()));
    }

    /**
     * Convenience overloads that let a caller pass either activity type to the same name.
     */
    public void inject(AccountInfoActivity activity) {
      injectAccountInfo(activity);
    }

    public void inject(TermDepositChangeDetailsMessageActivity activity) {
      injectTermDepositChangeDetails(activity);
    }

    @Override
    public void injectAccountInfo(AccountInfoActivity instance) {
      // The base fields are injected before the screen-specific fields.
      injectBase(instance);
      // presenter() runs here, so each injection of an AccountInfoActivity gets its own presenter
      // instance.
      app.account.inject.AccountInfoInjector.injectAccountInfoModel(instance, presenter());
      app.account.inject.AccountInfoInjector.injectHelper(instance, Preconditions.d(appComponent.featureFlags()));
      app.account.inject.AccountInfoInjector.injectPresenter(instance, Preconditions.d(appComponent.intentNavigator()));
    }

    @Override
    public void injectTermDepositChangeDetails(TermDepositChangeDetailsMessageActivity instance) {
      // The change-details screen gets no presenter from the factory, only the base fields plus a
      // navigator and feature flags.
      injectBase(instance);
      TermDepositChangeDetailsInjector.injectPresenter(instance, Preconditions.d(appComponent.intentNavigator()));
      TermDepositChangeDetailsInjector.injectHelper(instance, Preconditions.d(appComponent.featureFlags()));
    }
  }
}
