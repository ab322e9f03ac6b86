/*
 * Builds the account closure injector that AccountClosureActivity and its step fragments use. The
 * builder falls back to a new AccountClosureModule when none is given, but has no default for the
 * AppComponent. The injector keeps only those two values and asks them again on each call. The
 * activity and IneligibleScenariosFragment2 each get a ViewModelFactory that builds the view model
 * through accountClosureViewModel, which in turn takes a new navigator from the module each time.
 */
package cards.mapper;

import accountclosure.AccountClosureNavigator;
import accountclosure.ineligible.ClosureOnlyAccountFragment;
import accountclosure.ineligible.EligibilityCheckFragment;
import accountclosure.ineligible.EligibleScenariosFragment;
import accountclosure.ineligible.IneligibleScenariosFragment;
import accountclosure.ineligible.IneligibleScenariosFragment2;
import accountclosure.ineligible.NegativeBalanceFragment;
import accountclosure.ineligible.SavingsClosureSuccessFragment;
import accountclosure.ineligible.SavingsSelectPayingToFragment;

import app.accountclosure.AccountClosureViewModel;
import app.accountclosure.di.AccountClosureInjector;
import app.accountclosure.di.AccountClosureModule;
import app.di.AppComponent;
import app.factory2.AuthenticatorMandatoryHelper;
import app.util3.ViewModelFactory;

import au.com.valrevan.accountclosure.view.activity.AccountClosureActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.Preconditions;

/**
 * The account closure component that AccountClosureActivity builds and its step fragments inject
 * through: the activity's view model factory makes AccountClosureViewModel from the app component and
 * AccountClosureModule's flow navigator; each fragment gets the fields it declares.
 */
public final class DaggerAccountClosureInjector {
  /**
   * This is the entry point for building the injector; the Builder constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AccountClosureModule accountClosureModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder accountClosureModule(AccountClosureModule accountClosureModule) {
      this.accountClosureModule = Preconditions.checkNotNull(accountClosureModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * An unset module is replaced by a new AccountClosureModule, so callers may leave it out; the
     * app component has no such default and is passed to checkBuilderRequirement before the
     * injector is made.
     */
    public AccountClosureInjector build() {
      if (accountClosureModule == null) {
        accountClosureModule = new AccountClosureModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new AccountClosureInjectorImpl(accountClosureModule, appComponent);
    }
  }

  /**
   * Holds only the module and the app component; every provider method below asks them again on
   * each call, and this class keeps no instances of its own.
   */
  private static final class AccountClosureInjectorImpl implements AccountClosureInjector {
    private final AccountClosureModule accountClosureModule;

    private final AppComponent appComponent;

    AccountClosureInjectorImpl(AccountClosureModule accountClosureModule, AppComponent appComponent) {
      this.accountClosureModule = accountClosureModule;
      this.appComponent = appComponent;
    }

    /**
     * The module's createPresenter yields the AccountClosureNavigator, built from analytics and
     * the app schedulers; each view model that is built gets a new one.
     */
    AccountClosureNavigator accountClosureNavigator() {
      return Preconditions.checkNotNullFromProvides(accountClosureModule.createPresenter(Preconditions.checkNotNullFromComponent(appComponent.analytics()), Preconditions.checkNotNullFromComponent(appComponent.appSchedulers())));
    }

    /**
     * The constructor takes fourteen arguments in this order, and the tenth is the navigator from
     * accountClosureNavigator while the rest come from the app component. A change to the view
     * model's constructor means this argument list has to be reordered to match.
     */
    AccountClosureViewModel accountClosureViewModel() {
      return new AccountClosureViewModel(Preconditions.checkNotNullFromComponent(appComponent.analytics()), Preconditions.checkNotNullFromComponent(appComponent.appSchedulers()), Preconditions.checkNotNullFromComponent(appComponent.accountApi()), Preconditions.checkNotNullFromComponent(appComponent.userService2()), Preconditions.checkNotNullFromComponent(appComponent.marketplaceRepository()), Preconditions.checkNotNullFromComponent(appComponent.paymentMandateRepository()), Preconditions.checkNotNullFromComponent(appComponent.featureFlags()), Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()), Preconditions.checkNotNullFromComponent(appComponent.paymentManager()), accountClosureNavigator(), Preconditions.checkNotNullFromComponent(appComponent.tokenProvider()), Preconditions.checkNotNullFromComponent(appComponent.timeProvider()), Preconditions.checkNotNullFromComponent(appComponent.cacheInvalidator()), Preconditions.checkNotNullFromComponent(appComponent.mBankingMacUserAccountEnvironment()));
    }

