/*
 * Builds the object graph for the offset application screens and uses it to fill fields of an
 * OffsetApplicationActivity and an OpenAccountOffsetFragment. The Builder takes an OffsetModule,
 * which gets a default if omitted, and an AppComponent, which does not. OffsetComponentImpl wires
 * providers in two ordered passes. The first pass makes module-backed values, AppComponent
 * pass-through providers, the application service and the first screen factories. The second pass
 * makes the remaining screen factories, which reuse those providers. Each pass-through reads its
 * AppComponent getter on every get(), while module values and every ViewModelFactoryWrapper
 * provider are wrapped with b_2.c before being stored.
 */
package offset.di;

import app.auth.UserService2;

import app.di.AppComponent;

import app.errors2.MacErrorInspector;

import app.offers.OfferRepository;

import app.offset.OffsetApi;

import app.offset.activity.ActivityInjector;

import app.offset.navigation.OffsetFlowNavigator;

import app.offset.view.FragmentFieldInjector;

import app.offset.view.OpenAccountOffsetFragment;

import app.offset2.OffsetApplicationService;

import app.offset3.FormFactory;
import app.offset3.HandlerFactory;
import app.offset3.OffsetApplicationViewModel;
import app.offset3.OffsetDebitCardViewModelFactory;
import app.offset3.OffsetDisabledBackViewModelFactory;
import app.offset3.OffsetFactory;
import app.offset3.OffsetFundingSourceViewModelFactory;
import app.offset3.OffsetJointApplicantConfirmViewModelFactory;
import app.offset3.OffsetProductOfferViewModelFactory;
import app.offset3.OffsetPurposeViewModelFactory;
import app.offset3.OffsetSelectAccountHolderViewModelFactory;
import app.offset3.OffsetUserDetailsViewModelFactory;
import app.offset3.OffsetViewModelFactory;

import app.util3.ResourceProvider;
import app.util3.ViewModelFactoryWrapper;
import app.util3.ViewModelFactory2;

import accounts2.AccountApi;

import analytics2.Analytics;

import app.clock.TimeProvider;

import payments.permissions.PaymentPermissionSource;

import au.com.valrevan.account.model.AddressModel;
import au.com.valrevan.banking.offset.view.activity.OffsetApplicationActivity;
import au.com.valrevan.banking.offset.viewmodel.OffsetConfirmationViewModel;
import au.com.valrevan.banking.offset.viewmodel.OffsetDebitCardViewModel;
import au.com.valrevan.banking.offset.viewmodel.OffsetDisabledBackViewModel;
import au.com.valrevan.banking.offset.viewmodel.OffsetFundingSourceViewModel;
import au.com.valrevan.banking.offset.viewmodel.OffsetHomeLoanSelectionViewModel;
import au.com.valrevan.banking.offset.viewmodel.OffsetJointApplicantConfirmViewModel;
import au.com.valrevan.banking.offset.viewmodel.OffsetProductOfferViewModel;
import au.com.valrevan.banking.offset.viewmodel.OffsetPurposeViewModel;
import au.com.valrevan.banking.offset.viewmodel.OffsetSelectAccountHolderViewModel;
import au.com.valrevan.banking.offset.viewmodel.OffsetUserDetailsViewModel;
import au.com.valrevan.banking.offset.viewmodel.SourceOfWealthViewModel;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.view.ActivityFieldInjector;

import eu.b_2;
import eu.e_2;
import eu.f_2;

import fu.u_2;

