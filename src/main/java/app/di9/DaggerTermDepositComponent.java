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
import app.termdeposit2.ExploreYourOptionsViewModelFactory;
import app.termdeposit2.InterestOptionsViewModelFactory;
import app.termdeposit2.LoadOrInitApplicationViewModelFactory;
import app.termdeposit2.NominateAccountToFundViewModelFactory;
import app.termdeposit2.OpenTDAccountViewModelFactory;
import app.termdeposit2.BelriViaCountriesViewModelFactory;
import app.termdeposit2.BelriViaViewModelFactory;
import app.termdeposit2.TDFundingAccountViewModelFactory;
import app.termdeposit2.TDOfferSelectionViewModelFactory;
import app.termdeposit2.TaxDetailsViewModelFactory;
import app.termdeposit2.TaxStatusViewModelFactory;
import app.termdeposit2.TermDepositViewModel;
import app.termdeposit2.TermDepositViewModelFactory;
import app.termdeposit2.WhoIsApplyingViewModelFactory;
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
import fu.Scheduler;
import Gu.BehaviorSubject;
import belrivia.BaseTermDepositApplicationFragment_MembersInjector;
import belrivia.ExploreYourOptionsFragment;
import belrivia.ExploreYourOptionsFragment_MembersInjector;
import belrivia.InterestOptionsFragment;
import belrivia.InterestOptionsFragment_MembersInjector;
import belrivia.LoadOrInitApplicationFragment;
import belrivia.LoadOrInitApplicationFragment_MembersInjector;
import belrivia.NominateAccountToFundFragment;
import belrivia.NominateAccountToFundFragment_MembersInjector;
import belrivia.TDOfferSelectionFragment;
import belrivia.OfferSelectionFragment_MembersInjector;
import belrivia.OpenTDAccountFragment;
import belrivia.OpenTDAccountFragment_MembersInjector;
import belrivia.BelriViaCountriesFragment;
import belrivia.BelriViaCountriesFragment_MembersInjector;
import belrivia.BelriViaDetailsFragment;
import belrivia.BelriViaDetailsFragment_MembersInjector;
import belrivia.BelriViaResidencyFragment;
import belrivia.BelriViaResidencyFragment_MembersInjector;
import belrivia.TaxDetailsFragment;
import belrivia.TaxDetailsFragment_MembersInjector;
import belrivia.TaxStatusFragment;
import belrivia.TaxStatusFragment_MembersInjector;
import belrivia.WhoIsApplyingFragment;
import belrivia.WhoIsApplyingFragment_MembersInjector;
import termdeposit.inject.TermDepositActivityInjector;
import app.biometric2.LazyViewModelFactory;

/**
 * Entry point for the term deposit graph. Obtain a Builder, supply an AppComponent, then call
 * build().
 */
public final class DaggerTermDepositComponent {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The builder collects the module and parent component. Both setters pass their argument
     * through Preconditions.b before storing it.
     */
    public static final class Builder {
        private TermDepositModule module;

        private AppComponent appComponent;

        private Builder() {}

        /**
         * Optional. If this is never called, build() creates a default TermDepositModule.
         */
        public Builder module(TermDepositModule module) {
            this.module = Preconditions.b(module);
            return this;
        }