    ViewModelFactory<AccountClosureViewModel> viewModelFactory() {
      // The factory is given a method reference, not a built view model, so no
      // AccountClosureViewModel is made here; each call to viewModelFactory returns a new factory.
      return new ViewModelFactory<>(this::accountClosureViewModel);
    }

    @Override
    public void injectAccountClosureActivity(AccountClosureActivity instance) {
      // The eight BaseActivity fields come first, then the activity's own navigator and view model
      // factory.
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      instance.mBankingAppNavigator = Preconditions.checkNotNullFromComponent(appComponent.intentNavigator());
      // This factory is a separate instance from the one given to IneligibleScenariosFragment2,
      // though both build the view model through accountClosureViewModel.
      instance.viewModelFactory = viewModelFactory();
    }

    @Override
    public void injectIneligibleSavingsFragment(IneligibleScenariosFragment2 instance) {
      // This fragment takes the resource provider as its string source, and gets its own view
      // model factory.
      instance.stringProvider = Preconditions.checkNotNullFromComponent(appComponent.resourceProvider());
      instance.analytics = Preconditions.checkNotNullFromComponent(appComponent.analytics());
      instance.viewModelProvider = viewModelFactory();
      instance.appNavigator = Preconditions.checkNotNullFromComponent(appComponent.intentNavigator());
      instance.resourceHelper = Preconditions.checkNotNullFromComponent(appComponent.featureFlags());
    }

    @Override
    public void injectAccountClosureSuccessFragment(SavingsClosureSuccessFragment instance) {
      // The success screen takes only the time provider.
      instance.kronosRepository = Preconditions.checkNotNullFromComponent(appComponent.timeProvider());
    }

    @Override
    public void injectEligibleScenariosFragment(EligibleScenariosFragment instance) {
      // A new AuthenticatorMandatoryHelper is built for each injection, from the device management
      // repository and the authenticator app provider.
      instance.authenticatorMandatoryHelper = new AuthenticatorMandatoryHelper(Preconditions.checkNotNullFromComponent(appComponent.deviceManagementRepository()), Preconditions.checkNotNullFromComponent(appComponent.authenticatorAppProvider()));
      instance.navigator = Preconditions.checkNotNullFromComponent(appComponent.intentNavigator());
    }

    @Override
    public void injectOnlyAccountFragment(ClosureOnlyAccountFragment instance) {
    }

    @Override
    public void injectEligibilityCheckFragment(EligibilityCheckFragment instance) {
    }

    @Override
    public void injectNegativeBalanceFragment(NegativeBalanceFragment instance) {
    }

    @Override
    public void injectIneligibleScenariosFragment(IneligibleScenariosFragment instance) {
      // Unlike the savings variant, this fragment gets no view model factory; it takes the intent
      // navigator as well as the app navigator.
      instance.stringProvider = Preconditions.checkNotNullFromComponent(appComponent.resourceProvider());
      instance.mBankingAppNavigator = Preconditions.checkNotNullFromComponent(appComponent.intentNavigator());
      instance.navigator = Preconditions.checkNotNullFromComponent(appComponent.appNavigator());
      instance.analytics = Preconditions.checkNotNullFromComponent(appComponent.analytics());
      instance.appNav = Preconditions.checkNotNullFromComponent(appComponent.intentNavigator());
      instance.features = Preconditions.checkNotNullFromComponent(appComponent.featureFlags());
    }

    @Override
    public void injectAccountClosureSelectPayingToFragment(SavingsSelectPayingToFragment instance) {
    }
  }
}
