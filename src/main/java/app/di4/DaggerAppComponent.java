/*
 * Builds an object graph and uses it to fill the injectable fields of activities and fragments.
 * The builder takes a required AppComponent and an optional DashboardModule and returns a
 * ComponentImpl, whose constructor creates its provider objects in two passes. Small adapter
 * classes forward to AppComponent, and those adapters feed view model factory providers. Each
 * public inject method delegates to a private helper that calls static injector setters on the
 * instance it is given. Some values are read from AppComponent at the moment of injection and
 * others come from the stored providers. The DoubleCheck-wrapped direct debit factory is the one
 * view model factory object shared by every screen this component injects.
 */
package app.di4;

import accounts2.AccountApi;

import app.accountclosure.AccountClosureViewModel2;
import app.accountclosure.AccountClosureViewModelFactory;
import app.accountclosure.injection.AccountClosureActivityInjector;
import app.closure.AccountClosureInstructionSource;

import app.accounts.grouping3.AccountsGroupingViewModel;
import app.accounts.grouping.AccountsGroupingViewModelFactory;
import app.accounts.summary.AccountSummaryBuilder;
import app.accounts.grouping.AccountsGroupingInjector;

import analytics2.Analytics;

import app.auth.OnboardingStepSource;
import app.auth.UserService2;

import app.carloan.repayment.CarLoanViewModel;
import app.carloan.CarLoanViewModelFactory;
import carloan.inject.CarLoanDirectDebitInjector;
import carloan.directdebit.CarLoanDirectDebitTileFragment;
import app.carloan.tile.CarLoanTileInjector;

import app.livechat.helpoptions.DorveNoHelpChecker;

import app.di.AppComponent;

import app.core.FeatureFlags;
import app.crypto2.CryptographyManager;

import app.scheduler.SchedulerProvider;

import app.creditcard.repayment.CreditCardRepaymentViewModel;
import app.creditcard.CreditCardRepaymentViewModelFactory;
import injection.RepaymentSetters;

import dashboard4.DefaultHiddenItemStore;
import app.dashboard.widget.DashboardItemsMapper;
import app.dashboard.presenter.HomePresenter;
import dashboard.inject.DashboardInjector;
import app.dashboard.presenter.StatsPresenter;

import app.directdebit.addpayee.AddNewPayeeFragment;
import app.directdebit.addpayee.DdAddPayeeFragmentInjector;
import app.directdebit.addpayee.DdConfirmationFragment;
import app.directdebit.addpayee.DdConfirmationFragmentInjector;
import app.directdebit.addpayee.DDPollingProgressFragment;
import app.directdebit.addpayee.DdPollingProgressFragmentInjector;
import app.directdebit.addpayee.DdSuccessFragment;
import app.directdebit.addpayee.DdSuccessFragmentInjector;
import app.directdebit.addpayee.DdAccountSelectionFragment;
import app.directdebit.addpayee.DirectDebitAccountFragmentInjector;
import app.directdebit.addpayee.DirectDebitTileFragment;
import app.directdebit.addpayee.DirectDebitTileFragmentInjector;
import app.directdebit.addpayee.MyHlDirectDebitFragment;
import app.directdebit.addpayee.MyHlDirectDebitFragmentInjector;
import app.directdebit.injection.DirectDebitActivityInjector;
import app.directdebit.payee.AccountSelectionFragmentInjector;
import app.directdebit.payee.AddNewPayeeFragment_MembersInjector;
import carloan.directdebit2.AddPayeeFragment;
import app.directdebit.payee.AddPayeeFragmentInjector;
import carloan.directdebit2.MyDirectDebitsFragment;
import app.directdebit.payee.PayeeIntroFragmentInjector;
import carloan.directdebit2.DirectDebitSuccessFragment;
import app.directdebit.payee.PayeeSuccessFragmentInjector;
import carloan.directdebit2.AccountSelectionFragment;

import app.directdebit2.AddPayeeViewModel;
import app.directdebit2.ChannelFactory;
import app.directdebit2.ComponentFactory;
import app.directdebit2.DdConfirmViewModel;
import app.directdebit2.DdPollingProgressViewModel;
import app.directdebit2.DirectDebitSuccessViewModel;
import app.directdebit2.DirectDebitTileViewModel;
import app.directdebit2.DirectDebitTileViewModelFactory;
import app.directdebit2.DirectDebitViewModel;
import app.directdebit2.DirectDebitViewModel2;
import app.directdebit2.HomeLoanDirectDebitViewModel;
import app.directdebit2.MainViewModelFactory;
import app.directdebit2.ProcessorFactory;
import app.directdebit2.ProductPresenterFactory;
import app.directdebit2.RepositoryFactory;
import app.directdebit2.SessionFactory;

import app.errors2.DefaultErrorHandler;

import home.HomePageViewModel;
import home.HomePageViewModelFactory;
import home.MenuViewModel;
import home.MenuViewModelFactory;

import app.loyalty.reward.DashboardFragment;
import app.loyalty.reward.DashboardFragmentInjector;
import app.loyalty.reward.InsightsFragmentInjector;
import app.loyalty.reward.MenuFragment;
import app.loyalty.reward.MenuFragmentInjector;

import app.notification.service.NotificationService2;
import npp.NppService2;
import app.offers.OfferRepository;
import app.payee3.PayeeRepository;
import app.preference.PreferenceRepository;
import repayment2.RepaymentRepository;
import app.data.EncryptedRepository;
import serialization2.Serializer;
import app.session.SessionManager;
import app.clock.TimeProvider;

import app.transactiontags.TransactionTagsFactory;
import app.transactiontags.TransactionTagsModule;
import app.transactions.settings.TransactionListSettingsDialogFragment;
import app.transactiontags.view.TransactionTagsFragmentInjector;

import trip.geofence.TripRepository;

import app.util3.ViewModelLazy;
import app.util3.ResourceProvider;
import app.util3.SavedStateFactory;
import app.util3.ScopedProvider;
import app.util3.ViewModelFactory;
import app.util3.ViewModelFactory2;

import app.wallpaper.WallpaperActivityInjector;
import app.wallpaper.WallpaperInjector;

import app.wealth.WealthRepository;
import whatsnew2.WhatsNewRepository;

import au.com.valrevan.account.view.activity.AccountsGroupingActivity;
import au.com.valrevan.accountclosure.view.activity.DefaultAccountClosureActivity;
import au.com.valrevan.carloan.activity.CarLoanDirectDebitActivity;
import au.com.valrevan.creditcard.repayment.RepaymentTileFragment;
import au.com.valrevan.dashboard.model.hint.DashboardOnBoardingHandler;
import au.com.valrevan.dashboard.view.activity.DashboardActivity;
import au.com.valrevan.dashboard.view.activity.InsightsActivity;
import au.com.valrevan.dashboard.view.fragment.InsightsFragment;
import au.com.valrevan.miawrepository.aichat.MiawRepository;
import au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl;
import au.com.valrevan.repository.feedback.model.FeedbackRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.ui.directdebit.activity.DirectDebitActivity;
import au.com.valrevan.view.ActivityFieldInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds no state of its own; builder() is its only entry point, and all wiring lives in the nested
 * Builder and ComponentImpl classes.
 */