        /**
         * Required. It has no default, and build() checks for it before constructing the
         * component.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.b(appComponent);
            return this;
        }

        public TermDepositInjector build() {
            // A null module only means none was supplied, so one is made here rather than
            // rejected.
            if (module == null) {
                this.module = new TermDepositModule();
            }
            // This runs after the module default is applied, so only the missing parent component
            // can stop the build.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new TermDepositComponentImpl(module, appComponent);
        }
    }

    /**
     * This component holds one Provider field per dependency. The fields are filled once in the
     * constructor and only read afterwards.
     */
    private static final class TermDepositComponentImpl implements TermDepositInjector {
        Provider<BelriViaCountriesViewModel> belriViaCountriesViewModelProvider;
        Provider<BelriViaViewModel> belriViaViewModelProvider;
        Provider<LoadOrInitApplicationViewModel> loadOrInitViewModelProvider;
        Provider<OpenTDAccountViewModel> openTdAccountViewModelProvider;
        Provider<IntentNavigator> intentNavigatorProvider;
        Provider<WhoIsApplyingViewModel> whoIsApplyingViewModelProvider;
        Provider<OfferRepository> offerRepositoryProvider;
        Provider<TaxDetailsViewModel> taxDetailsViewModelProvider;
        Provider<Analytics> analyticsProvider;
        Provider<Scheduler> ioSchedulerProvider;
        Provider<BehaviorSubject<String>> applicationIdSubjectProvider;
        Provider<TermDepositRepository> termDepositRepositoryProvider;
        Provider<NtbRepository> ntbRepositoryProvider;
        Provider<FeatureFlags> featureFlagsProvider;
        Provider<TermDepositFlowNavigator> termDepositNavigatorProvider;
        Provider<Scheduler> uiSchedulerProvider;
        Provider<String> secondaryStringProvider;
        Provider<String> primaryStringProvider;
        Provider<TermDepositViewModel> termDepositViewModelProvider;
        Provider<ViewModelFactory2<TermDepositViewModel>> termDepositViewModelFactory;
        Provider<ResourceProvider> resourceProvider;
        Provider<NominateAccountToFundViewModel> nominateAccountViewModelProvider;
        Provider<ViewModelFactory2<NominateAccountToFundViewModel>> nominateAccountViewModelFactory;
        Provider<InterestOptionsViewModel> interestOptionsViewModelProvider;
        Provider<TDOfferSelectionViewModel> tdOfferSelectionViewModelProvider;
        Provider<ViewModelFactory2<TDOfferSelectionViewModel>> tdOfferSelectionViewModelFactory;
        Provider<OffsetApi> offsetApiProvider;
        Provider<ExploreYourOptionsViewModel> exploreYourOptionsViewModelProvider;
        Provider<TaxStatusViewModel> taxStatusViewModelProvider;
        Provider<ViewModelFactory2<TaxStatusViewModel>> taxStatusViewModelFactory;
        Provider<TDFundingAccountViewModel> tdFundingAccountViewModelProvider;
        Provider<UserService2> userServiceProvider;
        private final TermDepositComponentImpl self = this;
        private final AppComponent activityComponent;

        /**
         * The parent component is kept in activityComponent before wiring begins. The activity
         * injector reads several values directly from it rather than through the provider fields.
         */
        TermDepositComponentImpl(TermDepositModule module, AppComponent appComponent) {

            this.activityComponent = appComponent;
            // The order of these two calls matters. initialize2 passes providers that initialize
            // assigns, such as userServiceProvider, offsetApiProvider and ntbRepositoryProvider.
            // Each create call receives a field's current value. If initialize2 ran first, those
            // arguments would be null, and assigning the fields later would not reach the objects
            // already built.
            initialize(module, appComponent);
            initialize2(module, appComponent);
        }

