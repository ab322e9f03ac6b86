/*
 * Wires the term deposit screens' dependencies by hand: a Builder takes an optional
 * TermDepositModule and a required AppComponent, and build returns a TermDepositInjector backed by
 * TermDepositComponentImpl. The constructor runs initialize and then initialize2, which fill the
 * provider fields in dependency order. Some providers read AppComponent accessors on each get,
 * some come from the module, and the rest are view model factories built over the earlier
 * providers. Each public inject overload then writes into one activity or fragment: the activity
 * receives AppComponent values plus the shared navigator and factory, and each fragment receives
 * the shared factory plus a factory for its own view model.
 */
package app.di9;

import analytics2.Analytics;
import app.auth.UserService2;
import app.core.FeatureFlags;
import app.di.AppComponent;
import app.intents2.IntentNavigator;
import app.ntb.NtbRepository;
import app.offers.OfferRepository;
import app.offset.OffsetApi;
import app.termdeposit.api.TermDepositRepository;
import app.termdeposit.navigation.TermDepositFlowNavigator;
import app.termdeposit2.DepositCloseViewModelFactory;
import app.termdeposit2.DepositConfirmViewModelFactory;
import app.termdeposit2.DepositDetailsViewModelFactory;
import app.termdeposit2.DepositInterestViewModelFactory;
import app.termdeposit2.DepositMaturityViewModelFactory;
import app.termdeposit2.DepositPayoutViewModelFactory;
import app.termdeposit2.DepositRateViewModelFactory;
import app.termdeposit2.DepositRenewalViewModelFactory;
import app.termdeposit2.DepositSelectionViewModelFactory;
import app.termdeposit2.DepositSummaryViewModelFactory;
import app.termdeposit2.DepositTransferViewModelFactory;
import app.termdeposit2.OpenTDAccountViewModelFactory;
import app.termdeposit2.TermDepositViewModel;
import app.util3.ResourceProvider;
import app.util3.ViewModelFactory;
import app.util3.ViewModelFactory2;
import app.util3.ViewModelFactoryWrapper;
import au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity;
import au.com.valrevan.banking.termdeposit.viewmodel.ExploreYourOptionsViewModel;
import au.com.valrevan.banking.termdeposit.viewmodel.InterestOptionsViewModel;
import au.com.valrevan.banking.termdeposit.viewmodel.LoadOrInitApplicationViewModel;
import au.com.valrevan.banking.termdeposit.viewmodel.NominateAccountToFundViewModel;
import au.com.valrevan.banking.termdeposit.viewmodel.OpenTDAccountViewModel;
import au.com.valrevan.banking.termdeposit.viewmodel.BelriViaCountriesViewModel;
import au.com.valrevan.banking.termdeposit.viewmodel.BelriViaViewModel;
import au.com.valrevan.banking.termdeposit.viewmodel.TDFundingAccountViewModel;
import au.com.valrevan.banking.termdeposit.viewmodel.TDOfferSelectionViewModel;
import au.com.valrevan.banking.termdeposit.viewmodel.TaxDetailsViewModel;
import au.com.valrevan.banking.termdeposit.viewmodel.TaxStatusViewModel;
import au.com.valrevan.banking.termdeposit.viewmodel.WhoIsApplyingViewModel;
import au.com.valrevan.view.ActivityFieldInjector;
import eu.DoubleCheck;
import eu.Preconditions;
import eu.Provider;
import fu.u_2;
import Gu.a_2;
import belrivia.BaseTermDepositApplicationFragment;
import belrivia.TermDepositAmountInjector;
import belrivia.TermDepositRateInjector;
import belrivia.TermDepositStateInjector;
import belrivia.TermDepositAccountInjector;
import belrivia.TermDepositMaturityInjector;
import belrivia.TermDepositDetailsInjector;
import belrivia.TermDepositInterestInjector;
import belrivia.TermDepositOptionsInjector;
import belrivia.TermDepositFormInjector;
import belrivia.TermDepositSummaryInjector;
import belrivia.TermDepositConfirmInjector;
import belrivia.OpenTermDepositInjector;
import belrivia.TermDepositApplicationFragment;
import belrivia.ExploreYourOptionsFragment;
import belrivia.InterestOptionsFragment;
import belrivia.NominateAccountToFundFragment;
import belrivia.TDOfferSelectionFragment;
import belrivia.OpenTDAccountFragment;
import belrivia.BelriViaCountriesFragment;
import belrivia.BelriViaDetailsFragment;
import belrivia.BelriViaResidencyFragment;
import belrivia.TaxDetailsFragment;
import belrivia.WhoIsApplyingFragment;
import termdeposit.inject.TermDepositActivityInjector;