public final class OffsetComponent {
    /**
     * Entry point for callers; the returned Builder starts with neither a module nor an
     * AppComponent set, and both setters return the same Builder for chaining.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Stays null until module() is called; build() substitutes a fresh OffsetModule in that
         * case, so callers may skip module() entirely.
         */
        private OffsetModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder module(OffsetModule offsetModule) {
            // The argument goes through e_2.b before it is stored, and a second call to module()
            // simply replaces the first value.
            this.module = e_2.b(offsetModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = e_2.b(appComponent);
            return this;
        }

        /**
         * Each call constructs a separate OffsetComponentImpl with its own set of providers,
         * returned through the OffsetComponent2 interface so callers reach it by injectActivity
         * and injectFragment.
         */
        public OffsetComponent2 build() {
            if (this.module == null) {
                this.module = new OffsetModule();
            }
            // Unlike the module, no default AppComponent is made here; the field and its class are
            // handed to e_2.a before construction, and every pass-through provider and both
            // injection methods read from this AppComponent.
            e_2.a(this.appComponent, AppComponent.class);
            return new OffsetComponentImpl(this.module, this.appComponent);
        }
    }

    /**
     * Provider fields are non-final because they are assigned inside the two init methods the
     * constructor calls, and Java lets final fields be set only in a constructor or an
     * initialiser. The raw view-model providers are kept next to the wrapper providers built from
     * them.
     */
    private static final class OffsetComponentImpl implements OffsetComponent2 {
        f_2<Analytics> analyticsProvider;
        /**
         * Holds the AppComponent ioScheduler() pass-through; it is given to RepositoryProvider and
         * PresenterProvider, not to the screen factories.
         */
        f_2<u_2> sessionProvider;
        f_2<OffsetFlowNavigator> repositoryProvider;
        /**
         * Holds the AppComponent mainScheduler() pass-through; this is the u_2 provider given to
         * every screen factory here that takes one, including FormFactory.
         */
        f_2<u_2> secondSessionProvider;
        private final OffsetComponentImpl self;
        f_2<String> apiKeyProvider;
        /**
         * Assigned from BaseUrlProvider in initializeProviders, so it yields the module's
         * getApplicationId() value.
         */
        f_2<String> clientIdProvider;
        /**
         * Provider of the OffsetApplicationViewModel built by FormFactory; the activity and the
         * fragment both reach it only through dataWrapperProvider.
         */
        f_2<OffsetApplicationViewModel> dataProvider;
        f_2<ViewModelFactory2<OffsetApplicationViewModel>> dataWrapperProvider;
        /**
         * Assigned from ClientIdProvider in initializeProviders, so it yields the module's
         * getProductId() value.
         */
        f_2<String> baseUrlProvider;
        f_2<MBankingMacUserAccountEnvironment> environmentProvider;
        /**
         * Declared with the ErrorInspector type while its provider class returns a
         * MacErrorInspector.
         */
        f_2<app.errors2.ErrorInspector> macErrorInspectorProvider;
        f_2<AddressModel> addressProvider;
        f_2<AccountApi> userProvider;
        f_2<TimeProvider> timeProvider;
        f_2<OffsetApplicationService> presenterProvider;
        f_2<UserService2> connectionProvider;
        f_2<OffsetApi> accountProvider;
        f_2<PaymentPermissionSource> paymentPermissionSourceProvider;
        f_2<OffsetHomeLoanSelectionViewModel> homeLoanSelectionViewModelProvider;
        f_2<ViewModelFactory2<OffsetHomeLoanSelectionViewModel>> homeLoanSelectionWrapperProvider;
        f_2<OffsetDisabledBackViewModel> disabledBackViewModelProvider;
        f_2<ViewModelFactory2<OffsetDisabledBackViewModel>> disabledBackWrapperProvider;
        f_2<OffsetUserDetailsViewModel> userDetailsViewModelProvider;
        f_2<ViewModelFactory2<OffsetUserDetailsViewModel>> userDetailsWrapperProvider;
        f_2<OfferRepository> locatorProvider;
        f_2<ResourceProvider> sessionTokenProvider;
        f_2<OffsetProductOfferViewModel> productOfferViewModelProvider;
        f_2<ViewModelFactory2<OffsetProductOfferViewModel>> productOfferWrapperProvider;
        f_2<OffsetSelectAccountHolderViewModel> selectAccountHolderViewModelProvider;
        f_2<ViewModelFactory2<OffsetSelectAccountHolderViewModel>> selectAccountHolderWrapperProvider;
        f_2<OffsetJointApplicantConfirmViewModel> jointApplicantConfirmViewModelProvider;
        f_2<ViewModelFactory2<OffsetJointApplicantConfirmViewModel>> jointApplicantConfirmWrapperProvider;
        f_2<OffsetDebitCardViewModel> debitCardViewModelProvider;
        f_2<ViewModelFactory2<OffsetDebitCardViewModel>> debitCardWrapperProvider;
        f_2<OffsetFundingSourceViewModel> fundingSourceViewModelProvider;
        f_2<ViewModelFactory2<OffsetFundingSourceViewModel>> fundingSourceWrapperProvider;
        f_2<SourceOfWealthViewModel> sourceOfWealthViewModelProvider;
        f_2<ViewModelFactory2<SourceOfWealthViewModel>> sourceOfWealthWrapperProvider;
        f_2<OffsetPurposeViewModel> purposeViewModelProvider;
        f_2<ViewModelFactory2<OffsetPurposeViewModel>> purposeWrapperProvider;
        f_2<OffsetConfirmationViewModel> confirmationViewModelProvider;
        f_2<ViewModelFactory2<OffsetConfirmationViewModel>> confirmationWrapperProvider;
        /**
         * Kept besides the providers because both injection methods read several values straight
         * from the AppComponent that have no provider field.
         */
        private final AppComponent appComponent;