        /**
         * First half of the wiring. Every provider must be assigned on an earlier line than any
         * create call that takes it. For example, offsetApiProvider is assigned just before the
         * explore-your-options view model that needs it.
         */
        private void initialize(final TermDepositModule module, final AppComponent appComponent) {
            this.analyticsProvider = new AnalyticsProvider(appComponent);
            this.ioSchedulerProvider = new IoSchedulerProvider(appComponent);
            // The application id subject comes from the module. It is handed to every view model
            // below except the who-is-applying and top-level term deposit view models, and also to
            // the navigator.
            this.applicationIdSubjectProvider =
                    DoubleCheck.c(StringFactoryProvider.create(module));
            this.termDepositRepositoryProvider = new TermDepositRepositoryProvider(appComponent);
            this.ntbRepositoryProvider = new NtbRepositoryProvider(appComponent);
            this.featureFlagsProvider = new FeatureFlagsProvider(appComponent);
            // The navigator depends on the application id subject and both repositories, so they
            // are assigned above. The activity and the top-level view model both draw from this
            // one field.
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
            // uiSchedulerProvider and ioSchedulerProvider share the type Provider<Scheduler>.
            // Swapping them in any argument list below would still compile, so check argument
            // positions by name.
            this.uiSchedulerProvider = new UiSchedulerProvider(appComponent);
            // The two Provider<String> fields share a type, so their argument order cannot be
            // checked by type. Every factory below that takes both passes secondary before
            // primary.
            this.secondaryStringProvider =
                    DoubleCheck.c(SecondaryStringProvider.create(module));
            this.primaryStringProvider =
                    DoubleCheck.c(PrimaryStringProvider.create(module));
            // The top-level view model is built from the navigator field, so
            // termDepositNavigatorProvider must be assigned first.
            this.termDepositViewModelProvider =
                    DoubleCheck.c(
                            TermDepositViewModelFactory.create(
                                    analyticsProvider,
                                    uiSchedulerProvider,
                                    secondaryStringProvider,
                                    primaryStringProvider,
                                    termDepositNavigatorProvider,
                                    featureFlagsProvider));
            // Every fragment injector and the activity presenter take their shared view model
            // factory from this one field.
            this.termDepositViewModelFactory =
                    DoubleCheck.c(ViewModelFactoryWrapper.create(termDepositViewModelProvider));
            // Assigned here because the nominate-account view model on the next line is the first
            // to use it.
            this.resourceProvider = new ResourceProviderDelegate(appComponent);
            // Only this view model and the top-level one receive both string providers. The others
            // take the secondary one alone or neither.
            this.nominateAccountViewModelProvider =
                    NominateAccountToFundViewModelFactory.create(
                            analyticsProvider,
                            uiSchedulerProvider,
                            ioSchedulerProvider,
                            secondaryStringProvider,
                            primaryStringProvider,
                            applicationIdSubjectProvider,
                            termDepositRepositoryProvider,
                            resourceProvider,
                            featureFlagsProvider);
            // Nominate account, offer selection and tax status keep their wrapped factories in
            // fields. The other screens build a fresh factory object in a provide method on every
            // injection.
            this.nominateAccountViewModelFactory =
                    DoubleCheck.c(ViewModelFactoryWrapper.create(nominateAccountViewModelProvider));
            this.interestOptionsViewModelProvider =
                    InterestOptionsViewModelFactory.create(
                            analyticsProvider,
                            uiSchedulerProvider,
                            ioSchedulerProvider,
                            secondaryStringProvider,
                            applicationIdSubjectProvider,
                            termDepositRepositoryProvider,
                            featureFlagsProvider,
                            resourceProvider);
            this.tdOfferSelectionViewModelProvider =
                    TDOfferSelectionViewModelFactory.create(
                            analyticsProvider,
                            uiSchedulerProvider,
                            ioSchedulerProvider,
                            secondaryStringProvider,
                            applicationIdSubjectProvider,
                            termDepositRepositoryProvider,
                            resourceProvider,
                            featureFlagsProvider);
            this.tdOfferSelectionViewModelFactory =
                    DoubleCheck.c(
                            ViewModelFactoryWrapper.create(tdOfferSelectionViewModelProvider));
            // Only the explore-your-options and load-or-init view models use offsetApiProvider. It
            // is assigned in initialize, so it is ready before initialize2 reads it.
            this.offsetApiProvider = new OffsetApiProvider(appComponent);
            this.exploreYourOptionsViewModelProvider =
                    ExploreYourOptionsViewModelFactory.create(
                            analyticsProvider,
                            uiSchedulerProvider,
                            ioSchedulerProvider,
                            secondaryStringProvider,
                            applicationIdSubjectProvider,
                            termDepositRepositoryProvider,
                            resourceProvider,
                            featureFlagsProvider,
                            offsetApiProvider);
            this.taxStatusViewModelProvider =
                    TaxStatusViewModelFactory.create(
                            analyticsProvider,
                            uiSchedulerProvider,
                            ioSchedulerProvider,
                            applicationIdSubjectProvider,
                            termDepositRepositoryProvider,
                            ntbRepositoryProvider,
                            resourceProvider,
                            featureFlagsProvider);
            this.taxStatusViewModelFactory =
                    DoubleCheck.c(
                            ViewModelFactoryWrapper.create(taxStatusViewModelProvider));
            this.tdFundingAccountViewModelProvider =
                    TDFundingAccountViewModelFactory.create(
                            analyticsProvider,
                            uiSchedulerProvider,
                            ioSchedulerProvider,
                            applicationIdSubjectProvider,
                            resourceProvider,
                            featureFlagsProvider);
            // Assigned ahead of the overseas tax countries view model below. initialize2 also
            // passes it to the overseas tax view model.
            this.userServiceProvider = new UserServiceProvider(appComponent);
            this.belriViaCountriesViewModelProvider =
                    BelriViaCountriesViewModelFactory.create(
                            analyticsProvider,
                            uiSchedulerProvider,
                            applicationIdSubjectProvider,
                            userServiceProvider,
                            resourceProvider,
                            featureFlagsProvider);
        }

