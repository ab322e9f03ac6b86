/*
 * Builds the object graph for the offers screens: a Builder collects a PresenterFactory module and
 * an AppComponent, and build() returns a ComponentImpl typed as OffersInjector. Each public inject
 * method fills one activity or fragment through static field setters, taking most values from
 * AppComponent accessors and creating a new presenter from the module on every call. The
 * constructor wires eight lazy providers over AppComponent and chains them into a saved-state view
 * model factory, which goes only to OfferOpenTxnSuccessFragment. AppComponent is queried again on
 * every injection rather than read from stored copies.
 */
package app.offers.di;

import app.accountdetails2.ItemSelectionPresenter;
import app.accountdetails2.NavigablePresenter;
import app.accountdetails2.NewAccountPresenter;
import app.accountdetails2.OfferBasePresenter;
import app.accountdetails2.TfnPresenter;
import app.auth.UserService2;
import app.di.AppComponent;
import app.di.factory.DashboardViewModelFactory;
import app.di.factory.ItemSelectionPresenterFactory;
import app.di.factory.NavigablePresenterFactory;
import app.di.factory.OfferBasePresenterFactory;
import app.di.factory.PresenterFactory;
import app.di.factory.TfnPresenterFactory;
import app.errors2.DefaultErrorHandler;
import app.inject.offers.OffersActivityInjector;
import app.offers.OfferRepository;
import app.offers.fragment.AccountDetailsFragment;
import app.offers.fragment.OfferCloseFragment;
import app.offers.fragment.OffersFragment;
import app.offers.fragment.OffersListFragment;
import app.offers.fragment.OfferOpenTxnSuccessFragment;
import app.offers.fragment.PayloadFieldSetter;
import app.offers.fragment.RecordFieldSetters;
import app.offers.fragment.ResponseFieldSetters;
import app.offers.fragment.SavingsDetailsFragment;
import app.offers.fragment.SessionFieldSetters;
import app.offers.fragment.SettingsFieldSetter;
import app.payee3.PaymentManager;
import app.termdeposit.api.TermDepositRepository;
import app.util3.AssistedViewModelFactoryDelegate;
import app.util3.AssistedViewModelFactoryImpl;
import app.util3.SavedStateFactory;

import accounts2.AccountApi;

import banking.offers.viewmodel.OffersViewModelMapFactory;
import banking.offers.viewmodel.OffersViewModelModule;

import payments.permissions.PaymentPermissionSource;