/**
 * Holds no state of its own; builder is its single static method.
 */
public final class DaggerTermDepositComponent {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Both setters return this so calls chain; either may be called more than once, and the last
     * value is the one kept.
     */
    public static final class Builder {
        private TermDepositModule module;

        private AppComponent appComponent;

        /**
         * Private, so instances come only from DaggerTermDepositComponent.builder().
         */
        private Builder() {}

        public Builder module(TermDepositModule module) {
            this.module = Preconditions.b(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.b(appComponent);
            return this;
        }

        /**
         * The AppComponent is not defaulted and goes to checkBuilderRequirement with its class
         * before anything is built. Each call returns a new TermDepositComponentImpl with its own
         * provider objects, so two builds share no provider fields.
         */
        public TermDepositInjector build() {
            if (module == null) {
                // The default is stored back into the builder, so a second build on the same
                // builder reuses this module rather than making another.
                this.module = new TermDepositModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new TermDepositComponentImpl(module, appComponent);
        }
    }

    /**
     * Keeps every provider in a field so later wiring steps and the inject methods can reach it.
     * The fields are assigned only during construction and are not reassigned afterwards.
     */
    private static final class TermDepositComponentImpl implements TermDepositInjector {
        Provider<BelriViaCountriesViewModel> belriViaCountriesViewModelProvider;
        Provider<BelriViaViewModel> belriViaViewModelProvider;
        Provider<LoadOrInitApplicationViewModel> loadOrInitViewModelProvider;
        Provider<OpenTDAccountViewModel> openTdAccountViewModelProvider;
        /**
         * Assigned only in initialize2, just before its single user, the who-is-applying view
         * model factory.
         */
        Provider<IntentNavigator> intentNavigatorProvider;
        Provider<WhoIsApplyingViewModel> whoIsApplyingViewModelProvider;
        Provider<OfferRepository> offerRepositoryProvider;
        Provider<TaxDetailsViewModel> taxDetailsViewModelProvider;
        Provider<Analytics> analyticsProvider;
        Provider<u_2> ioSchedulerProvider;
        /**
         * Built from the module and wrapped in DoubleCheck.c. It is handed to most of the view
         * model factories here, so they all draw their a_2<String> from this one provider.
         */
        Provider<a_2<String>> applicationIdSubjectProvider;
        Provider<TermDepositRepository> termDepositRepositoryProvider;
        Provider<NtbRepository> ntbRepositoryProvider;
        Provider<FeatureFlags> featureFlagsProvider;
        Provider<TermDepositFlowNavigator> termDepositNavigatorProvider;
        Provider<u_2> uiSchedulerProvider;
        Provider<String> secondaryStringProvider;
        Provider<String> primaryStringProvider;
        /**
         * termDepositViewModelFactory wraps this provider and is the factory injected into the
         * activity and into every fragment, so each screen is handed a value from this same
         * provider field.
         */
        Provider<TermDepositViewModel> termDepositViewModelProvider;
        Provider<ViewModelFactory2<TermDepositViewModel>> termDepositViewModelFactory;
        Provider<ResourceProvider> resourceProvider;
        Provider<NominateAccountToFundViewModel> nominateAccountViewModelProvider;
        Provider<InterestOptionsViewModel> interestOptionsViewModelProvider;
        Provider<TDOfferSelectionViewModel> tdOfferSelectionViewModelProvider;
        Provider<OffsetApi> offsetApiProvider;
        Provider<ExploreYourOptionsViewModel> exploreYourOptionsViewModelProvider;
        Provider<TaxStatusViewModel> taxStatusViewModelProvider;
        Provider<TDFundingAccountViewModel> tdFundingAccountViewModelProvider;
        Provider<UserService2> userServiceProvider;
        private final TermDepositComponentImpl self = this;
        /**
         * Holds the same AppComponent passed to the constructor. Only the activity injection reads
         * it, calling accessors directly instead of going through the provider fields.
         */
        private final AppComponent activityComponent;

        /**
         * Both wiring halves run here, in order; once the constructor returns, every provider
         * field is set.
         */
        TermDepositComponentImpl(TermDepositModule module, AppComponent appComponent) {

            this.activityComponent = appComponent;
            // Must run before initialize2, which passes analyticsProvider, the scheduler providers
            // and other fields that only initialize assigns.
            initialize(module, appComponent);
            initialize2(module, appComponent);
        }

        /**
         * Each provider is assigned before it is passed on. A create call receives the field's
         * current value, so moving an assignment below its first use would hand that factory null
         * instead of a provider.
         */
        private void initialize(final TermDepositModule module, final AppComponent appComponent) {
            // The AppComponent-backed providers are stored without DoubleCheck, so each get goes
            // back to the matching AppComponent accessor.
            this.analyticsProvider = new AnalyticsProvider(appComponent);
            this.ioSchedulerProvider = new IoSchedulerProvider(appComponent);
            // Must be set before termDepositNavigatorProvider, which takes it as an argument.
            this.applicationIdSubjectProvider =
                    DoubleCheck.c(StringFactoryProvider.create(module));
            this.termDepositRepositoryProvider = new TermDepositRepositoryProvider(appComponent);
            this.ntbRepositoryProvider = new NtbRepositoryProvider(appComponent);
            this.featureFlagsProvider = new FeatureFlagsProvider(appComponent);
            // Needs the module plus the six providers assigned just above. Its result is used by
            // termDepositViewModelProvider below and, directly, by the activity injection.
            this.termDepositNavigatorProvider =
                    DoubleCheck.c(
                            PresenterProvider.create(
                                    module,
                                    analyticsProvider,
                                    ioSchedulerProvider,
                                    applicationIdSubjectProvider,
                                    termDepositRepositoryProvider,
                                    ntbRepositoryProvider,
                                    featureFlagsProvider));
            // uiSchedulerProvider and ioSchedulerProvider share the type Provider<u_2>.
            // Swapping them in any argument list below would still compile, so check argument
            // positions by name.
            this.uiSchedulerProvider = new UiSchedulerProvider(appComponent);
            // Both strings come from the module and are wrapped like applicationIdSubjectProvider.
            // The two share the type Provider<String>, so, as with the schedulers, only argument
            // position tells them apart in the create calls.
            this.secondaryStringProvider =
                    DoubleCheck.c(SecondaryStringProvider.create(module));
            this.primaryStringProvider =
                    DoubleCheck.c(PrimaryStringProvider.create(module));
            // Has to follow termDepositNavigatorProvider, uiSchedulerProvider and the two string
            // providers, which it receives as arguments.
            this.termDepositViewModelProvider =
                    DoubleCheck.c(
                            DepositSelectionViewModelFactory.create(
                                    analyticsProvider,
                                    uiSchedulerProvider,
                                    secondaryStringProvider,
                                    primaryStringProvider,
                                    termDepositNavigatorProvider,
                                    featureFlagsProvider));
            // The only view model provider turned into a factory during wiring; the
            // screen-specific factories are made inside the inject methods instead.
            this.termDepositViewModelFactory =
                    DoubleCheck.c(ViewModelFactoryWrapper.create(termDepositViewModelProvider));
            this.resourceProvider = new ResourceProviderDelegate(appComponent);
            this.offsetApiProvider = new OffsetApiProvider(appComponent);
            // From here on, the screen view model providers are stored as their factories return
            // them, without DoubleCheck.c. Most are later passed through factoryOf, which applies
            // DoubleCheck.b when a screen is injected.
            this.nominateAccountViewModelProvider =
                    DepositRateViewModelFactory.create(
                            analyticsProvider,
                            uiSchedulerProvider,
                            ioSchedulerProvider,
                            secondaryStringProvider,
                            applicationIdSubjectProvider,
                            termDepositRepositoryProvider,
                            resourceProvider,
                            featureFlagsProvider,
                            offsetApiProvider);
            // Takes the same nine providers, in the same order, as the call above; only the
            // factory class differs.
            this.interestOptionsViewModelProvider =
                    DepositSummaryViewModelFactory.create(
                            analyticsProvider,
                            uiSchedulerProvider,
                            ioSchedulerProvider,
                            secondaryStringProvider,
                            applicationIdSubjectProvider,
                            termDepositRepositoryProvider,
                            resourceProvider,
                            featureFlagsProvider,
                            offsetApiProvider);
            // Assigned here because tdOfferSelectionViewModelProvider, the next value built, is
            // its only user.
            this.offerRepositoryProvider = new OfferRepositoryProvider(appComponent);
            this.tdOfferSelectionViewModelProvider =
                    DepositInterestViewModelFactory.create(
                            analyticsProvider,
                            uiSchedulerProvider,
                            secondaryStringProvider,
                            applicationIdSubjectProvider,
                            resourceProvider,
                            featureFlagsProvider,
                            offerRepositoryProvider);
            // No factory of the explore-your-options view model was generated, so it is made here
            // from the same providers, in its constructor's order.
            this.exploreYourOptionsViewModelProvider =
                    () -> new ExploreYourOptionsViewModel(
                            analyticsProvider.get(),
                            uiSchedulerProvider.get(),
                            ioSchedulerProvider.get(),
                            secondaryStringProvider.get(),
                            applicationIdSubjectProvider.get(),
                            termDepositRepositoryProvider.get(),
                            featureFlagsProvider.get(),
                            resourceProvider.get());
            // Needs no string or repository providers; its six arguments are all assigned earlier
            // in this method.
            this.taxStatusViewModelProvider =
                    DepositMaturityViewModelFactory.create(
                            analyticsProvider,
                            uiSchedulerProvider,
                            ioSchedulerProvider,
                            applicationIdSubjectProvider,
                            resourceProvider,
                            featureFlagsProvider);
            // Same arguments as the nominate-account call above, minus offsetApiProvider.
            this.tdFundingAccountViewModelProvider =
                    DepositTransferViewModelFactory.create(
                            analyticsProvider,
                            uiSchedulerProvider,
                            ioSchedulerProvider,
                            secondaryStringProvider,
                            applicationIdSubjectProvider,
                            termDepositRepositoryProvider,
                            resourceProvider,
                            featureFlagsProvider);
            // Read by just two view model providers: belriViaCountriesViewModelProvider, built
            // next, and belriViaViewModelProvider in initialize2.
            this.userServiceProvider = new UserServiceProvider(appComponent);
            this.belriViaCountriesViewModelProvider =
                    DepositDetailsViewModelFactory.create(
                            analyticsProvider,
                            uiSchedulerProvider,
                            applicationIdSubjectProvider,
                            userServiceProvider,
                            resourceProvider,
                            featureFlagsProvider);
        }

        /**
         * Second half of the wiring. It reads only fields that initialize has already set, plus
         * the intent navigator provider, which it assigns itself before first use.
         */
        private void initialize2(final TermDepositModule module, final AppComponent appComponent) {
            this.belriViaViewModelProvider =
                    DepositPayoutViewModelFactory.create(
                            this.analyticsProvider,
                            this.uiSchedulerProvider,
                            this.ioSchedulerProvider,
                            this.applicationIdSubjectProvider,
                            this.featureFlagsProvider,
                            this.userServiceProvider,
                            this.termDepositRepositoryProvider,
                            this.resourceProvider);
            // Apart from termDepositViewModelProvider, the only view model given both
            // primaryStringProvider and secondaryStringProvider.
            this.loadOrInitViewModelProvider =
                    DepositRenewalViewModelFactory.create(
                            this.analyticsProvider,
                            this.uiSchedulerProvider,
                            this.ioSchedulerProvider,
                            this.secondaryStringProvider,
                            this.primaryStringProvider,
                            this.applicationIdSubjectProvider,
                            this.termDepositRepositoryProvider,
                            this.resourceProvider,
                            this.featureFlagsProvider);
            // Receives the same eight providers, in the same order, as
            // tdFundingAccountViewModelProvider.
            this.openTdAccountViewModelProvider =
                    OpenTDAccountViewModelFactory.create(
                            this.analyticsProvider,
                            this.uiSchedulerProvider,
                            this.ioSchedulerProvider,
                            this.secondaryStringProvider,
                            this.applicationIdSubjectProvider,
                            this.termDepositRepositoryProvider,
                            this.resourceProvider,
                            this.featureFlagsProvider);
            this.intentNavigatorProvider = new IntentNavigatorProvider(appComponent);
            // The only view model factory given intentNavigatorProvider, and one of the two, with
            // termDepositViewModelProvider, that receives no applicationIdSubjectProvider.
            this.whoIsApplyingViewModelProvider =
                    DepositConfirmViewModelFactory.create(
                            this.analyticsProvider,
                            this.uiSchedulerProvider,
                            this.secondaryStringProvider,
                            this.termDepositRepositoryProvider,
                            this.resourceProvider,
                            this.featureFlagsProvider,
                            this.intentNavigatorProvider,
                            this.ntbRepositoryProvider);
            // Takes ntbRepositoryProvider alongside termDepositRepositoryProvider. Its screen is
            // injected through ViewModelFactoryWrapper rather than factoryOf.
            this.taxDetailsViewModelProvider =
                    DepositCloseViewModelFactory.create(
                            this.analyticsProvider,
                            this.uiSchedulerProvider,
                            this.ioSchedulerProvider,
                            this.applicationIdSubjectProvider,
                            this.termDepositRepositoryProvider,
                            this.ntbRepositoryProvider,
                            this.resourceProvider,
                            this.featureFlagsProvider);
        }

        /**
         * Returns the instance it was given after setting fields from three sources: AppComponent
         * accessors read through activityComponent, the shared termDepositNavigatorProvider, and
         * the shared termDepositViewModelFactory.
         */
        private TermDepositApplicationActivity injectTermDepositApplicationActivity(
                TermDepositApplicationActivity instance) {
            // Each AppComponent value passes through Preconditions.d before reaching the activity,
            // the same way the nested providers treat theirs.
            ActivityFieldInjector.injectRouter(
                    instance, Preconditions.d(activityComponent.router()));
            ActivityFieldInjector.injectPreferences(
                    instance, Preconditions.d(activityComponent.preferences()));
            ActivityFieldInjector.injectFeatureFlags(
                    instance, Preconditions.d(activityComponent.analytics()));
            ActivityFieldInjector.injectNavigator(
                    instance, Preconditions.d(activityComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(
                    instance, Preconditions.d(activityComponent.tracker()));
            ActivityFieldInjector.injectSettings(
                    instance, Preconditions.d(activityComponent.settings()));
            ActivityFieldInjector.injectLogger(
                    instance, Preconditions.d(activityComponent.logger()));
            ActivityFieldInjector.injectImageLoader(
                    instance, Preconditions.d(activityComponent.imageLoader()));
            // get runs at injection time, and this is the same provider the term deposit view
            // model factory was built with.
            TermDepositActivityInjector.injectNavigator(
                    instance, termDepositNavigatorProvider.get());
            TermDepositActivityInjector.injectConfig(
                    instance, Preconditions.d(activityComponent.intentNavigator()));
            TermDepositActivityInjector.injectPresenter(
                    instance, termDepositViewModelFactory.get());
            return instance;
        }

        /**
         * Like every fragment injection below, it first sets the shared factory and then a factory
         * built for the screen's own view model.
         */
        private WhoIsApplyingFragment injectWhoIsApplyingFragment(WhoIsApplyingFragment instance) {
            TermDepositAmountInjector.injectAmount(instance, termDepositViewModelFactory.get());
            TermDepositConfirmInjector.injectViewModel(
                    instance, factoryOf(whoIsApplyingViewModelProvider));
            return instance;
        }

        private BelriViaCountriesFragment injectBelriViaCountriesFragment(
                BelriViaCountriesFragment instance) {
            // This screen is no TermDepositFragment: it receives the shared factory through its
            // own injector.
            TermDepositStateInjector.injectAmount(instance, termDepositViewModelFactory.get());
            TermDepositStateInjector.injectSelection(
                    instance, factoryOf(belriViaCountriesViewModelProvider));
            return instance;
        }

        private InterestOptionsFragment injectInterestOptionsFragment(
                InterestOptionsFragment instance) {
            TermDepositAmountInjector.injectAmount(instance, termDepositViewModelFactory.get());
            TermDepositDetailsInjector.injectViewModel(
                    instance, factoryOf(interestOptionsViewModelProvider));
            return instance;
        }

        /**
         * Reached through inject(BaseTermDepositApplicationFragment); its screen view model comes
         * from loadOrInitViewModelProvider.
         */
        private BaseTermDepositApplicationFragment injectLoadOrInitApplicationFragment(
                BaseTermDepositApplicationFragment instance) {
            TermDepositAmountInjector.injectAmount(instance, termDepositViewModelFactory.get());
            // create runs on every injection, so each fragment instance gets a factory from a
            // wrapper of its own. Unlike the shared factory, this one is not kept in a field.
            TermDepositRateInjector.injectViewModel(
                    instance, ViewModelFactoryWrapper.create(loadOrInitViewModelProvider).get());
            return instance;
        }

        private NominateAccountToFundFragment injectNominateAccountToFundFragment(
                NominateAccountToFundFragment instance) {
            TermDepositAmountInjector.injectAmount(instance, termDepositViewModelFactory.get());
            TermDepositOptionsInjector.injectViewModel(
                    instance, factoryOf(nominateAccountViewModelProvider));
            return instance;
        }

        private ExploreYourOptionsFragment injectExploreYourOptionsFragment(
                ExploreYourOptionsFragment instance) {
            TermDepositAmountInjector.injectAmount(instance, termDepositViewModelFactory.get());
            // factoryOf wraps the constructor-ordered lambda built in initialize, so this screen's
            // view models come from that lambda.
            TermDepositInterestInjector.injectViewModel(
                    instance, factoryOf(exploreYourOptionsViewModelProvider));
            return instance;
        }

        private OpenTDAccountFragment injectOpenTDAccountFragment(OpenTDAccountFragment instance) {
            TermDepositAmountInjector.injectAmount(instance, termDepositViewModelFactory.get());
            OpenTermDepositInjector.injectViewModel(
                    instance, factoryOf(openTdAccountViewModelProvider));
            return instance;
        }

        private BelriViaDetailsFragment injectBelriViaDetailsFragment(
                BelriViaDetailsFragment instance) {
            TermDepositAmountInjector.injectAmount(instance, termDepositViewModelFactory.get());
            TermDepositAccountInjector.injectViewModel(
                    instance, factoryOf(belriViaViewModelProvider));
            return instance;
        }

        private BelriViaResidencyFragment injectBelriViaResidencyFragment(
                BelriViaResidencyFragment instance) {
            TermDepositAmountInjector.injectAmount(instance, termDepositViewModelFactory.get());
            TermDepositMaturityInjector.injectViewModel(
                    instance, factoryOf(taxStatusViewModelProvider));
            return instance;
        }

        private TDOfferSelectionFragment injectOfferSelectionFragment(
                TDOfferSelectionFragment instance) {
            TermDepositAmountInjector.injectAmount(instance, termDepositViewModelFactory.get());
            TermDepositFormInjector.injectViewModel(
                    instance, factoryOf(tdOfferSelectionViewModelProvider));
            return instance;
        }

        /**
         * Uses the same wrapper route as the load-or-init screen; taxDetailsViewModelProvider
         * comes from DepositCloseViewModelFactory.
         */
        private TaxDetailsFragment injectTaxDetailsFragment(TaxDetailsFragment instance) {
            TermDepositAmountInjector.injectAmount(instance, termDepositViewModelFactory.get());
            TermDepositSummaryInjector.injectViewModel(
                    instance, ViewModelFactoryWrapper.create(taxDetailsViewModelProvider).get());
            return instance;
        }

        private TermDepositApplicationFragment injectTermDepositApplicationFragment(
                TermDepositApplicationFragment instance) {
            TermDepositAmountInjector.injectAmount(instance, termDepositViewModelFactory.get());
            // Fully qualified because the simple name TermDepositInjector already refers to the
            // interface this class implements.
            belrivia.TermDepositInjector.injectViewModel(
                    instance, ViewModelFactoryWrapper.create(tdFundingAccountViewModelProvider).get());
            return instance;
        }

        /**
         * Builds a new ViewModelFactory on each call and keeps no reference to it, so two
         * injections of the same screen get two distinct factory objects, each from a separate
         * DoubleCheck.b call.
         */
        private static <T extends androidx.lifecycle.ViewModel> ViewModelFactory<T> factoryOf(
                Provider<T> viewModelProvider) {
            return new ViewModelFactory<>(DoubleCheck.b(viewModelProvider));
        }

        /**
         * Public entry points of TermDepositInjector: each overload forwards to its private method
         * and drops the returned instance. Java picks the overload from the argument's static
         * type, so callers must pass a reference typed as the screen's own class.
         */
        @Override
        public void inject(InterestOptionsFragment target) {
            injectInterestOptionsFragment(target);
        }

        @Override
        public void inject(TaxDetailsFragment target) {
            injectTaxDetailsFragment(target);
        }

        @Override
        public void inject(BelriViaDetailsFragment fragment) {
            injectBelriViaDetailsFragment(fragment);
        }

        @Override
        public void inject(TDOfferSelectionFragment target) {
            injectOfferSelectionFragment(target);
        }

        @Override
        public void inject(NominateAccountToFundFragment fragment) {
            injectNominateAccountToFundFragment(fragment);
        }

        @Override
        public void inject(WhoIsApplyingFragment target) {
            injectWhoIsApplyingFragment(target);
        }

        @Override
        public void inject(
                BelriViaCountriesFragment target) {
            injectBelriViaCountriesFragment(target);
        }

        @Override
        public void inject(BelriViaResidencyFragment injectee) {
            injectBelriViaResidencyFragment(injectee);
        }

        @Override
        public void inject(OpenTDAccountFragment target) {
            injectOpenTDAccountFragment(target);
        }

        @Override
        public void inject(TermDepositApplicationActivity target) {
            injectTermDepositApplicationActivity(target);
        }

        /**
         * Takes the base fragment type and applies the load-or-init wiring, so any reference
         * passed with the static type BaseTermDepositApplicationFragment lands here.
         */
        @Override
        public void inject(BaseTermDepositApplicationFragment fragment) {
            injectLoadOrInitApplicationFragment(fragment);
        }

        @Override
        public void inject(TermDepositApplicationFragment fragment) {
            injectTermDepositApplicationFragment(fragment);
        }

        @Override
        public void inject(ExploreYourOptionsFragment fragment) {
            injectExploreYourOptionsFragment(fragment);
        }

        /**
         * Each nested provider keeps only the AppComponent and calls one accessor on every get,
         * returning what Preconditions.d gives back. None of them stores the result between calls.
         */
        private static final class AnalyticsProvider implements Provider<Analytics> {
            private final AppComponent appComponent;

            AnalyticsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Analytics get() {
                return Preconditions.d(appComponent.analytics());
            }
        }

        /**
         * Reads uiScheduler(); IoSchedulerProvider below differs only in calling ioScheduler().
         */
        private static final class UiSchedulerProvider implements Provider<u_2> {
            private final AppComponent appComponent;

            UiSchedulerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public u_2 get() {
                return Preconditions.d(appComponent.uiScheduler());
            }
        }

        private static final class IoSchedulerProvider implements Provider<u_2> {
            private final AppComponent appComponent;

            IoSchedulerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public u_2 get() {
                return Preconditions.d(appComponent.ioScheduler());
            }
        }

        private static final class TermDepositRepositoryProvider
                implements Provider<TermDepositRepository> {
            private final AppComponent appComponent;

            TermDepositRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public TermDepositRepository get() {
                return Preconditions.d(appComponent.termDepositRepository());
            }
        }

        private static final class NtbRepositoryProvider implements Provider<NtbRepository> {
            private final AppComponent appComponent;

            NtbRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public NtbRepository get() {
                return Preconditions.d(appComponent.ntbRepository());
            }
        }

        private static final class FeatureFlagsProvider implements Provider<FeatureFlags> {
            private final AppComponent appComponent;

            FeatureFlagsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public FeatureFlags get() {
                return Preconditions.d(appComponent.featureFlags());
            }
        }

        private static final class ResourceProviderDelegate implements Provider<ResourceProvider> {
            private final AppComponent appComponent;

            ResourceProviderDelegate(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ResourceProvider get() {
                return Preconditions.d(appComponent.resourceProvider());
            }
        }

        private static final class OfferRepositoryProvider implements Provider<OfferRepository> {
            private final AppComponent appComponent;

            OfferRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OfferRepository get() {
                return Preconditions.d(appComponent.offerRepository());
            }
        }

        /**
         * Created only in initialize2. The activity injection reads intentNavigator() directly
         * through activityComponent instead of using this class.
         */
        private static final class IntentNavigatorProvider implements Provider<IntentNavigator> {
            private final AppComponent appComponent;

            IntentNavigatorProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public IntentNavigator get() {
                return Preconditions.d(appComponent.intentNavigator());
            }
        }

        private static final class UserServiceProvider implements Provider<UserService2> {
            private final AppComponent appComponent;

            UserServiceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserService2 get() {
                return Preconditions.d(appComponent.userService());
            }
        }

        /**
         * Feeds only the two view model providers built with DepositRateViewModelFactory and
         * DepositSummaryViewModelFactory.
         */
        private static final class OffsetApiProvider implements Provider<OffsetApi> {
            private final AppComponent appComponent;

            OffsetApiProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OffsetApi get() {
                return Preconditions.d(appComponent.offsetApi());
            }
        }
    }
}