        /**
         * Second half of the wiring. It reads only fields that initialize has already set, plus
         * the intent navigator and offer repository providers, which it assigns itself before
         * first use.
         */
        private void initialize2(final TermDepositModule module, final AppComponent appComponent) {
            this.belriViaViewModelProvider =
                    BelriViaViewModelFactory.create(
                            this.analyticsProvider,
                            this.uiSchedulerProvider,
                            this.ioSchedulerProvider,
                            this.applicationIdSubjectProvider,
                            this.featureFlagsProvider,
                            this.userServiceProvider,
                            this.termDepositRepositoryProvider,
                            this.resourceProvider);
            this.loadOrInitViewModelProvider =
                    LoadOrInitApplicationViewModelFactory.create(
                            this.analyticsProvider,
                            this.uiSchedulerProvider,
                            this.ioSchedulerProvider,
                            this.secondaryStringProvider,
                            this.applicationIdSubjectProvider,
                            this.termDepositRepositoryProvider,
                            this.resourceProvider,
                            this.featureFlagsProvider,
                            this.offsetApiProvider);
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
            // Only the who-is-applying view model takes the intent navigator provider. It is the
            // only view model here that receives no application id subject.
            this.intentNavigatorProvider = new IntentNavigatorProvider(appComponent);
            this.whoIsApplyingViewModelProvider =
                    WhoIsApplyingViewModelFactory.create(
                            this.analyticsProvider,
                            this.uiSchedulerProvider,
                            this.secondaryStringProvider,
                            this.termDepositRepositoryProvider,
                            this.resourceProvider,
                            this.featureFlagsProvider,
                            this.intentNavigatorProvider,
                            this.ntbRepositoryProvider);
            // Only the tax details view model uses the offer repository.
            this.offerRepositoryProvider = new OfferRepositoryProvider(appComponent);
            this.taxDetailsViewModelProvider =
                    TaxDetailsViewModelFactory.create(
                            this.analyticsProvider,
                            this.uiSchedulerProvider,
                            this.secondaryStringProvider,
                            this.applicationIdSubjectProvider,
                            this.resourceProvider,
                            this.featureFlagsProvider,
                            this.offerRepositoryProvider);
        }

        /**
         * The first eight fields come from activityComponent at injection time. They are not
         * routed through the provider fields above.
         */
        private TermDepositApplicationActivity injectTermDepositApplicationActivity(
                TermDepositApplicationActivity instance) {
            ActivityFieldInjector.injectRouter(
                    instance, Preconditions.d(activityComponent.router()));
            ActivityFieldInjector.injectPreferences(
                    instance, Preconditions.d(activityComponent.preferences()));
            ActivityFieldInjector.injectAnalytics(
                    instance, Preconditions.d(activityComponent.analytics()));
            ActivityFieldInjector.injectNavigator(
                    instance, Preconditions.d(activityComponent.navigator()));
            ActivityFieldInjector.injectTracker(
                    instance, Preconditions.d(activityComponent.tracker()));
            ActivityFieldInjector.injectSettings(
                    instance, Preconditions.d(activityComponent.settings()));
            ActivityFieldInjector.injectLogger(
                    instance, Preconditions.d(activityComponent.logger()));
            ActivityFieldInjector.injectImageLoader(
                    instance, Preconditions.d(activityComponent.imageLoader()));
            // The activity gets its navigator from the same field the top-level view model was
            // built with.
            TermDepositActivityInjector.injectNavigator(
                    instance, termDepositNavigatorProvider.get());
            // The config slot is filled with the parent component's intent navigator.
            TermDepositActivityInjector.injectConfig(
                    instance, Preconditions.d(activityComponent.intentNavigator()));
            TermDepositActivityInjector.injectPresenter(
                    instance, termDepositViewModelFactory.get());
            return instance;
        }

        /**
         * Each fragment injector sets two things. First comes the shared top-level factory. Then
         * comes that screen's own view model factory.
         */
        private WhoIsApplyingFragment injectWhoIsApplyingFragment(WhoIsApplyingFragment instance) {
            BaseTermDepositApplicationFragment_MembersInjector.injectAmount(
                    instance, termDepositViewModelFactory.get());
            WhoIsApplyingFragment_MembersInjector.injectViewModelFactory(
                    instance, provideWhoIsApplyingViewModelFactory());
            return instance;
        }