public final class DaggerAppComponent {
  /**
   * Returns a new Builder on every call, so two callers never share half-configured builder state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two inputs for one ComponentImpl; nothing is validated or built until build()
   * runs.
   */
  @SuppressWarnings({"KotlinInternal", "KotlinInternalInJava"})
  public static final class Builder {
    // Optional. It stays null unless the setter is called, and build() fills it in if needed.
    private DashboardModule dashboardModule;

    // Required. build() fails if this is still null.
    private AppComponent appComponent;

    // Rejects null at once with a NullPointerException from checkNotNull rather than deferring it
    // to build(). Calling it twice keeps the second module.
    public Builder dashboardModule(final DashboardModule dashboardModule) {
      this.dashboardModule = Preconditions.checkNotNull(dashboardModule);
      return this;
    }

    // Same null rule as the module setter. The AppComponent passed here becomes the source for
    // every adapter provider and direct lookup in the component.
    public Builder appComponent(final AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    // Checks the required input and then creates the component, whose constructor eagerly creates
    // all provider objects before returning.
    public ApplicationComponent build() {
      // The default module is stored back into the builder field. A second build() on the same
      // builder therefore reuses that same DashboardModule instance instead of making a new one.
      if (this.dashboardModule == null) {
        this.dashboardModule = new DashboardModule();
      }
      // Throws IllegalStateException when appComponent was never set, so a missing parent
      // component surfaces at build time, not at the first injection.
      Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
      return new ComponentImpl(dashboardModule, appComponent);
    }

    // Private so that instances can only come from DaggerAppComponent.builder().
    private Builder() {
    }
  }

  /**
   * Implements the component interface. Its provider fields are assigned once during construction
   * and only read afterwards by the inject and factory methods.
   */
  @SuppressWarnings({"KotlinInternal", "KotlinInternalInJava"})
  private static final class ComponentImpl implements ApplicationComponent {
    // Package-private and non-final because they are assigned inside the two initialize methods,
    // not in field initializers. A field read before its initialize step ran would still be null.
    Provider<RepaymentRepository> repaymentRepositoryProvider;
    Provider<DdConfirmViewModel> ddConfirmViewModelProvider;
    Provider<DdPollingProgressViewModel> ddPollingProgressViewModelProvider;
    Provider<DirectDebitSuccessViewModel> directDebitSuccessViewModelProvider;
    Provider<PayeeRepository> payeeRepositoryProvider;
    Provider<AddPayeeViewModel> addPayeeViewModelProvider;
    Provider<CreditCardRepaymentViewModel> creditCardRepaymentViewModelProvider;
    Provider<WealthRepository> wealthRepositoryProvider;
    Provider<AccountClosureInstructionSource> accountClosureInstructionSourceProvider;
    Provider<AccountClosureViewModel2> accountClosureViewModelProvider;
    Provider<SessionManager> sessionManagerProvider;
    Provider<MBankingMacUserAccountEnvironment> macUserAccountEnvironmentProvider;
    Provider<NppService2> nppServiceProvider;
    Provider<String> environmentNameProvider;
    Provider<OnboardingStepSource> onboardingStepSourceProvider;
    Provider<TripRepository> tripRepositoryProvider;
    Provider<OfferRepository> offerRepositoryProvider;
    Provider<FeedbackRepository> feedbackRepositoryProvider;
    Provider<WhatsNewRepository> whatsNewRepositoryProvider;
    Provider<DorveNoHelpChecker> dorveNoHelpCheckerProvider;
    Provider<MiawRepository> miawRepositoryProvider;
    Provider<MenuViewModel> menuViewModelProvider;
    // Held as a plain object, not a Provider. It is created once in initializeSecond and then only
    // passed to TransactionTagsFactory.create.
    TransactionTagsModule transactionTagsModule;
    Provider<Object> transactionTagsFactoryProvider;
    // Built from transactionTagsFactoryProvider and then wrapped by ScopedProvider.scoped to
    // produce savedStateFactoryProvider.
    ViewModelLazy<Object> assistedFactoryMap;
    Provider<SavedStateFactory.Factory<Object>> savedStateFactoryProvider;
    Provider<UserService2> userServiceProvider;
    Provider<NotificationService2> notificationServiceProvider;
    Provider<FeatureFlags> featureFlagsProvider;
    Provider<SchedulerProvider> schedulerProviderProvider;
    Provider<Analytics> analyticsProvider;
    Provider<HomePageViewModel> homePageViewModelProvider;
    Provider<AccountApi> accountApiProvider;
    Provider<DefaultErrorHandler> defaultErrorHandlerProvider;
    Provider<AccountSummaryBuilder> accountSummaryBuilderProvider;
    Provider<AccountsGroupingViewModel> accountsGroupingViewModelProvider;
    Provider<DirectDebitViewModel> directDebitViewModelProvider;
    Provider<ViewModelFactory2<DirectDebitViewModel>> directDebitViewModelFactoryProvider;
    Provider<TimeProvider> timeProviderProvider;
    Provider<PreferenceRepository> preferenceRepositoryProvider;
    Provider<EncryptedRepository> encryptedRepositoryProvider;
    Provider<app.core.SchedulerProvider> tooltipPreferencesProvider;
    Provider<ToolTipModelImpl> toolTipModelProvider;
    Provider<CarLoanViewModel> carLoanViewModelProvider;
    Provider<DirectDebitTileViewModel> directDebitTileViewModelProvider;
    Provider<ResourceProvider> resourceProviderProvider;
    Provider<HomeLoanDirectDebitViewModel> homeLoanDirectDebitViewModelProvider;
    Provider<DirectDebitViewModel2> directDebitViewModel2Provider;
    Provider<Serializer> serializerProvider;

    private final ComponentImpl componentImpl = this;

    // Read directly by the private inject and provision methods. Values fetched through it at
    // injection time bypass the provider fields entirely.
    private final AppComponent appComponent;

    // Passed as the first argument to every *Factory.provide call below, so all dashboard-related
    // objects come from this one module instance.
    private final DashboardModule dashboardModule;

    // The two final fields are assigned before the initialize calls. The initialize methods
    // themselves work only from the parameters.
    ComponentImpl(DashboardModule dashboardModuleParam, AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
      this.dashboardModule = dashboardModuleParam;
      // initializeFirst must run before initializeSecond, because the second pass reads provider
      // fields such as analyticsProvider, resourceProviderProvider and toolTipModelProvider that
      // only the first pass sets.
      initializeFirst(dashboardModuleParam, appComponentParam);
      initializeSecond(dashboardModuleParam, appComponentParam);
    }