import au.com.valrevan.banking.offers.view.activity.OffersActivity;
import au.com.valrevan.dashboard.model.DashboardModel;
import au.com.valrevan.view.ActivityFieldInjector;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OffersComponent {
    /**
     * Entry point; setAppComponent and setOffersModule must both be called on the returned Builder
     * before build(), in either order.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The module handed to every presenter factory in ComponentImpl; build() refuses to run
         * while it is unset.
         */
        private PresenterFactory offersModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Dagger's checkNotNull throws NullPointerException on null, so a null app component fails
         * here and never reaches build().
         */
        public Builder setAppComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException for whichever required value was
         * never set, the module being checked before the app component. Each call returns a new
         * ComponentImpl, so two built injectors share no providers or presenters.
         */
        public OffersInjector build() {
            Preconditions.checkBuilderRequirement(this.offersModule, PresenterFactory.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            ComponentImpl result = new ComponentImpl(this.offersModule, this.appComponent);
            return result;
        }

        /**
         * Calling this again replaces the earlier module; only the value present when build() runs
         * is used.
         */
        public Builder setOffersModule(final PresenterFactory module) {
            this.offersModule = Preconditions.checkNotNull(module);
            return this;
        }
    }

    private static final class ComponentImpl implements OffersInjector {
        private final ComponentImpl component = this;
        /**
         * Source of nearly every injected value; each inject method calls its accessors again at
         * that moment.
         */
        private final AppComponent appComponent;
        private final PresenterFactory presenterFactory;
        /**
         * All the provider fields here are assigned once by initialize() during construction; of
         * them only savedStateFactoryProvider is read after that, by injectListView.
         */
        Provider<Object> viewModelMapProvider;
        AssistedViewModelFactoryDelegate<Object> providerDelegate;
        Provider<SavedStateFactory.Factory<Object>> savedStateFactoryProvider;
        OffersViewModelModule offersViewModelModule;
        Provider<AccountApi> profileProvider;
        Provider<OfferRepository> offerRepositoryProvider;
        Provider<UserService2> userServiceProvider;
        Provider<TermDepositRepository> termDepositRepositoryProvider;
        Provider<PaymentPermissionSource> paymentPermissionSourceProvider;
        Provider<PaymentManager> paymentManagerProvider;
        Provider<DashboardModel> dashboardModelProvider;
        Provider<DefaultErrorHandler> errorHandlerProvider;

        ComponentImpl(PresenterFactory presenterFactory, AppComponent appComponent) {
            this.appComponent = appComponent;
            this.presenterFactory = presenterFactory;
            // Runs last in the constructor, so every provider field is set before any inject
            // method can be reached.
            this.initialize(presenterFactory, appComponent);
        }

        private void initialize(final PresenterFactory presenterFactory, final AppComponent appComponent) {
            // Each provider keeps only the AppComponent reference; nothing is fetched here, and
            // the matching accessor is called and null-checked later, each time get() runs.
            this.profileProvider = new ProfileProvider(appComponent);
            this.offerRepositoryProvider = new SettingsProvider(appComponent);
            this.userServiceProvider = new ContextProvider(appComponent);
            this.termDepositRepositoryProvider = new ValidatorProvider(appComponent);
            this.paymentPermissionSourceProvider = new RepositoryProvider(appComponent);
            this.paymentManagerProvider = new UserProvider(appComponent);
            this.dashboardModelProvider = new DashboardModelProvider(appComponent);
            this.errorHandlerProvider = new PreferencesProvider(appComponent);
            // The view model factory handed to the overview fragment is built on the offers view model map.
            this.offersViewModelModule = OffersViewModelModule.create(this.profileProvider, this.offerRepositoryProvider, this.userServiceProvider, this.termDepositRepositoryProvider, this.paymentPermissionSourceProvider, this.paymentManagerProvider, this.dashboardModelProvider, this.errorHandlerProvider);
            // Each step wraps the provider built just before it: the map wraps the module, the
            // delegate wraps the map and the saved-state factory wraps the delegate, so this order
            // has to be kept.
            this.viewModelMapProvider = OffersViewModelMapFactory.create(this.offersViewModelModule);
            this.providerDelegate = AssistedViewModelFactoryDelegate.create(this.viewModelMapProvider);
            this.savedStateFactoryProvider = AssistedViewModelFactoryImpl.create(this.providerDelegate);
        }

        /**
         * Builds a new NewAccountPresenter through DashboardViewModelFactory from the module and
         * the AppComponent values listed; the arguments are positional, so their order must match
         * that factory's parameters, and an accessor returning null throws NullPointerException
         * before the presenter is made.
         */
        NewAccountPresenter createSummaryPresenter() {
            NewAccountPresenter result = DashboardViewModelFactory.createDashboardViewModel(this.presenterFactory, Preconditions.checkNotNullFromComponent(this.appComponent.analytics()), Preconditions.checkNotNullFromComponent(this.appComponent.scheduler()), Preconditions.checkNotNullFromComponent(this.appComponent.paymentManager()), Preconditions.checkNotNullFromComponent(this.appComponent.paymentPermissionSource()), Preconditions.checkNotNullFromComponent(this.appComponent.accountApi()), Preconditions.checkNotNullFromComponent(this.appComponent.notificationService()), Preconditions.checkNotNullFromComponent(this.appComponent.errorHandler()), Preconditions.checkNotNullFromComponent(this.appComponent.userService()), Preconditions.checkNotNullFromComponent(this.appComponent.intentNavigator()), Preconditions.checkNotNullFromComponent(this.appComponent.dashboardModel()), Preconditions.checkNotNullFromComponent(this.appComponent.featureFlags()));
            return result;
        }

        /**
         * Same pattern for the TfnPresenter that injectDetailsView hands to OffersListFragment,
         * drawing on analytics, the offer repository, the user service and the scheduler.
         */
        TfnPresenter createDetailsPresenter() {
            TfnPresenter result = TfnPresenterFactory.createTfnPresenter(this.presenterFactory, Preconditions.checkNotNullFromComponent(this.appComponent.analytics()), Preconditions.checkNotNullFromComponent(this.appComponent.offerRepository()), Preconditions.checkNotNullFromComponent(this.appComponent.userService()), Preconditions.checkNotNullFromComponent(this.appComponent.scheduler()));
            return result;
        }

        /**
         * Needs only the module and the time provider; the result goes to SavingsDetailsFragment.
         */
        OfferBasePresenter createNotesPresenter() {
            OfferBasePresenter result = OfferBasePresenterFactory.createOfferBasePresenter(this.presenterFactory, Preconditions.checkNotNullFromComponent(this.appComponent.timeProvider()));
            return result;
        }

        /**
         * Called once per injection of OffersFragment, so two injected fragments each get their
         * own ItemSelectionPresenter.
         */
        ItemSelectionPresenter createBannerPresenter() {
            ItemSelectionPresenter result = ItemSelectionPresenterFactory.createItemSelectionPresenter(this.presenterFactory, Preconditions.checkNotNullFromComponent(this.appComponent.analytics()), Preconditions.checkNotNullFromComponent(this.appComponent.offerRepository()), Preconditions.checkNotNullFromComponent(this.appComponent.featureFlags()), Preconditions.checkNotNullFromComponent(this.appComponent.scheduler()));
            return result;
        }

        /**
         * Builds the NavigablePresenter for OffersActivity through createMiawChat, passing both
         * scheduler() and ioScheduler() along with analytics, the payment manager and the miaw
         * repository.
         */
        NavigablePresenter createOffersPresenter() {
            NavigablePresenter result = NavigablePresenterFactory.createMiawChat(this.presenterFactory, Preconditions.checkNotNullFromComponent(this.appComponent.scheduler()), Preconditions.checkNotNullFromComponent(this.appComponent.ioScheduler()), Preconditions.checkNotNullFromComponent(this.appComponent.analytics()), Preconditions.checkNotNullFromComponent(this.appComponent.paymentManager()), Preconditions.checkNotNullFromComponent(this.appComponent.miawRepository()));
            return result;
        }

        /**
         * Fills AccountDetailsFragment in the order written; the presenter is created after the
         * navigator and settings are set, so a null from a later accessor throws and leaves the
         * fragment only partly filled.
         */
        private AccountDetailsFragment injectSummaryView(final AccountDetailsFragment fragment) {
            ResponseFieldSetters.setFactory(fragment, Preconditions.checkNotNullFromComponent(this.appComponent.intentNavigator()));
            ResponseFieldSetters.setOwner(fragment, Preconditions.checkNotNullFromComponent(this.appComponent.settings()));
            ResponseFieldSetters.setSource(fragment, this.createSummaryPresenter());
            ResponseFieldSetters.setQualifier(fragment, Preconditions.checkNotNullFromComponent(this.appComponent.featureFlags()));
            ResponseFieldSetters.setProvider(fragment, Preconditions.checkNotNullFromComponent(this.appComponent.analytics()));
            return fragment;
        }

        /**
         * OfferOpenTxnSuccessFragment is the only target given the saved-state view model factory;
         * get() is called on the provider built in initialize() each time this runs.
         */
        private OfferOpenTxnSuccessFragment injectListView(final OfferOpenTxnSuccessFragment fragment) {
            SessionFieldSetters.setCallback(fragment, this.savedStateFactoryProvider.get());
            SessionFieldSetters.setFactory(fragment, Preconditions.checkNotNullFromComponent(this.appComponent.intentNavigator()));
            SessionFieldSetters.setOwner(fragment, Preconditions.checkNotNullFromComponent(this.appComponent.settings()));
            SessionFieldSetters.setProvider(fragment, Preconditions.checkNotNullFromComponent(this.appComponent.analytics()));
            return fragment;
        }

        /**
         * Sets only the presenter; the setter class is written with its full name because it is
         * not among the imports.
         */
        private OffersListFragment injectDetailsView(OffersListFragment fragment) {
            app.offers.fragment.RequestFieldSetter.setSource(fragment, this.createDetailsPresenter());
            return fragment;
        }

        /**
         * OfferCloseFragment receives only the intent navigator.
         */
        private OfferCloseFragment injectLinkView(OfferCloseFragment fragment) {
            SettingsFieldSetter.setFactory(fragment, Preconditions.checkNotNullFromComponent(this.appComponent.intentNavigator()));
            return fragment;
        }

        /**
         * SavingsDetailsFragment receives only a new OfferBasePresenter.
         */
        private SavingsDetailsFragment injectNotesView(SavingsDetailsFragment fragment) {
            PayloadFieldSetter.setProvider(fragment, this.createNotesPresenter());
            return fragment;
        }

        /**
         * Sets the base activity fields through ActivityFieldInjector first and then the
         * offers-specific fields through OffersActivityInjector; every value is fetched from
         * AppComponent at this moment, and a null from any accessor stops injection partway with
         * the earlier fields already set.
         */
        private OffersActivity injectActivity(final OffersActivity activity) {
            ActivityFieldInjector.injectRouter(activity, Preconditions.checkNotNullFromComponent(this.appComponent.router()));
            ActivityFieldInjector.injectPreferences(activity, Preconditions.checkNotNullFromComponent(this.appComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(activity, Preconditions.checkNotNullFromComponent(this.appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(activity, Preconditions.checkNotNullFromComponent(this.appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(activity, Preconditions.checkNotNullFromComponent(this.appComponent.tracker()));
            ActivityFieldInjector.injectSettings(activity, Preconditions.checkNotNullFromComponent(this.appComponent.settings()));
            ActivityFieldInjector.injectLogger(activity, Preconditions.checkNotNullFromComponent(this.appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(activity, Preconditions.checkNotNullFromComponent(this.appComponent.imageLoader()));
            // The NavigablePresenter is created here, after all the base fields, and is stored by
            // injectOffersRepository.
            OffersActivityInjector.injectOffersRepository(activity, this.createOffersPresenter());
            OffersActivityInjector.injectLottieHelper(activity, Preconditions.checkNotNullFromComponent(this.appComponent.lottieHelper()));
            OffersActivityInjector.injectUserSession(activity, Preconditions.checkNotNullFromComponent(this.appComponent.featureFlags()));
            OffersActivityInjector.injectOffersHelper(activity, Preconditions.checkNotNullFromComponent(this.appComponent.intentNavigator()));
            return activity;
        }

        /**
         * The ItemSelectionPresenter is set first, then the settings and the intent navigator.
         */
        private OffersFragment injectBannerView(final OffersFragment fragment) {
            RecordFieldSetters.setSource(fragment, this.createBannerPresenter());
            RecordFieldSetters.setProvider(fragment, Preconditions.checkNotNullFromComponent(this.appComponent.settings()));
            RecordFieldSetters.setFactory(fragment, Preconditions.checkNotNullFromComponent(this.appComponent.intentNavigator()));
            return fragment;
        }

        /**
         * The public inject methods dispatch by parameter type, and their names do not follow the
         * fragment types they take: this one fills OfferOpenTxnSuccessFragment.
         */
        @Override
        public void injectOffersListFragment(final OfferOpenTxnSuccessFragment fragment) {

            this.injectListView(fragment);
        }

        @Override
        public void injectOffersHomeFragment(final AccountDetailsFragment fragment) {
            // Fills AccountDetailsFragment, including a newly created NewAccountPresenter.
            this.injectSummaryView(fragment);
        }

        @Override
        public void injectOffersDetailFragment(final SavingsDetailsFragment fragment) {
            // Fills SavingsDetailsFragment.
            this.injectNotesView(fragment);
        }

        @Override
        public void injectOffersHeaderFragment(final OffersListFragment fragment) {
            // Fills OffersListFragment with a new TfnPresenter.
            this.injectDetailsView(fragment);
        }

        @Override
        public void injectOffersActivity(final OffersActivity activity) {
            // Fills OffersActivity with both the base and the offers-specific fields.
            this.injectActivity(activity);
        }

        @Override
        public void injectOffersSummaryFragment(final OffersFragment fragment) {
            // Fills OffersFragment with a new ItemSelectionPresenter.
            this.injectBannerView(fragment);
        }

        @Override
        public void injectOffersBannerFragment(final OfferCloseFragment fragment) {
            // Fills OfferCloseFragment.
            this.injectLinkView(fragment);
        }

        /**
         * Each nested provider calls one AppComponent accessor on every get() and throws
         * NullPointerException if it returns null; the class names do not match what they supply,
         * so go by the return type. This one feeds the first argument of
         * OffersViewModelModule.create.
         */
        private static final class ProfileProvider implements Provider<AccountApi> {
            private final AppComponent appComponent;

            ProfileProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AccountApi get() {
                AccountApi result = Preconditions.checkNotNullFromComponent(this.appComponent.accountApi());
                return result;
            }
        }

        /**
         * Supplies the offer repository, the second argument of OffersViewModelModule.create.
         */
        private static final class SettingsProvider implements Provider<OfferRepository> {
            private final AppComponent appComponent;

            SettingsProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OfferRepository get() {
                OfferRepository result = Preconditions.checkNotNullFromComponent(this.appComponent.offerRepository());
                return result;
            }
        }

        /**
         * Supplies the user service, the third argument of OffersViewModelModule.create.
         */
        private static final class ContextProvider implements Provider<UserService2> {
            private final AppComponent appComponent;

            ContextProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserService2 get() {
                UserService2 result = Preconditions.checkNotNullFromComponent(this.appComponent.userService());
                return result;
            }
        }

        /**
         * Supplies the term deposit repository, the fourth argument of
         * OffersViewModelModule.create.
         */
        private static final class ValidatorProvider implements Provider<TermDepositRepository> {
            private final AppComponent appComponent;

            ValidatorProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public TermDepositRepository get() {
                TermDepositRepository result = Preconditions.checkNotNullFromComponent(this.appComponent.termDepositRepository());
                return result;
            }
        }

        /**
         * Supplies the payment permission source, the fifth argument of
         * OffersViewModelModule.create.
         */
        private static final class RepositoryProvider implements Provider<PaymentPermissionSource> {
            private final AppComponent appComponent;

            RepositoryProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PaymentPermissionSource get() {
                PaymentPermissionSource result = Preconditions.checkNotNullFromComponent(this.appComponent.paymentPermissionSource());
                return result;
            }
        }

        /**
         * Supplies the payment manager, the sixth argument of OffersViewModelModule.create.
         */
        private static final class UserProvider implements Provider<PaymentManager> {
            private final AppComponent appComponent;

            UserProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PaymentManager get() {
                PaymentManager result = Preconditions.checkNotNullFromComponent(this.appComponent.paymentManager());
                return result;
            }
        }

        /**
         * Supplies the dashboard model, the seventh argument of OffersViewModelModule.create.
         */
        private static final class DashboardModelProvider implements Provider<DashboardModel> {
            private final AppComponent appComponent;

            DashboardModelProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DashboardModel get() {
                DashboardModel result = Preconditions.checkNotNullFromComponent(this.appComponent.dashboardModel());
                return result;
            }
        }

        /**
         * Supplies the error handler, the last argument of OffersViewModelModule.create.
         */
        private static final class PreferencesProvider implements Provider<DefaultErrorHandler> {
            private final AppComponent appComponent;

            PreferencesProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public DefaultErrorHandler get() {
                DefaultErrorHandler result = Preconditions.checkNotNullFromComponent(this.appComponent.errorHandler());
                return result;
            }
        }
    }
}