        private BelriViaCountriesFragment injectBelriViaCountriesFragment(
                BelriViaCountriesFragment instance) {
            // This screen receives the shared factory through its own members injector rather than
            // the base fragment injector used by every other screen.
            BelriViaCountriesFragment_MembersInjector.injectAmount(
                    instance, termDepositViewModelFactory.get());
            BelriViaCountriesFragment_MembersInjector.injectViewModelFactory(
                    instance, provideBelriViaCountriesViewModelFactory());
            return instance;
        }

        private InterestOptionsFragment injectInterestOptionsFragment(
                InterestOptionsFragment instance) {
            BaseTermDepositApplicationFragment_MembersInjector.injectAmount(
                    instance, termDepositViewModelFactory.get());
            InterestOptionsFragment_MembersInjector.injectViewModelFactory(
                    instance, provideInterestOptionsViewModelFactory());
            return instance;
        }

        private LoadOrInitApplicationFragment injectLoadOrInitApplicationFragment(
                LoadOrInitApplicationFragment instance) {
            BaseTermDepositApplicationFragment_MembersInjector.injectAmount(
                    instance, termDepositViewModelFactory.get());
            LoadOrInitApplicationFragment_MembersInjector.injectViewModelFactory(
                    instance, provideLoadOrInitApplicationViewModelFactory());
            return instance;
        }

        private NominateAccountToFundFragment injectNominateAccountToFundFragment(
                NominateAccountToFundFragment instance) {
            BaseTermDepositApplicationFragment_MembersInjector.injectAmount(
                    instance, termDepositViewModelFactory.get());
            // The factory comes from a field, so every injection of this fragment type receives
            // what that one field provides. This differs from the screens wired through a provide
            // method.
            NominateAccountToFundFragment_MembersInjector.injectViewModelFactory(
                    instance, nominateAccountViewModelFactory.get());
            return instance;
        }

        private ExploreYourOptionsFragment injectExploreYourOptionsFragment(
                ExploreYourOptionsFragment instance) {
            BaseTermDepositApplicationFragment_MembersInjector.injectAmount(
                    instance, termDepositViewModelFactory.get());
            ExploreYourOptionsFragment_MembersInjector.injectTdApplyViewModelFactory(
                    instance, provideExploreYourOptionsViewModelFactory());
            return instance;
        }

        private OpenTDAccountFragment injectOpenTDAccountFragment(OpenTDAccountFragment instance) {
            BaseTermDepositApplicationFragment_MembersInjector.injectAmount(
                    instance, termDepositViewModelFactory.get());
            OpenTDAccountFragment_MembersInjector.injectViewModelFactory(
                    instance, provideOpenTDAccountViewModelFactory());
            return instance;
        }

        private BelriViaDetailsFragment injectBelriViaDetailsFragment(
                BelriViaDetailsFragment instance) {
            BaseTermDepositApplicationFragment_MembersInjector.injectAmount(
                    instance, termDepositViewModelFactory.get());
            BelriViaDetailsFragment_MembersInjector.injectViewModelFactory(
                    instance, provideTdBelriViaViewModelFactory());
            return instance;
        }

        private BelriViaResidencyFragment injectBelriViaResidencyFragment(
                BelriViaResidencyFragment instance) {
            BaseTermDepositApplicationFragment_MembersInjector.injectAmount(
                    instance, termDepositViewModelFactory.get());
            BelriViaResidencyFragment_MembersInjector.injectTaxResidencyViewModelFactory(
                    instance, provideTdFundingAccountViewModelFactory());
            return instance;
        }

        private TDOfferSelectionFragment injectOfferSelectionFragment(
                TDOfferSelectionFragment instance) {
            BaseTermDepositApplicationFragment_MembersInjector.injectAmount(
                    instance, termDepositViewModelFactory.get());
            // Offer selection also reads its factory from a field rather than building one per
            // injection.
            OfferSelectionFragment_MembersInjector.injectViewModelTDOffer(
                    instance, tdOfferSelectionViewModelFactory.get());
            return instance;
        }

        private TaxDetailsFragment injectTaxDetailsFragment(TaxDetailsFragment instance) {
            BaseTermDepositApplicationFragment_MembersInjector.injectAmount(
                    instance, termDepositViewModelFactory.get());
            TaxDetailsFragment_MembersInjector.injectViewModelFactory(
                    instance, provideTaxDetailsViewModelFactory());
            return instance;
        }