        /**
         * Pass-through provider, like each of the twelve nested classes after it: it stores
         * nothing but the AppComponent, and each get() calls the matching getter and returns the
         * result through e_2.d.
         */
        private static final class AnalyticsTrackerProvider implements f_2<Analytics> {
            private final AppComponent appComponent;

            AnalyticsTrackerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public Analytics get() {
                return e_2.d(this.appComponent.analytics());
            }
        }

        /**
         * Despite the class name, get() returns AppComponent.ioScheduler() as a u_2.
         */
        private static final class SessionProvider implements f_2<u_2> {
            private final AppComponent appComponent;

            SessionProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public u_2 get() {
                return e_2.d(this.appComponent.ioScheduler());
            }
        }

        /**
         * Despite the class name, get() returns AppComponent.mainScheduler(); its instance becomes
         * secondSessionProvider.
         */
        private static final class ServiceProvider implements f_2<u_2> {
            private final AppComponent appComponent;

            ServiceProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public u_2 get() {
                return e_2.d(this.appComponent.mainScheduler());
            }
        }

        private static final class EnvironmentProvider implements f_2<MBankingMacUserAccountEnvironment> {
            private final AppComponent appComponent;

            EnvironmentProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public MBankingMacUserAccountEnvironment get() {
                return e_2.d(this.appComponent.environment());
            }
        }

        private static final class AddressModelProvider implements f_2<AddressModel> {
            private final AppComponent appComponent;

            AddressModelProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AddressModel get() {
                return e_2.d(this.appComponent.addressModel());
            }
        }

        private static final class UserProvider implements f_2<AccountApi> {
            private final AppComponent appComponent;

            UserProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public AccountApi get() {
                return e_2.d(this.appComponent.accountApi());
            }
        }

        private static final class ConnectionProvider implements f_2<UserService2> {
            private final AppComponent appComponent;

            ConnectionProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UserService2 get() {
                return e_2.d(this.appComponent.userService());
            }
        }

        private static final class AccountProvider implements f_2<OffsetApi> {
            private final AppComponent appComponent;

            AccountProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OffsetApi get() {
                return e_2.d(this.appComponent.offsetApi());
            }
        }

        /**
         * Returns AppComponent.resourceProvider(); every screen factory in this component except
         * FormFactory receives it.
         */
        private static final class SessionTokenProvider implements f_2<ResourceProvider> {
            private final AppComponent appComponent;

            SessionTokenProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public ResourceProvider get() {
                return e_2.d(this.appComponent.resourceProvider());
            }
        }