    // Creates the adapters and view model providers in dependency order. Each factory's create()
    // receives the field values as they are at that moment, so a provider must be assigned on an
    // earlier line than any create() that takes it.
    private void initializeFirst(DashboardModule dashboardModuleParam,
        AppComponent appComponentParam) {
      // Adapters like this one hold only the AppComponent reference and call it again on each
      // get(). They add no caching of their own.
      this.userServiceProvider = new UserServiceProvider(appComponentParam);
      this.notificationServiceProvider = new NotificationServiceProvider(appComponentParam);
      this.featureFlagsProvider = new FeatureFlagsProvider(appComponentParam);
      this.schedulerProviderProvider = new SchedulerProviderProvider(appComponentParam);
      // The assignment expression stores the adapter in analyticsProvider, and the same object is
      // kept as its concrete type in analyticsSource. Both names refer to one instance, so later
      // lines may use either.
      AnalyticsProvider analyticsSource = (AnalyticsProvider) (this.analyticsProvider = new AnalyticsProvider(appComponentParam));
      // HomePageViewModelFactory receives five providers. None of them is asked for a value here,
      // since they are only handed over for later get() calls.
      this.homePageViewModelProvider = HomePageViewModelFactory.create(userServiceProvider, notificationServiceProvider, featureFlagsProvider, schedulerProviderProvider, analyticsSource);
      this.accountApiProvider = new AccountApiProvider(appComponentParam);
      this.defaultErrorHandlerProvider = new DefaultErrorHandlerProvider(appComponentParam);
      // OnboardingFactory.create's result is stored as the AccountSummaryBuilder provider and also
      // cast to OnboardingFactory. The accounts grouping factory on the next line receives that
      // same object.
      OnboardingFactory onBoardingFactory = (OnboardingFactory) (this.accountSummaryBuilderProvider = OnboardingFactory.create(dashboardModuleParam, featureFlagsProvider));
      this.accountsGroupingViewModelProvider = AccountsGroupingViewModelFactory.create(accountApiProvider, schedulerProviderProvider, defaultErrorHandlerProvider, analyticsProvider, userServiceProvider, onBoardingFactory);
      // Two DoubleCheck layers. directDebitViewModelProvider yields one DirectDebitViewModel for
      // the component's lifetime, and the outer DoubleCheck makes
      // directDebitViewModelFactoryProvider.get() return one ViewModelFactory2 object, which the
      // shared-factory setters below all receive.
      this.directDebitViewModelFactoryProvider = DoubleCheck.provider(app.util3.ViewModelFactory2Factory.create(this.directDebitViewModelProvider = DoubleCheck.provider(ChannelFactory.create())));
      this.timeProviderProvider = new TimeProviderProvider(appComponentParam);
      this.preferenceRepositoryProvider = new PreferenceRepositoryProvider(appComponentParam);
      this.encryptedRepositoryProvider = new EncryptedRepositoryProvider(appComponentParam);
      // The adapter is stored in the field and kept locally as its concrete type, and it is passed
      // as the third argument to the tool tip model factory on the next line.
      TooltipPreferencesProvider tooltipPreferencesSource = (TooltipPreferencesProvider) (this.tooltipPreferencesProvider = new TooltipPreferencesProvider(appComponentParam));
      // dashboardModuleParam is captured here, so the tool tip model provider depends on the same
      // module the builder supplied or defaulted.
      ToolTipModelFactory toolTipFactory = (ToolTipModelFactory) (this.toolTipModelProvider = ToolTipModelFactory.create(dashboardModuleParam, encryptedRepositoryProvider, tooltipPreferencesSource));
      // toolTipFactory is the same object as toolTipModelProvider. The car loan, direct debit tile
      // and credit card repayment view models are therefore all built on one tool tip provider.
      this.carLoanViewModelProvider = CarLoanViewModelFactory.create(timeProviderProvider, analyticsProvider, preferenceRepositoryProvider, toolTipFactory);
      // This provider is not wrapped in DoubleCheck, so this line adds no caching. Any reuse of
      // view models happens inside the per-call ViewModelFactory lazies.
      this.directDebitTileViewModelProvider = DirectDebitTileViewModelFactory.create(timeProviderProvider, featureFlagsProvider, accountApiProvider, analyticsProvider, preferenceRepositoryProvider, toolTipModelProvider);
      this.homeLoanDirectDebitViewModelProvider = ProductPresenterFactory.create(resourceProviderProvider = new ResourceProviderProvider(appComponentParam), analyticsProvider, schedulerProviderProvider, timeProviderProvider, accountApiProvider);
      this.directDebitViewModel2Provider = MainViewModelFactory.create(analyticsProvider, resourceProviderProvider, schedulerProviderProvider, accountApiProvider);
      // Only read by the DdConfirmViewModel provider created two lines below.
      this.serializerProvider = new SerializerProvider(appComponentParam);
      // The repayment adapter is stored and also kept as its concrete type for ProcessorFactory.
      // initializeSecond reuses the same field for the polling progress view model.
      RepaymentRepositoryProvider repaymentRepositorySource = (RepaymentRepositoryProvider) (this.repaymentRepositoryProvider = new RepaymentRepositoryProvider(appComponentParam));
      // The argument order must match ProcessorFactory.create's parameter list. Several arguments
      // are providers of unrelated types, so a swap of two same-typed providers would compile but
      // wire the wrong source.
      this.ddConfirmViewModelProvider = ProcessorFactory.create(analyticsProvider, resourceProviderProvider, schedulerProviderProvider, serializerProvider, accountApiProvider, featureFlagsProvider, repaymentRepositorySource);
    }