        private TaxStatusFragment injectTaxStatusFragment(TaxStatusFragment instance) {
            BaseTermDepositApplicationFragment_MembersInjector.injectAmount(
                    instance, termDepositViewModelFactory.get());
            // Tax status, like nominate account and offer selection, uses a field-held factory.
            TaxStatusFragment_MembersInjector.injectViewModelFactory(
                    instance, taxStatusViewModelFactory.get());
            return instance;
        }

        /**
         * Each call returns a new ViewModelFactory instance. Two fragments injected one after
         * another do not share the factory object.
         */
        ViewModelFactory<BelriViaCountriesViewModel> provideBelriViaCountriesViewModelFactory() {
            return new ViewModelFactory<>(DoubleCheck.b(belriViaCountriesViewModelProvider));
        }

        ViewModelFactory<InterestOptionsViewModel> provideInterestOptionsViewModelFactory() {
            return new ViewModelFactory<>(DoubleCheck.b(interestOptionsViewModelProvider));
        }

        ViewModelFactory<LoadOrInitApplicationViewModel> provideLoadOrInitApplicationViewModelFactory() {
            return new ViewModelFactory<>(DoubleCheck.b(loadOrInitViewModelProvider));
        }

        ViewModelFactory<ExploreYourOptionsViewModel> provideExploreYourOptionsViewModelFactory() {
            return new ViewModelFactory<>(DoubleCheck.b(exploreYourOptionsViewModelProvider));
        }

        ViewModelFactory<OpenTDAccountViewModel> provideOpenTDAccountViewModelFactory() {
            return new ViewModelFactory<>(DoubleCheck.b(openTdAccountViewModelProvider));
        }

        ViewModelFactory<BelriViaViewModel> provideTdBelriViaViewModelFactory() {
            return new ViewModelFactory<>(DoubleCheck.b(belriViaViewModelProvider));
        }

        ViewModelFactory<TDFundingAccountViewModel> provideTdFundingAccountViewModelFactory() {
            return new ViewModelFactory<>(DoubleCheck.b(tdFundingAccountViewModelProvider));
        }

        /**
         * Tax details is the only screen wrapped in LazyViewModelFactory. All other provide
         * methods use ViewModelFactory.
         */
        LazyViewModelFactory<TaxDetailsViewModel> provideTaxDetailsViewModelFactory() {
            return new LazyViewModelFactory<>(DoubleCheck.b(taxDetailsViewModelProvider));
        }

        ViewModelFactory<WhoIsApplyingViewModel> provideWhoIsApplyingViewModelFactory() {
            return new ViewModelFactory<>(DoubleCheck.b(whoIsApplyingViewModelProvider));
        }

        /**
         * Each inject overload only forwards to its private helper. The overload is chosen by the
         * static type of the argument.
         */
        @Override
        public void inject(InterestOptionsFragment target) {
            injectInterestOptionsFragment(target);
        }

        @Override
        public void inject(TaxStatusFragment target) {
            injectTaxStatusFragment(target);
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

        @Override
        public void inject(LoadOrInitApplicationFragment fragment) {
            injectLoadOrInitApplicationFragment(fragment);
        }

        @Override
        public void inject(ExploreYourOptionsFragment fragment) {
            injectExploreYourOptionsFragment(fragment);
        }

        /**
         * Each nested provider keeps only the AppComponent. It calls the matching accessor on
         * every get(), so a value is not captured when the provider is constructed.
         */
        private static final class AnalyticsProvider implements Provider<Analytics> {
            private final AppComponent appComponent;

            AnalyticsProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * The lookup happens on each call, so this provider returns whatever
             * appComponent.analytics() yields at that moment.
             */
            @Override
            public Analytics get() {
                return Preconditions.d(appComponent.analytics());
            }
        }

        private static final class UiSchedulerProvider implements Provider<Scheduler> {
            private final AppComponent appComponent;

            UiSchedulerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Scheduler get() {
                return Preconditions.d(appComponent.uiScheduler());
            }
        }

        private static final class IoSchedulerProvider implements Provider<Scheduler> {
            private final AppComponent appComponent;

            IoSchedulerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Scheduler get() {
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

        /**
         * The feature flags are fetched from the parent on every get(), as with the other nested
         * providers.
         */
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
