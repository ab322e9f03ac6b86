/*
 * Builds the account details screen's injector. The Builder stores an app component and an
 * AccountComponentFactory, and build() returns AccountDetailsComponentImpl behind the
 * AccountDetailsActivityInjector interface. Each injectAccountDetails call first sets the base
 * activity fields, then the tooltip models, flags and navigator. After that it creates one layout
 * manager and hands it to both the onboarding handler and the transactions presenter. Values flow
 * from appComponent into the factory's create methods, and from there into the
 * AccountDetailsInjector setters.
 */
package app.account.factory;

import accountitems.TransactionListMapper;
import app.account.inject.AccountDetailsInjector;
import app.di.AppComponent;

import au.com.valrevan.accountv2.model.AccountSearchTooltipModel;
import au.com.valrevan.accountv2.model.TransactionBalanceSettingTooltipModel;
import au.com.valrevan.accountv2.view.activity.AccountDetailsActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.Preconditions;

/**
 * The account details screen's component: builder(), then appComponent, then build to get the
 * {@link AccountDetailsActivityInjector}. The tooltip models are built as
 * AccountComponentFactory's createSearchTooltipModel and createBalanceSettingTooltipModel build
 * them, from the app's encrypted repository and scheduler provider.
 */
public final class DaggerAccountDetailsComponent {
  /**
   * Each call returns a new, empty Builder, so separate screens never share builder state.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private AccountComponentFactory accountComponentFactory;

    private Builder() {
    }

    /**
     * A repeated call replaces the stored component, and returning this lets the calls chain.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.b(appComponent);
      return this;
    }

    /** The screen's module: the factory around the account that the screen shows. */
    public Builder accountComponentFactory(AccountComponentFactory accountComponentFactory) {
      this.accountComponentFactory = Preconditions.b(accountComponentFactory);
      return this;
    }

    /**
     * The declared return type is the interface, so callers see only injectAccountDetails and not
     * the implementation's helpers.
     */
    public AccountDetailsActivityInjector build() {
      Preconditions.a(appComponent, AppComponent.class);
      Preconditions.a(accountComponentFactory, AccountComponentFactory.class);
      return new AccountDetailsComponentImpl(appComponent, accountComponentFactory);
    }
  }

  /**
   * Nothing is cached: each injection asks appComponent again and builds new tooltip models.
   */
  private static final class AccountDetailsComponentImpl implements AccountDetailsActivityInjector {
    /**
     * Both inputs are held for the component's lifetime, and every injection reads its values from
     * them again.
     */
    private final AppComponent appComponent;

    private final AccountComponentFactory factory;

    AccountDetailsComponentImpl(AppComponent appComponent, AccountComponentFactory factory) {
      this.appComponent = appComponent;
      this.factory = factory;
    }

    /**
     * Returns the same instance it was given after setting its fields in a fixed order. That order
     * is: base activity fields, search tooltip, feature flags, navigator, balance tooltip, then
     * the onboarding handler and the presenter.
     */
    private AccountDetailsActivity injectActivity(AccountDetailsActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.d(appComponent.router()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.d(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.d(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.d(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.d(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.d(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.d(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.d(appComponent.imageLoader()));
      // searchTooltipModel() constructs a new model on every call, so each injected activity gets
      // its own.
      AccountDetailsInjector.injectSearchTooltipModel(instance, searchTooltipModel());
      AccountDetailsInjector.injectFeatureFlagManager(instance, Preconditions.d(appComponent.featureFlags()));
      AccountDetailsInjector.injectBankingAppNavigator(instance, Preconditions.d(appComponent.intentNavigator()));
      AccountDetailsInjector.injectBalanceSettingTooltipModel(instance, balanceSettingTooltipModel());
      // One layout manager a screen: the presenter and the onboarding handler build the same list.
      TransactionListMapper layoutManager = factory.createLayoutManager(appComponent.paymentPermissionSource(),
          appComponent.featureFlags(), appComponent.reportService(), appComponent.keyValueStore2(), appComponent.appEnvironment());
      // The handler receives uiScheduler before ioScheduler, which is the same positional order
      // the presenter below uses.
      AccountDetailsInjector.injectOnBoardingHandler(instance, factory.createOnBoardingHandler(
          appComponent.accountDetailsScreenToolTipModel(), appComponent.uiScheduler(), appComponent.ioScheduler(),
          appComponent.featureFlags(), layoutManager));
      // The presenter takes twenty-four arguments by position. layoutManager is the tenth, and it
      // is the same object the onboarding handler received above.
      AccountDetailsInjector.injectPresenter(instance, factory.createTransactionsPresenter(
          appComponent.transactionRepositoryImpl(), appComponent.uiScheduler(), appComponent.ioScheduler(),
          appComponent.analytics(), appComponent.paymentPermissionSource(), appComponent.statementErrorMessages(),
          appComponent.paymentManager(), appComponent.searchModel(), appComponent.accountApi(), layoutManager,
          appComponent.featureFlags(), appComponent.keyValueStore2(), appComponent.phoneInfoProvider(),
          appComponent.intentNavigator(), appComponent.inAppCardService(), appComponent.offerRepository(),
          appComponent.userService2(), appComponent.offsetApi(), appComponent.cardService(),
          appComponent.homeLoanRepository(), appComponent.timeProvider(), appComponent.marketplaceService(),
          appComponent.repaymentRepository(), appComponent.miawRepository()));
      return instance;
    }

    /**
     * This is the interface entry point. The instance that injectActivity returns is not used
     * here.
     */
    @Override
    public void injectAccountDetails(AccountDetailsActivity accountDetailsActivity) {
      injectActivity(accountDetailsActivity);
    }

    /**
     * Both tooltip models take the encrypted repository and the scheduler provider in the same
     * order, but each call builds a separate new object.
     */
    AccountSearchTooltipModel searchTooltipModel() {
      return new AccountSearchTooltipModel(Preconditions.d(appComponent.encryptedRepository()), Preconditions.d(appComponent.schedulerProvider()));
    }

    TransactionBalanceSettingTooltipModel balanceSettingTooltipModel() {
      return new TransactionBalanceSettingTooltipModel(Preconditions.d(appComponent.encryptedRepository()), Preconditions.d(appComponent.schedulerProvider()));
    }
  }
}