        /**
         * Returns AppComponent.offerRepository(); only the product-offer factory and
         * HandlerFactory receive it.
         */
        private static final class LocatorProvider implements f_2<OfferRepository> {
            private final AppComponent appComponent;

            LocatorProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public OfferRepository get() {
                return e_2.d(this.appComponent.offerRepository());
            }
        }

        /**
         * The class is typed as a provider of ErrorInspector while get() returns
         * MacErrorInspector, which Java accepts as a covariant return only if MacErrorInspector is
         * a subtype.
         */
        private static final class MacErrorInspectorProvider implements f_2<app.errors2.ErrorInspector> {
            private final AppComponent appComponent;

            MacErrorInspectorProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public MacErrorInspector get() {
                return e_2.d(this.appComponent.macErrorInspector());
            }
        }

        /**
         * Returns AppComponent.paymentPermissionSource(); HandlerFactory is its only consumer.
         */
        private static final class VisibilityProvider implements f_2<PaymentPermissionSource> {
            private final AppComponent appComponent;

            VisibilityProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public PaymentPermissionSource get() {
                return e_2.d(this.appComponent.paymentPermissionSource());
            }
        }

        /**
         * Returns AppComponent.timeProvider(); its instance is stored in the timeProvider field
         * and passed only to HandlerFactory.
         */
        private static final class ErrorHandlerProvider implements f_2<TimeProvider> {
            private final AppComponent appComponent;

            ErrorHandlerProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public TimeProvider get() {
                return e_2.d(this.appComponent.timeProvider());
            }
        }

        OffsetComponentImpl(OffsetModule offsetModule, AppComponent appComponent) {
            this.self = this;
            this.appComponent = appComponent;
            // The two passes must run in this order: initializeViewModels reads analyticsProvider,
            // secondSessionProvider, sessionTokenProvider, presenterProvider and locatorProvider,
            // which only initializeProviders assigns, so a reversed order would hand nulls to the
            // factories.
            initializeProviders(offsetModule, appComponent);
            initializeViewModels(offsetModule, appComponent);
        }