    // Runs after initializeFirst and relies on its fields, including analyticsProvider,
    // schedulerProviderProvider, resourceProviderProvider, preferenceRepositoryProvider,
    // toolTipModelProvider, timeProviderProvider and accountApiProvider.
    private void initializeSecond(DashboardModule dashboardModuleParam,
        AppComponent appComponentParam) {
      // Reads repaymentRepositoryProvider, which initializeFirst has already set, so the confirm
      // and polling view models draw from one adapter.
      this.ddPollingProgressViewModelProvider = SessionFactory.create(repaymentRepositoryProvider, analyticsProvider);
      this.directDebitSuccessViewModelProvider = RepositoryFactory.create(analyticsProvider, resourceProviderProvider);
      // The payee adapter is kept as its concrete type and passed as the third argument to
      // ComponentFactory.create on the next line.
      PayeeRepositoryProvider payeeRepositorySource = (PayeeRepositoryProvider) (this.payeeRepositoryProvider = new PayeeRepositoryProvider(appComponentParam));
      this.addPayeeViewModelProvider = ComponentFactory.create(analyticsProvider, schedulerProviderProvider, payeeRepositorySource);
      // Reuses toolTipModelProvider and preferenceRepositoryProvider from the first pass, so the
      // credit card tile shares tool tip sourcing with the car loan and direct debit tiles.
      this.creditCardRepaymentViewModelProvider = CreditCardRepaymentViewModelFactory.create(analyticsProvider, preferenceRepositoryProvider, toolTipModelProvider);
      this.wealthRepositoryProvider = new WealthRepositoryProvider(appComponentParam);
      // closureProvider and accountClosureInstructionSourceProvider are one object. Only the
      // account closure view model factory consumes it.
      AccountClosureInstructionProvider closureProvider = (AccountClosureInstructionProvider) (this.accountClosureInstructionSourceProvider = new AccountClosureInstructionProvider(appComponentParam));
      this.accountClosureViewModelProvider = AccountClosureViewModelFactory.create(schedulerProviderProvider, wealthRepositoryProvider, closureProvider, timeProviderProvider);
      // This adapter and the ones after it exist to feed the menu view model. Each get() calls
      // AppComponent again, so scoping is whatever AppComponent applies.
      this.sessionManagerProvider = new SessionManagerProvider(appComponentParam);
      this.macUserAccountEnvironmentProvider = new MacUserEnvironmentProvider(appComponentParam);
      this.nppServiceProvider = new NppServiceProvider(appComponentParam);
      // Provides the environment name as a plain String. This is the only String binding in the
      // component, and it is consumed only by MenuViewModelFactory.
      this.environmentNameProvider = new StringProvider(appComponentParam);
      this.onboardingStepSourceProvider = new OnboardingStepSourceProvider(appComponentParam);
      this.tripRepositoryProvider = new TripRepositoryProvider(appComponentParam);
      this.offerRepositoryProvider = new OfferRepositoryProvider(appComponentParam);
      this.feedbackRepositoryProvider = new FeedbackRepositoryProvider(appComponentParam);
      this.whatsNewRepositoryProvider = new WhatsNewRepositoryProvider(appComponentParam);
      this.dorveNoHelpCheckerProvider = new DorveNoHelpCheckerProvider(appComponentParam);
      MiawRepositoryProvider miawProvider = (MiawRepositoryProvider) (this.miawRepositoryProvider = new MiawRepositoryProvider(appComponentParam));
      // Takes seventeen providers in positional order. They must all be assigned above this line,
      // and miawProvider is the same object just stored in miawRepositoryProvider.
      this.menuViewModelProvider = MenuViewModelFactory.create(analyticsProvider, userServiceProvider, sessionManagerProvider, macUserAccountEnvironmentProvider, featureFlagsProvider, nppServiceProvider, environmentNameProvider, onboardingStepSourceProvider, tripRepositoryProvider, offerRepositoryProvider, accountApiProvider, feedbackRepositoryProvider, whatsNewRepositoryProvider, resourceProviderProvider, dorveNoHelpCheckerProvider, miawProvider, schedulerProviderProvider);
      // Assisted factory chain that ends in the saved-state factory handed to the transaction tags screen.
      this.transactionTagsModule = TransactionTagsModule.create(analyticsProvider, userServiceProvider);
      // Receives the module object itself rather than a provider for it, so the module is shared
      // by whatever this factory produces.
      this.transactionTagsFactoryProvider = TransactionTagsFactory.create(transactionTagsModule);
      this.assistedFactoryMap = ViewModelLazy.create(transactionTagsFactoryProvider);
      this.savedStateFactoryProvider = ScopedProvider.scoped(assistedFactoryMap);
    }

    // The first eight setters are the same activity block found in every activity injector here.
    // Each value is fetched from AppComponent at this call rather than through a stored provider.
    private AccountsGroupingActivity injectAccountsGroupingActivityMembers(
        AccountsGroupingActivity instance) {
      // checkNotNullFromComponent throws NullPointerException when AppComponent returns null, so a
      // missing dependency fails while injecting, before the activity uses the field.
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      // Gets a fresh factory from accountsGroupingViewModelFactory(), so a recreated activity does
      // not reuse the previous instance's Lazy.
      AccountsGroupingInjector.injectViewModelFactory(instance, accountsGroupingViewModelFactory());
      return instance;
    }

    // Handles the DdConfirmationFragment type from carloan.directdebit2, which is distinct from
    // the imported addpayee DdConfirmationFragment. Both receive a ddConfirmViewModelFactory(),
    // but only the addpayee one also gets the shared direct debit factory.
    private carloan.directdebit2.DdConfirmationFragment injectAddNewPayeeMembers(carloan.directdebit2.DdConfirmationFragment instance) {
      AddNewPayeeFragment_MembersInjector.injectViewModel(instance, ddConfirmViewModelFactory());
      AddNewPayeeFragment_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      return instance;
    }

    // Sets analytics only, so this fragment has no view model factory from this component.
    private MyDirectDebitsFragment injectPayeeIntroMembers(MyDirectDebitsFragment instance) {
      PayeeIntroFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      return instance;
    }

    // Same eight-setter activity block as the other activities, followed by the car loan factory
    // and the intent navigator.
    private CarLoanDirectDebitActivity injectCarLoanDirectDebitMembers(
        CarLoanDirectDebitActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      // A separate factory from the one the car loan tile fragment gets, since
      // carLoanViewModelFactory() builds a new factory on each call.
      CarLoanDirectDebitInjector.injectViewModelFactory(instance, carLoanViewModelFactory());
      CarLoanDirectDebitInjector.injectAppConfigurationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
      return instance;
    }

    // Takes feature flags straight from AppComponent, while the view model inside the factory
    // reads them through its own providers.
    private CarLoanDirectDebitTileFragment injectCarLoanTileMembers(CarLoanDirectDebitTileFragment instance) {
      CarLoanTileInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      CarLoanTileInjector.injectViewModelFactory(instance, carLoanViewModelFactory());
      return instance;
    }

    // The repayment tile's view model factory is built on creditCardRepaymentViewModelProvider,
    // which shares the tool tip provider with the car loan tile.
    private RepaymentTileFragment injectRepaymentTileMembers(RepaymentTileFragment instance) {
      RepaymentSetters.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      RepaymentSetters.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      RepaymentSetters.injectViewModelFactory(instance, creditCardRepaymentViewModelFactory());
      return instance;
    }

    // Gets two factories: a per-injection one for the polling view model and the component-wide
    // shared one.
    private DDPollingProgressFragment injectDdPollingProgressMembers(DDPollingProgressFragment instance) {
      DdPollingProgressFragmentInjector.injectViewModelFactory(instance, ddPollingProgressViewModelFactory());
      // directDebitViewModelFactoryProvider.get() returns the same object on every call, so this
      // fragment and the other direct debit screens hold one shared factory.
      DdPollingProgressFragmentInjector.injectSharedViewModelFactory(instance, directDebitViewModelFactoryProvider.get());
      return instance;
    }