        /**
         * Each assignment has to come after the providers it reads; for example repositoryProvider
         * needs analyticsProvider and sessionProvider already set, and FormFactory needs presenter
         * and repositoryProvider.
         */
        private void initializeProviders(OffsetModule offsetModule, AppComponent appComponent) {
            this.analyticsProvider = new AnalyticsTrackerProvider(appComponent);
            SessionProvider sessionProvider = new SessionProvider(appComponent);
            this.sessionProvider = sessionProvider;
            // The navigator is built by the module from analytics and the io scheduler; the same
            // wrapped provider is later given to FormFactory and read by the activity injection.
            this.repositoryProvider = b_2.c(RepositoryProvider.create(offsetModule, this.analyticsProvider, sessionProvider));
            this.secondSessionProvider = new ServiceProvider(appComponent);
            // The field named baseUrlProvider wraps ClientIdProvider and the one named
            // clientIdProvider wraps BaseUrlProvider; FormFactory later receives them in the order
            // baseUrlProvider, clientIdProvider, apiKeyProvider.
            this.baseUrlProvider = b_2.c(ClientIdProvider.create(offsetModule));
            this.clientIdProvider = b_2.c(BaseUrlProvider.create(offsetModule));
            this.apiKeyProvider = b_2.c(ApiKeyProvider.create(offsetModule));
            this.environmentProvider = new EnvironmentProvider(appComponent);
            this.addressProvider = new AddressModelProvider(appComponent);
            this.userProvider = new UserProvider(appComponent);
            this.connectionProvider = new ConnectionProvider(appComponent);
            AccountProvider accountProvider = new AccountProvider(appComponent);
            // The local accountProvider is the same object as this field, so passing the local to
            // PresenterProvider below is equivalent to passing the field.
            this.accountProvider = accountProvider;
            // The seven providers follow PresenterProvider.create's parameter order; their element
            // types are all distinct, so a misordered call fails to compile rather than mixing up
            // dependencies.
            f_2<OffsetApplicationService> presenter = b_2.c(PresenterProvider.create(offsetModule, this.analyticsProvider, this.sessionProvider, this.environmentProvider, this.addressProvider, this.userProvider, this.connectionProvider, accountProvider));
            this.presenterProvider = presenter;
            // FormFactory takes three String providers side by side, and because they share a type
            // the compiler does not check their order; swapping any two still compiles but feeds
            // the view model the wrong values.
            f_2<OffsetApplicationViewModel> applicationViewModel = b_2.c(FormFactory.create(this.analyticsProvider, this.secondSessionProvider, this.baseUrlProvider, this.clientIdProvider, this.apiKeyProvider, presenter, this.repositoryProvider));
            this.dataProvider = applicationViewModel;
            // Both injection methods call get() on this wrapper, so activity and fragment obtain
            // their application view-model factory from one source.
            this.dataWrapperProvider = b_2.c(ViewModelFactoryWrapper.create(applicationViewModel));
            SessionTokenProvider sessionTokenProvider = new SessionTokenProvider(appComponent);
            this.sessionTokenProvider = sessionTokenProvider;
            // From here on the per-screen factories are stored unwrapped; only the
            // ViewModelFactoryWrapper providers built on them are passed through b_2.c.
            f_2<OffsetDisabledBackViewModel> disabledBack = OffsetDisabledBackViewModelFactory.create(sessionTokenProvider, this.analyticsProvider);
            this.disabledBackViewModelProvider = disabledBack;
            this.disabledBackWrapperProvider = b_2.c(ViewModelFactoryWrapper.create(disabledBack));
            // The user-details factory is the only one in this pass that takes the user service,
            // reached through connectionProvider.
            f_2<OffsetUserDetailsViewModel> userDetails = OffsetUserDetailsViewModelFactory.create(this.analyticsProvider, this.secondSessionProvider, this.connectionProvider, this.sessionTokenProvider);
            this.userDetailsViewModelProvider = userDetails;
            this.userDetailsWrapperProvider = b_2.c(ViewModelFactoryWrapper.create(userDetails));
            LocatorProvider locatorProvider = new LocatorProvider(appComponent);
            this.locatorProvider = locatorProvider;
            f_2<OffsetProductOfferViewModel> productOffer = OffsetProductOfferViewModelFactory.create(this.analyticsProvider, this.secondSessionProvider, locatorProvider, this.sessionTokenProvider);
            this.productOfferViewModelProvider = productOffer;
            this.productOfferWrapperProvider = b_2.c(ViewModelFactoryWrapper.create(productOffer));
            // OffsetFactory produces the home-loan selection view model and takes the application
            // service provider as its last argument, so presenterProvider must already be set.
            f_2<OffsetHomeLoanSelectionViewModel> homeLoanSelection = OffsetFactory.create(this.analyticsProvider, this.secondSessionProvider, this.sessionTokenProvider, this.presenterProvider);
            this.homeLoanSelectionViewModelProvider = homeLoanSelection;
            this.homeLoanSelectionWrapperProvider = b_2.c(ViewModelFactoryWrapper.create(homeLoanSelection));
        }

        /**
         * Builds the remaining screen factories from providers made in the first pass, plus three
         * AppComponent pass-throughs created just before HandlerFactory, their only consumer.
         */
        private void initializeViewModels(OffsetModule offsetModule, AppComponent appComponent) {
            // The joint-applicant and select-account-holder factories take the same four providers
            // but in different argument order, presenterProvider third here and last in the next
            // one.
            f_2<OffsetJointApplicantConfirmViewModel> jointApplicantConfirm = OffsetJointApplicantConfirmViewModelFactory.create(this.analyticsProvider, this.secondSessionProvider, this.presenterProvider, this.sessionTokenProvider);
            this.jointApplicantConfirmViewModelProvider = jointApplicantConfirm;
            this.jointApplicantConfirmWrapperProvider = b_2.c(ViewModelFactoryWrapper.create(jointApplicantConfirm));
            f_2<OffsetSelectAccountHolderViewModel> selectAccountHolder = OffsetSelectAccountHolderViewModelFactory.create(this.analyticsProvider, this.secondSessionProvider, this.sessionTokenProvider, this.presenterProvider);
            this.selectAccountHolderViewModelProvider = selectAccountHolder;
            this.selectAccountHolderWrapperProvider = b_2.c(ViewModelFactoryWrapper.create(selectAccountHolder));
            f_2<OffsetDebitCardViewModel> debitCard = OffsetDebitCardViewModelFactory.create(this.analyticsProvider, this.secondSessionProvider, this.sessionTokenProvider, this.presenterProvider);
            this.debitCardViewModelProvider = debitCard;
            this.debitCardWrapperProvider = b_2.c(ViewModelFactoryWrapper.create(debitCard));
            // The funding-source, source-of-wealth and purpose factories take only analytics and
            // the resource provider, with no scheduler or service.
            f_2<OffsetFundingSourceViewModel> fundingSource = OffsetFundingSourceViewModelFactory.create(this.analyticsProvider, this.sessionTokenProvider);
            this.fundingSourceViewModelProvider = fundingSource;
            this.fundingSourceWrapperProvider = b_2.c(ViewModelFactoryWrapper.create(fundingSource));
            f_2<SourceOfWealthViewModel> sourceOfWealth = OffsetViewModelFactory.create(this.analyticsProvider, this.sessionTokenProvider);
            this.sourceOfWealthViewModelProvider = sourceOfWealth;
            this.sourceOfWealthWrapperProvider = b_2.c(ViewModelFactoryWrapper.create(sourceOfWealth));
            f_2<OffsetPurposeViewModel> purpose = OffsetPurposeViewModelFactory.create(this.analyticsProvider, this.sessionTokenProvider);
            this.purposeViewModelProvider = purpose;
            this.purposeWrapperProvider = b_2.c(ViewModelFactoryWrapper.create(purpose));
            this.macErrorInspectorProvider = new MacErrorInspectorProvider(appComponent);
            this.paymentPermissionSourceProvider = new VisibilityProvider(appComponent);
            ErrorHandlerProvider errorHandlerProvider = new ErrorHandlerProvider(appComponent);
            this.timeProvider = errorHandlerProvider;
            // HandlerFactory builds the confirmation view model from eight providers, more than
            // any other factory in this component, so every one of them must be assigned before
            // this line.
            f_2<OffsetConfirmationViewModel> confirmation = HandlerFactory.create(this.analyticsProvider, this.secondSessionProvider, this.sessionTokenProvider, this.macErrorInspectorProvider, this.paymentPermissionSourceProvider, errorHandlerProvider, this.locatorProvider, this.presenterProvider);
            this.confirmationViewModelProvider = confirmation;
            this.confirmationWrapperProvider = b_2.c(ViewModelFactoryWrapper.create(confirmation));
        }

        /**
         * Fills the activity in a fixed sequence: eight base fields from AppComponent through
         * ActivityFieldInjector, then the navigator, the intentNavigator value and the application
         * view-model factory through ActivityInjector. Each AppComponent getter is called afresh
         * on every injection, and the same activity instance is returned.
         */
        private OffsetApplicationActivity injectOffsetActivity(OffsetApplicationActivity offsetApplicationActivity) {
            ActivityFieldInjector.injectRouter(offsetApplicationActivity, e_2.d(this.appComponent.router()));
            ActivityFieldInjector.injectPreferences(offsetApplicationActivity, e_2.d(this.appComponent.preferences()));
            // Each injector receives exactly the getter written beside it: injectFeatureFlags gets
            // analytics() and injectAnalytics gets analyticsTracker().
            ActivityFieldInjector.injectFeatureFlags(offsetApplicationActivity, e_2.d(this.appComponent.analytics()));
            ActivityFieldInjector.injectNavigator(offsetApplicationActivity, e_2.d(this.appComponent.navigator()));
            ActivityFieldInjector.injectAnalytics(offsetApplicationActivity, e_2.d(this.appComponent.analyticsTracker()));
            ActivityFieldInjector.injectSettings(offsetApplicationActivity, e_2.d(this.appComponent.settings()));
            ActivityFieldInjector.injectLogger(offsetApplicationActivity, e_2.d(this.appComponent.logger()));
            ActivityFieldInjector.injectImageLoader(offsetApplicationActivity, e_2.d(this.appComponent.imageLoader()));
            // The navigator comes from the b_2.c-wrapped repositoryProvider, not straight from the
            // module, unlike the AppComponent values around it.
            ActivityInjector.injectAppNavigator(offsetApplicationActivity, this.repositoryProvider.get());
            ActivityInjector.injectAppState(offsetApplicationActivity, e_2.d(this.appComponent.intentNavigator()));
            ActivityInjector.injectViewModelFactory(offsetApplicationActivity, this.dataWrapperProvider.get());
            return offsetApplicationActivity;
        }