    // Builds the presenter and the onboarding handler by separate calls, and both of those call
    // hintHelper() again. This fragment therefore ends up with two DashboardItemsMapper results
    // from two provide calls.
    private DashboardFragment injectDashboardFragmentMembers(DashboardFragment instance) {
      WallpaperInjector.injectWallpaperProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.wallPaperPresenter()));
      // dashboardPresenter() pulls about thirty values from AppComponent when this runs. Any one
      // returning null throws here and leaves later setters uncalled.
      DashboardFragmentInjector.injectPresenter(instance, dashboardPresenter());
      DashboardFragmentInjector.injectOnBoardingHandler(instance, dashboardOnBoardingHandler());
      DashboardFragmentInjector.injectAppConfigurationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
      DashboardFragmentInjector.injectDashboardNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.lottieHelper()));
      DashboardFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      DashboardFragmentInjector.injectDashboardAnalytics(instance, dashboardAnalytics());
      return instance;
    }

    // Runs the shared activity block, then the wallpaper setter, then the dashboard-specific
    // setters. A failing lookup stops injection at that setter.
    private DashboardActivity injectDashboardActivityMembers(DashboardActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      WallpaperActivityInjector.injectWallpaperProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.wallPaperPresenter()));
      DashboardInjector.injectAppConfigurationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
      // The home page view model is built on first use from the providers wired in
      // initializeFirst, not from the AppComponent values read in this method.
      DashboardInjector.injectViewModelFactory(instance, homePageViewModelFactory());
      DashboardInjector.injectDashboardNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.lottieHelper()));
      DashboardInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      return instance;
    }

    // Uses directDebitViewModel2Factory(), the same kind of factory DdAccountSelectionFragment
    // gets, but each injection builds its own instance.
    private AccountSelectionFragment injectAccountSelectionMembers(
        AccountSelectionFragment instance) {
      AccountSelectionFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      AccountSelectionFragmentInjector.injectViewModelFactory(instance, directDebitViewModel2Factory());
      return instance;
    }

    // The hint manager and payee configuration come straight from AppComponent, while the view
    // model receives its payee repository through payeeRepositoryProvider.
    private AddPayeeFragment injectAddPayeeMembers(AddPayeeFragment instance) {
      AddPayeeFragmentInjector.injectHintManager(instance, Preconditions.checkNotNullFromComponent(appComponent.keyValueStore2()));
      AddPayeeFragmentInjector.injectPayeeConfiguration(instance, Preconditions.checkNotNullFromComponent(appComponent.payIdErrorHandler()));
      AddPayeeFragmentInjector.injectViewModelFactory(instance, addPayeeViewModelFactory());
      AddPayeeFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      return instance;
    }

    // The account closure view model is built from schedulerProviderProvider,
    // wealthRepositoryProvider, closureProvider and timeProviderProvider, which are set in both
    // initialize passes.
    private DefaultAccountClosureActivity injectDefaultAccountClosureMembers(
        DefaultAccountClosureActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      AccountClosureActivityInjector.injectViewModelFactory(instance, accountClosureViewModelFactory());
      AccountClosureActivityInjector.injectAppConfigurationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
      AccountClosureActivityInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      return instance;
    }

    // Gets the shared direct debit factory plus a per-injection DirectDebitViewModel2 factory.
    private DdAccountSelectionFragment injectDirectDebitAccountMembers(DdAccountSelectionFragment instance) {
      DirectDebitAccountFragmentInjector.injectSharedViewModelFactory(instance, directDebitViewModelFactoryProvider.get());
      DirectDebitAccountFragmentInjector.injectViewModelFactory(instance, directDebitViewModel2Factory());
      return instance;
    }

    // Gets the shared factory but no per-screen factory, so it reaches the DirectDebitViewModel
    // only through the shared ViewModelFactory2.
    private DirectDebitActivity injectDirectDebitActivityMembers(DirectDebitActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      // The same instance that the direct debit fragments receive, since the provider is
      // DoubleCheck-wrapped.
      DirectDebitActivityInjector.injectSharedViewModelFactory(instance, directDebitViewModelFactoryProvider.get());
      DirectDebitActivityInjector.injectAppConfigurationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
      return instance;
    }

    // Pairs a per-injection confirm view model factory with the component-wide shared factory.
    private DdConfirmationFragment injectDdConfirmationMembers(DdConfirmationFragment instance) {
      DdConfirmationFragmentInjector.injectViewModelFactory(instance, ddConfirmViewModelFactory());
      DdConfirmationFragmentInjector.injectSharedViewModelFactory(instance, directDebitViewModelFactoryProvider.get());
      return instance;
    }

    // AddNewPayeeFragment and AddPayeeFragment both call addPayeeViewModelFactory(), so each
    // injection gets its own factory and its own Lazy.
    private AddNewPayeeFragment injectDdAddPayeeMembers(AddNewPayeeFragment instance) {
      DdAddPayeeFragmentInjector.injectPayeeConfiguration(instance, Preconditions.checkNotNullFromComponent(appComponent.payIdErrorHandler()));
      DdAddPayeeFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      // Shared across the direct debit flow, unlike the addPayee factory on the next line.
      DdAddPayeeFragmentInjector.injectSharedViewModelFactory(instance, directDebitViewModelFactoryProvider.get());
      DdAddPayeeFragmentInjector.injectViewModelFactory(instance, addPayeeViewModelFactory());
      return instance;
    }

    // Its factory wraps directDebitTileViewModelProvider, which reads time, flags, accounts,
    // analytics, preferences and tool tips on each get.
    private DirectDebitTileFragment injectDirectDebitTileMembers(DirectDebitTileFragment instance) {
      DirectDebitTileFragmentInjector.injectViewModelFactory(instance, directDebitTileViewModelFactory());
      DirectDebitTileFragmentInjector.injectAppConfigurationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
      DirectDebitTileFragmentInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      return instance;
    }

    // Pairs the shared factory with a success view model factory built on analytics and resources.
    private DdSuccessFragment injectDdSuccessMembers(DdSuccessFragment instance) {
      DdSuccessFragmentInjector.injectSharedViewModelFactory(instance, directDebitViewModelFactoryProvider.get());
      DdSuccessFragmentInjector.injectViewModelFactory(instance, directDebitSuccessViewModelFactory());
      return instance;
    }

    // Its factory wraps the provider from ProductPresenterFactory, which needs
    // resourceProviderProvider to be assigned first in initializeFirst.
    private MyHlDirectDebitFragment injectMyHlDirectDebitMembers(MyHlDirectDebitFragment instance) {
      MyHlDirectDebitFragmentInjector.injectSharedViewModelFactory(instance, directDebitViewModelFactoryProvider.get());
      MyHlDirectDebitFragmentInjector.injectViewModelFactory(instance, homeLoanDirectDebitViewModelFactory());
      return instance;
    }

    // Gets only the shared activity block. Insights content reaches the app through
    // InsightsFragment's presenter instead.
    private InsightsActivity injectInsightsActivityMembers(InsightsActivity instance) {
      ActivityFieldInjector.injectRouter(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionManager()));
      ActivityFieldInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
      ActivityFieldInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      ActivityFieldInjector.injectNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.navigator()));
      ActivityFieldInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker()));
      ActivityFieldInjector.injectSettings(instance, Preconditions.checkNotNullFromComponent(appComponent.settings()));
      ActivityFieldInjector.injectLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.logger()));
      ActivityFieldInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.imageLoader()));
      return instance;
    }

    // insightsPresenter() calls hintHelper() again, so this fragment's mapper is separate from the
    // dashboard fragment's.
    private InsightsFragment injectInsightsFragmentMembers(InsightsFragment instance) {
      WallpaperInjector.injectWallpaperProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.wallPaperPresenter()));
      InsightsFragmentInjector.injectPresenter(instance, insightsPresenter());
      InsightsFragmentInjector.injectAppConfigurationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
      InsightsFragmentInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      return instance;
    }

    // Of the values set here, only the view model factory goes through the stored providers. The
    // rest are fetched from AppComponent at this call.
    private MenuFragment injectMenuFragmentMembers(MenuFragment instance) {
      MenuFragmentInjector.injectViewModelFactory(instance, menuViewModelFactory());
      MenuFragmentInjector.injectAppConfigurationHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()));
      MenuFragmentInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
      MenuFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      MenuFragmentInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(appComponent.sessionManager()));
      MenuFragmentInjector.injectMenuNavigator(instance, Preconditions.checkNotNullFromComponent(appComponent.phoneInfoProvider()));
      return instance;
    }

    // Sets analytics only, so no view model factory is injected here.
    private DirectDebitSuccessFragment injectPayeeSuccessMembers(DirectDebitSuccessFragment instance) {
      PayeeSuccessFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
      return instance;
    }

    // Calls savedStateFactoryProvider.get() at each injection and passes on whatever the scoped
    // provider returns.
    private TransactionListSettingsDialogFragment injectTransactionTagsMembers(TransactionListSettingsDialogFragment instance) {
      TransactionTagsFragmentInjector.injectSavedStateFactory(instance, savedStateFactoryProvider.get());
      return instance;
    }

    // Calls accountSummaryBuilder() and the two HintOptions and HintSettings provide methods
    // afresh each time. It reads four values from AppComponent, including the context, which
    // throws if null.
    DashboardItemsMapper hintHelper() {
      return HintHelperFactory.provide(dashboardModule, accountSummaryBuilder(), HintOptionsFactory.provide(dashboardModule), HintSettingsFactory.provide(dashboardModule), Preconditions.checkNotNullFromComponent(appComponent.sessionManager()), Preconditions.checkNotNullFromComponent(appComponent.featureFlags()), Preconditions.checkNotNullFromComponent(appComponent.keyValueStore2()),
          Preconditions.checkNotNullFromComponent(appComponent.getContext()));
    }

    // Takes its own hintHelper() result, separate from the presenter's, and wraps the UI and IO
    // schedulers with fu.u_2.of before passing them on.
    DashboardOnBoardingHandler dashboardOnBoardingHandler() {
      return OnBoardingHandlerFactory.provide(dashboardModule, Preconditions.checkNotNullFromComponent(appComponent.dashboardScreenToolTipModel()), hintHelper(), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.uiScheduler())), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.ioScheduler())));
    }

    // Every argument is evaluated left to right before provide runs, including a nested
    // hintHelper() and dashboardConfig(). One null lookup throws before any presenter exists.
    HomePresenter dashboardPresenter() {
      return DashboardPresenterFactory.provide(dashboardModule, Preconditions.checkNotNullFromComponent(appComponent.dashboardModel()), Preconditions.checkNotNullFromComponent(appComponent.cardService()), Preconditions.checkNotNullFromComponent(appComponent.inAppCardService()), Preconditions.checkNotNullFromComponent(appComponent.userService()), Preconditions.checkNotNullFromComponent(appComponent.deviceManagementRepository()),
          Preconditions.checkNotNullFromComponent(appComponent.userAccountManager()), Preconditions.checkNotNullFromComponent(appComponent.accountApi()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.uiScheduler())), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.ioScheduler())), Preconditions.checkNotNullFromComponent(appComponent.analytics()),
          Preconditions.checkNotNullFromComponent(appComponent.defaultErrorHandler()), Preconditions.checkNotNullFromComponent(appComponent.generalErrorMessages()), hintHelper(), dashboardConfig(), Preconditions.checkNotNullFromComponent(appComponent.sessionManager()), Preconditions.checkNotNullFromComponent(appComponent.featureFlags()), Preconditions.checkNotNullFromComponent(appComponent.tokenProvider()),
          Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()), Preconditions.checkNotNullFromComponent(appComponent.notificationService()), Preconditions.checkNotNullFromComponent(appComponent.resourceProvider()), Preconditions.checkNotNullFromComponent(appComponent.paymentManager()), Preconditions.checkNotNullFromComponent(appComponent.locationConsentStore()),
          Preconditions.checkNotNullFromComponent(appComponent.authorisationRepository()), Preconditions.checkNotNullFromComponent(appComponent.macUserAccountEnvironment()), Preconditions.checkNotNullFromComponent(appComponent.macUserAccountRepository()), Preconditions.checkNotNullFromComponent(appComponent.timeProvider()), Preconditions.checkNotNullFromComponent(appComponent.countryLookup()),
          Preconditions.checkNotNullFromComponent(appComponent.miawRepository()));
    }

    // Reads the session data cache from AppComponent on each call. dashboardPresenter is its only
    // caller.
    DefaultHiddenItemStore dashboardConfig() {
      return DashboardConfigFactory.provide(dashboardModule, Preconditions.checkNotNullFromComponent(appComponent.sessionDataCache()));
    }

    // Like every public inject override here, it calls its private helper and discards the
    // returned instance, since the interface method returns void.
    @Override
    public void injectMyHlDirectDebitFragment(MyHlDirectDebitFragment instance) {
      injectMyHlDirectDebitMembers(instance);
    }

    @Override
    public void injectPayeeIntroFragment(MyDirectDebitsFragment instance) {
      injectPayeeIntroMembers(instance);
    }

    @Override
    public void injectDashboardActivity(DashboardActivity instance) {
      injectDashboardActivityMembers(instance);
    }

    @Override
    public void injectAddNewPayeeFragment(carloan.directdebit2.DdConfirmationFragment instance) {
      injectAddNewPayeeMembers(instance);
    }

    @Override
    public void injectDdConfirmationFragment(DdConfirmationFragment instance) {
      injectDdConfirmationMembers(instance);
    }

    // Reads the same UI and IO schedulers as the dashboard presenter but builds its own hint
    // helper, and it adds the insights model and encrypted repository.
    StatsPresenter insightsPresenter() {
      return InsightsPresenterFactory.provide(dashboardModule, Preconditions.checkNotNullFromComponent(appComponent.insightsModel()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.uiScheduler())), fu.u_2.of(Preconditions.checkNotNullFromComponent(appComponent.ioScheduler())), Preconditions.checkNotNullFromComponent(appComponent.analytics()), hintHelper(),
          Preconditions.checkNotNullFromComponent(appComponent.intentNavigator()), Preconditions.checkNotNullFromComponent(appComponent.featureFlags()), Preconditions.checkNotNullFromComponent(appComponent.encryptedRepository()), Preconditions.checkNotNullFromComponent(appComponent.miawRepository()));
    }

    @Override
    public void injectPayeeSuccessFragment(DirectDebitSuccessFragment instance) {
      injectPayeeSuccessMembers(instance);
    }

    // Each call wraps the provider in a fresh DoubleCheck.lazy, so memoization is per returned
    // factory. One factory asks accountsGroupingViewModelProvider at most once, on its first
    // get(). Two injections receive two factories, and each asks the provider on its own. The
    // other ViewModelFactory methods below follow the same rule.
    ViewModelFactory<AccountsGroupingViewModel> accountsGroupingViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(accountsGroupingViewModelProvider));
    }

    @Override
    public void injectMenuFragment(MenuFragment instance) {
      injectMenuFragmentMembers(instance);
    }

    // Called by both the car loan activity and the car loan tile, so those two injections receive
    // separate factories and separate lazies.
    ViewModelFactory<CarLoanViewModel> carLoanViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(carLoanViewModelProvider));
    }

    @Override
    public void injectInsightsActivity(InsightsActivity instance) {
      injectInsightsActivityMembers(instance);
    }

    ViewModelFactory<CreditCardRepaymentViewModel> creditCardRepaymentViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(creditCardRepaymentViewModelProvider));
    }

    @Override
    public void injectCarLoanDirectDebitTileFragment(CarLoanDirectDebitTileFragment instance) {
      injectCarLoanTileMembers(instance);
    }

    // Used only by DDPollingProgressFragment.
    ViewModelFactory<DdPollingProgressViewModel> ddPollingProgressViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(ddPollingProgressViewModelProvider));
    }

    @Override
    public void injectDirectDebitActivity(DirectDebitActivity instance) {
      injectDirectDebitActivityMembers(instance);
    }

    // Called for both AccountSelectionFragment and DdAccountSelectionFragment, so each gets its
    // own factory over the same provider.
    ViewModelFactory<DirectDebitViewModel2> directDebitViewModel2Factory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(directDebitViewModel2Provider));
    }

    @Override
    public void injectRepaymentTileFragment(RepaymentTileFragment instance) {
      injectRepaymentTileMembers(instance);
    }

    ViewModelFactory<AddPayeeViewModel> addPayeeViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(addPayeeViewModelProvider));
    }

    @Override
    public void injectAddPayeeFragment(AddPayeeFragment instance) {
      injectAddPayeeMembers(instance);
    }

    // Used by both DdConfirmationFragment types, so each injection gets a new factory.
    ViewModelFactory<DdConfirmViewModel> ddConfirmViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(ddConfirmViewModelProvider));
    }

    @Override
    public void injectDdPollingProgressFragment(DDPollingProgressFragment instance) {
      injectDdPollingProgressMembers(instance);
    }

    ViewModelFactory<DirectDebitSuccessViewModel> directDebitSuccessViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(directDebitSuccessViewModelProvider));
    }

    @Override
    public void injectDdSuccessFragment(DdSuccessFragment instance) {
      injectDdSuccessMembers(instance);
    }

    // Used only by DefaultAccountClosureActivity.
    ViewModelFactory<AccountClosureViewModel2> accountClosureViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(accountClosureViewModelProvider));
    }

    @Override
    public void injectDashboardFragment(DashboardFragment instance) {
      injectDashboardFragmentMembers(instance);
    }

    ViewModelFactory<DirectDebitTileViewModel> directDebitTileViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(directDebitTileViewModelProvider));
    }

    @Override
    public void injectCarLoanDirectDebitActivity(CarLoanDirectDebitActivity instance) {
      injectCarLoanDirectDebitMembers(instance);
    }

    ViewModelFactory<HomeLoanDirectDebitViewModel> homeLoanDirectDebitViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(homeLoanDirectDebitViewModelProvider));
    }

    @Override
    public void injectDirectDebitAccountFragment(DdAccountSelectionFragment instance) {
      injectDirectDebitAccountMembers(instance);
    }

    // Used only by DashboardActivity, and it wraps the provider built from five adapters in
    // initializeFirst.
    ViewModelFactory<HomePageViewModel> homePageViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(homePageViewModelProvider));
    }

    @Override
    public void injectInsightsFragment(InsightsFragment instance) {
      injectInsightsFragmentMembers(instance);
    }

    // Used only by MenuFragment. The first get() on the lazy asks the seventeen-provider menu
    // factory.
    ViewModelFactory<MenuViewModel> menuViewModelFactory() {
      return new ViewModelFactory<>(DoubleCheck.lazy(menuViewModelProvider));
    }

    @Override
    public void injectDefaultAccountClosureActivity(DefaultAccountClosureActivity instance) {
      injectDefaultAccountClosureMembers(instance);
    }

    @Override
    public void injectTransactionTagsFragment(TransactionListSettingsDialogFragment instance) {
      injectTransactionTagsMembers(instance);
    }

    @Override
    public void injectUserAccountSelectionFragment(AccountSelectionFragment instance) {
      injectAccountSelectionMembers(instance);
    }

    @Override
    public void injectDirectDebitTileFragment(DirectDebitTileFragment instance) {
      injectDirectDebitTileMembers(instance);
    }

    @Override
    public void injectAccountsGroupingActivity(AccountsGroupingActivity instance) {
      injectAccountsGroupingActivityMembers(instance);
    }

    @Override
    public void injectDdAddPayeeFragment(AddNewPayeeFragment instance) {
      injectDdAddPayeeMembers(instance);
    }

    // Distinct from accountSummaryBuilderProvider. This path reads feature flags once from
    // AppComponent now, while the provider holds featureFlagsProvider and reads the flags at its
    // own get().
    AccountSummaryBuilder accountSummaryBuilder() {
      return OnboardingFactory.provide(dashboardModule, Preconditions.checkNotNullFromComponent(appComponent.featureFlags()));
    }

    // Reads analytics from AppComponent on each call, and injectDashboardFragmentMembers is its
    // only caller.
    CryptographyManager dashboardAnalytics() {
      return DashboardAnalyticsFactory.provide(dashboardModule, Preconditions.checkNotNullFromComponent(appComponent.analytics()));
    }

    // Each adapter below stores only the AppComponent and asks it again on every get(). Nothing is
    // cached, and a null result throws NullPointerException from checkNotNullFromComponent at that
    // get().
    private static final class UserServiceProvider implements Provider<UserService2> {
      private final AppComponent appComponent;

      UserServiceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserService2 get() {
        return Preconditions.checkNotNullFromComponent(appComponent.userService());
      }
    }

    private static final class NotificationServiceProvider implements Provider<NotificationService2> {
      private final AppComponent appComponent;

      NotificationServiceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NotificationService2 get() {
        return Preconditions.checkNotNullFromComponent(appComponent.notificationService());
      }
    }

    private static final class FeatureFlagsProvider implements Provider<FeatureFlags> {
      private final AppComponent appComponent;

      FeatureFlagsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FeatureFlags get() {
        return Preconditions.checkNotNullFromComponent(appComponent.featureFlags());
      }
    }

    private static final class SchedulerProviderProvider implements Provider<SchedulerProvider> {
      private final AppComponent appComponent;

      SchedulerProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SchedulerProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.appSchedulers());
      }
    }

    // The most widely passed adapter, handed to most of the view model factories, so a null
    // analytics from AppComponent would surface in whichever view model is built first.
    private static final class AnalyticsProvider implements Provider<Analytics> {
      private final AppComponent appComponent;

      AnalyticsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Analytics get() {
        return Preconditions.checkNotNullFromComponent(appComponent.analytics());
      }
    }

    private static final class AccountApiProvider implements Provider<AccountApi> {
      private final AppComponent appComponent;

      AccountApiProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountApi get() {
        return Preconditions.checkNotNullFromComponent(appComponent.accountApi());
      }
    }

    private static final class DefaultErrorHandlerProvider implements Provider<DefaultErrorHandler> {
      private final AppComponent appComponent;

      DefaultErrorHandlerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DefaultErrorHandler get() {
        return Preconditions.checkNotNullFromComponent(appComponent.defaultErrorHandler());
      }
    }

    private static final class TimeProviderProvider implements Provider<TimeProvider> {
      private final AppComponent appComponent;

      TimeProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TimeProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.timeProvider());
      }
    }

    private static final class PreferenceRepositoryProvider implements Provider<PreferenceRepository> {
      private final AppComponent appComponent;

      PreferenceRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PreferenceRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.preferenceRepository());
      }
    }

    private static final class EncryptedRepositoryProvider implements Provider<EncryptedRepository> {
      private final AppComponent appComponent;

      EncryptedRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public EncryptedRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.encryptedRepository());
      }
    }

    private static final class TooltipPreferencesProvider implements Provider<app.core.SchedulerProvider> {
      private final AppComponent appComponent;

      TooltipPreferencesProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public app.core.SchedulerProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider());
      }
    }

    private static final class ResourceProviderProvider implements Provider<ResourceProvider> {
      private final AppComponent appComponent;

      ResourceProviderProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public ResourceProvider get() {
        return Preconditions.checkNotNullFromComponent(appComponent.resourceProvider());
      }
    }

    private static final class SerializerProvider implements Provider<Serializer> {
      private final AppComponent appComponent;

      SerializerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Serializer get() {
        return Preconditions.checkNotNullFromComponent(appComponent.serializer());
      }
    }

    private static final class RepaymentRepositoryProvider implements Provider<RepaymentRepository> {
      private final AppComponent appComponent;

      RepaymentRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public RepaymentRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.repaymentRepository());
      }
    }

    private static final class PayeeRepositoryProvider implements Provider<PayeeRepository> {
      private final AppComponent appComponent;

      PayeeRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public PayeeRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.payeeRepository());
      }
    }

    private static final class WealthRepositoryProvider implements Provider<WealthRepository> {
      private final AppComponent appComponent;

      WealthRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public WealthRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.wealthRepository());
      }
    }

    private static final class AccountClosureInstructionProvider implements Provider<AccountClosureInstructionSource> {
      private final AppComponent appComponent;

      AccountClosureInstructionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AccountClosureInstructionSource get() {
        return Preconditions.checkNotNullFromComponent(appComponent.accountClosureInstructionSource());
      }
    }

    private static final class SessionManagerProvider implements Provider<SessionManager> {
      private final AppComponent appComponent;

      SessionManagerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SessionManager get() {
        return Preconditions.checkNotNullFromComponent(appComponent.sessionManager());
      }
    }

    private static final class MacUserEnvironmentProvider implements Provider<MBankingMacUserAccountEnvironment> {
      private final AppComponent appComponent;

      MacUserEnvironmentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MBankingMacUserAccountEnvironment get() {
        return Preconditions.checkNotNullFromComponent(appComponent.macUserAccountEnvironment());
      }
    }

    private static final class NppServiceProvider implements Provider<NppService2> {
      private final AppComponent appComponent;

      NppServiceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public NppService2 get() {
        return Preconditions.checkNotNullFromComponent(appComponent.nppService());
      }
    }

    // The only Provider<String> here. It forwards environmentName(), and a null name throws at the
    // menu view model's first use rather than at build.
    private static final class StringProvider implements Provider<String> {
      private final AppComponent appComponent;

      StringProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public String get() {
        return Preconditions.checkNotNullFromComponent(appComponent.environmentName());
      }
    }

    private static final class OnboardingStepSourceProvider implements Provider<OnboardingStepSource> {
      private final AppComponent appComponent;

      OnboardingStepSourceProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OnboardingStepSource get() {
        return Preconditions.checkNotNullFromComponent(appComponent.onboardingStepSource());
      }
    }

    private static final class TripRepositoryProvider implements Provider<TripRepository> {
      private final AppComponent appComponent;

      TripRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public TripRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.tripRepository());
      }
    }

    private static final class OfferRepositoryProvider implements Provider<OfferRepository> {
      private final AppComponent appComponent;

      OfferRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public OfferRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.offerRepository());
      }
    }

    private static final class FeedbackRepositoryProvider implements Provider<FeedbackRepository> {
      private final AppComponent appComponent;

      FeedbackRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public FeedbackRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.feedbackRepository());
      }
    }

    private static final class WhatsNewRepositoryProvider implements Provider<WhatsNewRepository> {
      private final AppComponent appComponent;

      WhatsNewRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public WhatsNewRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.whatsNewRepository());
      }
    }

    private static final class DorveNoHelpCheckerProvider implements Provider<DorveNoHelpChecker> {
      private final AppComponent appComponent;

      DorveNoHelpCheckerProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public DorveNoHelpChecker get() {
        return Preconditions.checkNotNullFromComponent(appComponent.dorveNoHelpChecker());
      }
    }

    // Feeds only the menu view model. The dashboard and insights presenters read miawRepository()
    // from AppComponent directly instead of through this adapter.
    private static final class MiawRepositoryProvider implements Provider<MiawRepository> {
      private final AppComponent appComponent;

      MiawRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public MiawRepository get() {
        return Preconditions.checkNotNullFromComponent(appComponent.miawRepository());
      }
    }
  }
}