        /**
         * Injects feature flags plus twelve ViewModelFactory2 wrappers, one per screen view model;
         * the fragment receives only the wrappers, never the raw view-model providers.
         */
        private OpenAccountOffsetFragment injectFragmentMembers(OpenAccountOffsetFragment openAccountOffsetFragment) {
            FragmentFieldInjector.injectFragmentBase(openAccountOffsetFragment, e_2.d(this.appComponent.featureFlags()));
            // Same wrapper provider as the activity's view-model factory.
            FragmentFieldInjector.injectDataViewModelWrapper(openAccountOffsetFragment, this.dataWrapperProvider.get());
            FragmentFieldInjector.injectDisabledBackViewModelWrapper(openAccountOffsetFragment, this.disabledBackWrapperProvider.get());
            FragmentFieldInjector.injectUserDetailsViewModelWrapper(openAccountOffsetFragment, this.userDetailsWrapperProvider.get());
            FragmentFieldInjector.injectProductOfferViewModelWrapper(openAccountOffsetFragment, this.productOfferWrapperProvider.get());
            FragmentFieldInjector.injectHomeLoanSelectionViewModelWrapper(openAccountOffsetFragment, this.homeLoanSelectionWrapperProvider.get());
            FragmentFieldInjector.injectJointApplicantConfirmViewModelWrapper(openAccountOffsetFragment, this.jointApplicantConfirmWrapperProvider.get());
            FragmentFieldInjector.injectSelectAccountHolderViewModelWrapper(openAccountOffsetFragment, this.selectAccountHolderWrapperProvider.get());
            FragmentFieldInjector.injectDebitCardViewModelWrapper(openAccountOffsetFragment, this.debitCardWrapperProvider.get());
            FragmentFieldInjector.injectFundingSourceViewModelWrapper(openAccountOffsetFragment, this.fundingSourceWrapperProvider.get());
            FragmentFieldInjector.injectSourceOfWealthViewModelWrapper(openAccountOffsetFragment, this.sourceOfWealthWrapperProvider.get());
            FragmentFieldInjector.injectPurposeViewModelWrapper(openAccountOffsetFragment, this.purposeWrapperProvider.get());
            FragmentFieldInjector.injectConfirmationViewModelWrapper(openAccountOffsetFragment, this.confirmationWrapperProvider.get());
            return openAccountOffsetFragment;
        }

        /**
         * OffsetComponent2 entry point; nothing is returned because the activity is filled in
         * place.
         */
        @Override
        public void injectActivity(OffsetApplicationActivity offsetApplicationActivity) {
            injectOffsetActivity(offsetApplicationActivity);
        }

        /**
         * OffsetComponent2 entry point; the fragment is filled in place with the thirteen values
         * listed in injectFragmentMembers.
         */
        @Override
        public void injectFragment(OpenAccountOffsetFragment openAccountOffsetFragment) {
            injectFragmentMembers(openAccountOffsetFragment);
        }
    }
}
