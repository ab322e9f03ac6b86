/*
 * Assembles the dependencies of the payment and scheduled-payment screens from an AppComponent.
 * Callers get a Builder through newBuilder, must set an AppComponent, and may set the three
 * modules. build() returns a PaymentsInjector whose inject methods fill a screen's fields through
 * static field-setter helpers. Presenters are built anew at each injection by passing component
 * services to module-backed factory calls. View models come from Provider chains that the
 * constructor sets up once, handed to screens inside ViewModelFactory wrappers over
 * DoubleCheck.lazy.
 */
package app.di8;

import app.auth.UserService2;
import app.payee3.PaymentManager;
import app.payee3.PayeeRepository;
import app.transactions2.TransactionRepository;
import app.injection3.ActivityFieldSetters;
import app.injection3.ControllerFieldSetters;
import app.injection3.PresenterFieldSetters;
import app.injection3.ScheduledPaymentDetailsFragment;
import app.injection3.ScheduledPaymentReviewFragment;
import app.injection3.ScheduledPaymentSuccessFragment;
import app.injection3.ScheduledPaymentUpdateFragment;
import app.injection3.ScheduledPaymentsFragment;
import app.injection3.ServiceFieldSetters;
import app.injection3.ViewFieldSetters;
import app.scheduledpayment.ScheduledPaymentViewModel;
import scheduledpayment.ScheduledPaymentViewModelFactory;
import app.scheduledpayment.ScheduledPaymentsViewModel;
import scheduledpayment.ScheduledPaymentsViewModelFactory;
import app.scheduledpayment.UpdateAcknowledgementViewModel;
import scheduledpayment.UpdateAcknowledgementViewModelFactory;
import app.scheduledpayment.UpdatePaymentDetailsViewModel;
import scheduledpayment.UpdatePaymentDetailsViewModelFactory;
import app.scheduledpayment.UpdateReviewViewModel;
import scheduledpayment.UpdateReviewViewModelFactory;
import app.payment.presenter.AccountSearchPresenter;
import app.payment.presenter.BasePayeePresenter;
import app.payment.presenter.BasePaymentPresenter;
import app.payment.presenter.ActionPresenter;
import app.payment.presenter.PayeeActionPresenter;
import app.payment.presenter.PayeeListPresenter;
import app.payment.presenter.PayeeLookupPresenter;
import app.payment.presenter.PaymentEntryPresenter;
import app.payment.presenter.DorveNoHelpPresenter;
import app.payment.presenter.RankPresenter;
import payment.flow.PaymentFlowPresenter;
import app.util3.ResourceProvider;
import app.util3.ViewModelFactory;
import app.flows.FlowFactory;
import app.flows.PaymentDeclinedViewModel;
import app.inject.setters.FieldSetters;
import app.inject.setters.PaymentDeclinedFragment;
import app.wallpaper.WallpaperInjector;
import app.useraccount.UserAccountManager;
import app.scheduler.SchedulerProvider;
import analytics2.Analytics;
import accounts2.AccountApi;
import app.intents2.IntentNavigator;
import app.clock.TimeProvider;
import app.core.FeatureFlags;
import app.token.TokenProvider;
import app.authenticator.AuthenticatorAppProvider;
import app.attachment4.AttachmentRepository;
import app.factory2.AuthenticatorMandatoryHelper;
import app.validation3.FieldToValidateConverter;
import app.payment.inject.PaymentV2ActivityInjector;
import repayment.AccountSelectorFieldSetters;
import app.creditcard.repayment2.AccountSelectorFragment;
import repayment.CreditCardRepaymentFieldSetters;
import app.creditcard.repayment2.CreditCardRepaymentFragment;
import repayment.CrnInputFieldSetters;
import app.creditcard.repayment2.CrnInputFragment;
import repayment.EftFieldSetters;
import app.creditcard.repayment2.EftFragment;
import repayment.EnterDetailsFieldSetters;
import app.creditcard.repayment2.EnterDetailsFragment;
import repayment.FeedbackFieldSetters;
import app.creditcard.repayment2.FeedbackFragment;
import repayment.PaymentConfirmFieldSetters;
import app.creditcard.repayment2.PaymentConfirmFragment;
import repayment.PaymentDelayedFieldSetters;
import app.creditcard.repayment2.PaymentDelayedFragment;
import repayment.PayeeSelectorFieldSetters;
import app.creditcard.repayment2.PayeeSelectorFragment;
import app.creditcard.repayment2.PayeeSelectorFragmentV2;
import repayment.PayeeSelectorV2FieldSetters;
import app.phone.PhoneInfoProvider;
import app.di.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import au.com.valrevan.attachment.model.ImagePackager;
import au.com.valrevan.banking.payments.view.activity.PaymentV2Activity;
import au.com.valrevan.banking.payments.presenter.PaymentPresenter;
import au.com.valrevan.banking.scheduledpayments.activity.ScheduledPaymentsActivity;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.miawrepository.aichat.MiawRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.view.ActivityFieldInjector;

/**
 * Holds only newBuilder and the nested types. Because the Builder constructor is private,
 * newBuilder is how an injector is started.
 */
public final class DaggerPaymentsInjector {

    /**
     * Returns a fresh Builder on each call, so separate builders never share module or component
     * choices.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Collects up to three modules and the required AppComponent. Every setter returns this, so
     * calls can be chained in any order before build().
     */
    public static final class Builder {
        /**
         * Holds the PaymentPresenterFactory despite the field name. It becomes the cacheModule
         * that most presenter factory calls in AppComponentImpl receive first.
         */
        private PaymentPresenterFactory networkModule;
        /**
         * Holds the PaymentViewModelFactory, which later becomes storageModule for the account
         * search presenter.
         */
        private PaymentViewModelFactory storageModule;
        /**
         * Holds the PayeeEditorModule, which later becomes the domainModule behind both payee
         * selector presenters.
         */
        private PayeeEditorModule domainModule;
        /**
         * The one required input. build() refuses to finish while it is still null.
         */
        private AppComponent appContext;

        private Builder() {}

        public Builder setStorageModule(PaymentViewModelFactory paymentViewModelFactory) {
            // checkNotNull throws a NullPointerException for a null argument. A module field can
            // therefore stay null only if its setter is never called, and build() then fills in a
            // default.
            this.storageModule = Preconditions.checkNotNull(paymentViewModelFactory);
            return this;
        }

        public Builder setAppContext(AppComponent appComponent) {
            // Null is rejected here too. Calling the setter again replaces the component stored
            // earlier.
            this.appContext = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Fills each unset module with its no-argument constructor, then requires the
         * AppComponent. Example: newBuilder().setAppContext(app).build() ends with three default
         * modules plus app. Leaving out setAppContext makes checkBuilderRequirement throw an
         * IllegalStateException instead.
         */
        public PaymentsInjector build() {
            if (networkModule == null) {
                this.networkModule = new PaymentPresenterFactory();
            }
            if (storageModule == null) {
                this.storageModule = new PaymentViewModelFactory();
            }
            if (domainModule == null) {
                this.domainModule = new PayeeEditorModule();
            }
            // Checked only after the defaults are filled in, so a build that fails here still
            // leaves the builder's module fields holding default instances.
            Preconditions.checkBuilderRequirement(appContext, AppComponent.class);
            // The builder keeps its references, so a second build() produces another injector that
            // shares the same module and AppComponent objects.
            return new AppComponentImpl(networkModule, storageModule, domainModule, appContext);
        }

        /**
         * Like the other setters, rejects null and overrides the PayeeEditorModule that build()
         * would otherwise construct.
         */
        public Builder setDomainModule(PayeeEditorModule payeeEditorModule) {
            this.domainModule = Preconditions.checkNotNull(payeeEditorModule);
            return this;
        }

        /**
         * Rejects null. The value passed here replaces the default PaymentPresenterFactory that
         * build() creates when this setter is never called.
         */
        public Builder setNetworkModule(PaymentPresenterFactory paymentPresenterFactory) {
            this.networkModule = Preconditions.checkNotNull(paymentPresenterFactory);
            return this;
        }
    }

    // Injects the payment screens with dependencies taken from the app component.
    private static final class AppComponentImpl implements PaymentsInjector {
        private final AppComponentImpl appComponentImpl = this;

        /**
         * Despite its name, this yields PaymentDeclinedViewModel. It is assigned by
         * initializeUserAccountProvider rather than initializeProviders, and it is read only
         * through newUserAccountProvider.
         */
        Provider<PaymentDeclinedViewModel> userAccountProvider;
        /**
         * Despite its name, this yields ScheduledPaymentsViewModel, built by
         * ScheduledPaymentsViewModelFactory.create. It is read only through newRepositoryProvider.
         */
        Provider<ScheduledPaymentsViewModel> repositoryProvider;
        /**
         * This and the next three view-model providers are set once in initializeProviders. Each
         * is read only by its matching new…Provider method, which wraps it afresh for one screen.
         */
        Provider<ScheduledPaymentViewModel> scheduledPaymentViewModelProvider;
        Provider<UpdateReviewViewModel> updateReviewViewModelProvider;
        Provider<UpdateAcknowledgementViewModel> updateAcknowledgementViewModelProvider;
        Provider<UpdatePaymentDetailsViewModel> updatePaymentDetailsViewModelProvider;

        /**
         * Source of every service. The Provider classes below and the create… methods all call its
         * accessors at each use rather than keeping the results.
         */
        private final AppComponent appContext;
        /**
         * The PaymentPresenterFactory from the builder. It is passed as the first argument to most
         * of the presenter factory calls below.
         */
        private final PaymentPresenterFactory cacheModule;
        /**
         * Used only by createFragmentPresenter.
         */
        private final PaymentViewModelFactory storageModule;
        /**
         * Used only by createCardService and createAccountService.
         */
        private final PayeeEditorModule domainModule;

        /**
         * Stores the modules first, then builds the provider graph. The two initialize calls must
         * stay in this order: initializeUserAccountProvider reads provider fields that
         * initializeProviders assigns, and a field still unassigned would pass null into
         * FlowFactory.create.
         */
        AppComponentImpl(PaymentPresenterFactory paymentPresenterFactory, PaymentViewModelFactory paymentViewModelFactory, PayeeEditorModule payeeEditorModule, AppComponent appComponent) {

            this.appContext = appComponent;
            this.cacheModule = paymentPresenterFactory;
            this.storageModule = paymentViewModelFactory;
            this.domainModule = payeeEditorModule;

            // After this call, every binding and view-model provider field except
            // userAccountProvider holds a value.
            initializeProviders(paymentPresenterFactory, paymentViewModelFactory, payeeEditorModule, appComponent);
            initializeUserAccountProvider(paymentPresenterFactory, paymentViewModelFactory, payeeEditorModule, appComponent);
        }

        private void initializeProviders(PaymentPresenterFactory paymentPresenterFactory, PaymentViewModelFactory paymentViewModelFactory, PayeeEditorModule payeeEditorModule, AppComponent appComponent) {

            // Each binding provider has to be assigned before any view-model factory that takes
            // it. The create calls receive the field's value at the moment of the call, so a
            // provider assigned later would reach them as null.
            this.analyticsProvider = new AnalyticsFactory(appComponent);
            this.resourceProviderProvider = new ResourceProviderFactory(appComponent);
            this.schedulerProviderProvider = new SchedulerProviderFactory(appComponent);
            this.accountApiProvider = new AccountApiFactory(appComponent);
            this.paymentManagerProvider = new PaymentManagerFactory(appComponent);
            this.payeeRepositoryProvider = new PayeeRepositoryFactory(appComponent);
            this.userServiceProvider = new UserServiceFactory(appComponent);
            this.timeProviderProvider = new TimeProviderFactory(appComponent);
            this.intentNavigatorProvider = new IntentNavigatorFactory(appComponent);
            this.featureFlagsProvider = new FeatureFlagsFactory(appComponent);
            this.miawProvider = new MiawFactory(appComponent);

            // Receives eleven providers. It is the only consumer of resourceProviderProvider,
            // intentNavigatorProvider and miawProvider, which is why those three are assigned just
            // above it.
            this.repositoryProvider = ScheduledPaymentsViewModelFactory.create(analyticsProvider, resourceProviderProvider, schedulerProviderProvider, accountApiProvider, paymentManagerProvider, payeeRepositoryProvider, userServiceProvider, timeProviderProvider, intentNavigatorProvider, featureFlagsProvider, miawProvider);

            // Assigned just before the scheduled-payment view model, which is the first to need
            // them. The update review view model reuses both.
            this.attachmentRepositoryProvider = new AttachmentRepositoryFactory(appComponent);
            this.transactionRepositoryProvider = new TransactionRepositoryFactory(appComponent);

            // Takes ten providers, reusing eight bindings created for the list view model plus the
            // two repositories assigned just above.
            this.scheduledPaymentViewModelProvider = ScheduledPaymentViewModelFactory.create(analyticsProvider, schedulerProviderProvider, paymentManagerProvider, attachmentRepositoryProvider, transactionRepositoryProvider, accountApiProvider, payeeRepositoryProvider, userServiceProvider, timeProviderProvider, featureFlagsProvider);

            // tokenProviderProvider is consumed only by UpdateReviewViewModelFactory on the next
            // line.
            this.tokenProviderProvider = new TokenProviderFactory(appComponent);

            this.updateReviewViewModelProvider = UpdateReviewViewModelFactory.create(analyticsProvider, schedulerProviderProvider, paymentManagerProvider, tokenProviderProvider, attachmentRepositoryProvider, transactionRepositoryProvider, featureFlagsProvider);

            // Needs only bindings that already exist, so no new providers are created before it.
            this.updatePaymentDetailsViewModelProvider = UpdatePaymentDetailsViewModelFactory.create(analyticsProvider, schedulerProviderProvider, paymentManagerProvider, timeProviderProvider);

            // These three providers feed only UpdateAcknowledgementViewModelFactory.
            this.imagePackagerProvider = new ImagePackagerFactory(appComponent);
            this.deviceRepositoryProvider = new DeviceRepositoryFactory(appComponent);
            this.authenticatorAppProviderProvider = new AuthenticatorAppProviderFactory(appComponent);

            this.updateAcknowledgementViewModelProvider = UpdateAcknowledgementViewModelFactory.create(analyticsProvider, schedulerProviderProvider, imagePackagerProvider, deviceRepositoryProvider, featureFlagsProvider, authenticatorAppProviderProvider);

            // These three are assigned here but consumed only in initializeUserAccountProvider,
            // which is one reason that method must run after this one.
            this.userAccountManagerProvider = new UserAccountManagerFactory(appComponent);
            this.phoneInfoProviderProvider = new PhoneInfoProviderFactory(appComponent);
            this.environmentProvider = new EnvironmentFactory(appComponent);
        }

        /**
         * Builds the PaymentDeclinedViewModel provider from the user service, user account
         * manager, phone info, environment and analytics providers, all of which
         * initializeProviders has already assigned.
         */
        private void initializeUserAccountProvider(PaymentPresenterFactory paymentPresenterFactory, PaymentViewModelFactory paymentViewModelFactory, PayeeEditorModule payeeEditorModule, AppComponent appComponent) {
            this.userAccountProvider = FlowFactory.create(userServiceProvider, userAccountManagerProvider, phoneInfoProviderProvider, environmentProvider, analyticsProvider);
        }

        /**
         * Sets the search presenter, built fresh by createFragmentPresenter, then feature flags
         * and the navigator read from the component. It returns the same fragment it was given.
         */
        private AccountSelectorFragment injectFragment(AccountSelectorFragment accountSelectorFragment) {
            AccountSelectorFieldSetters.setSearchPresenter(accountSelectorFragment, createFragmentPresenter());
            // checkNotNullFromComponent throws a NullPointerException when the component returns
            // null. A missing binding therefore stops injection at that setter and leaves the
            // fields set before it in place.
            AccountSelectorFieldSetters.setFeatureFlagManager(accountSelectorFragment, Preconditions.checkNotNullFromComponent(appContext.featureFlags()));
            AccountSelectorFieldSetters.setBankingAppNavigator(accountSelectorFragment, Preconditions.checkNotNullFromComponent(appContext.intentNavigator()));
            return accountSelectorFragment;
        }

        /**
         * Builds the confirm screen's BasePaymentPresenter first, which itself calls
         * createEnvironmentProvider, then sets four services read from the component.
         */
        private PaymentConfirmFragment injectSettingsView(PaymentConfirmFragment paymentConfirmFragment) {
            PaymentConfirmFieldSetters.setPresenter(paymentConfirmFragment, createSettingsPresenter());
            PaymentConfirmFieldSetters.setTransactionRepo(paymentConfirmFragment, Preconditions.checkNotNullFromComponent(appContext.transactionRepositoryImpl()));
            PaymentConfirmFieldSetters.setFeatureFlagManager(paymentConfirmFragment, Preconditions.checkNotNullFromComponent(appContext.featureFlags()));
            PaymentConfirmFieldSetters.setAnalytics(paymentConfirmFragment, Preconditions.checkNotNullFromComponent(appContext.analytics()));
            PaymentConfirmFieldSetters.setAppNavigator(paymentConfirmFragment, Preconditions.checkNotNullFromComponent(appContext.intentNavigator()));
            return paymentConfirmFragment;
        }

        /**
         * Analytics is set before the PaymentEntryPresenter is built. If analytics() returns null,
         * createDialogPresenter is never reached.
         */
        private CreditCardRepaymentFragment injectDialog(CreditCardRepaymentFragment creditCardRepaymentFragment) {
            CreditCardRepaymentFieldSetters.setAnalytics(creditCardRepaymentFragment, Preconditions.checkNotNullFromComponent(appContext.analytics()));
            CreditCardRepaymentFieldSetters.setPresenter(creditCardRepaymentFragment, createDialogPresenter());
            CreditCardRepaymentFieldSetters.setFeatureFlagManager(creditCardRepaymentFragment, Preconditions.checkNotNullFromComponent(appContext.featureFlags()));
            CreditCardRepaymentFieldSetters.setTransactionRepository(creditCardRepaymentFragment, Preconditions.checkNotNullFromComponent(appContext.transactionRepositoryImpl()));
            return creditCardRepaymentFragment;
        }

        /**
         * Only the CRN presenter is injected, and it comes from createSessionPresenter.
         */
        private CrnInputFragment injectPresenterView(CrnInputFragment crnInputFragment) {
            CrnInputFieldSetters.setCrnPresenter(crnInputFragment, createSessionPresenter());
            return crnInputFragment;
        }

        /**
         * Besides the PaymentPresenter, this screen receives a new AuthenticatorMandatoryHelper
         * from createTransferPresenter through its authenticator helper setter.
         */
        private EnterDetailsFragment injectTransferView(EnterDetailsFragment enterDetailsFragment) {
            EnterDetailsFieldSetters.setPresenter(enterDetailsFragment, createSummaryPresenter());
            EnterDetailsFieldSetters.setTransactionRepository(enterDetailsFragment, Preconditions.checkNotNullFromComponent(appContext.transactionRepositoryImpl()));
            EnterDetailsFieldSetters.setAuthenticatorMandatoryHelper(enterDetailsFragment, createTransferPresenter());
            EnterDetailsFieldSetters.setFeatureFlagManager(enterDetailsFragment, Preconditions.checkNotNullFromComponent(appContext.featureFlags()));
            EnterDetailsFieldSetters.setMBankingAppNavigator(enterDetailsFragment, Preconditions.checkNotNullFromComponent(appContext.intentNavigator()));
            return enterDetailsFragment;
        }

        /**
         * The presenter is a BasePayeePresenter from createHelperPresenter. No component services
         * are set directly.
         */
        private EftFragment injectListView(EftFragment eftFragment) {
            EftFieldSetters.setPresenter(eftFragment, createHelperPresenter());
            return eftFragment;
        }

        /**
         * The presenter comes from createCardService, which is built on domainModule.
         */
        private PayeeSelectorFragment injectAccountView(PayeeSelectorFragment payeeSelectorFragment) {
            PayeeSelectorFieldSetters.setPayeeSelectorPresenter(payeeSelectorFragment, createCardService());
            PayeeSelectorFieldSetters.setNavigator(payeeSelectorFragment, Preconditions.checkNotNullFromComponent(appContext.intentNavigator()));
            PayeeSelectorFieldSetters.setAnalytics(payeeSelectorFragment, Preconditions.checkNotNullFromComponent(appContext.analytics()));
            return payeeSelectorFragment;
        }

        /**
         * createAccountService additionally passes the io scheduler, feature flags and the Miaw
         * repository, which the first selector's presenter does not receive.
         */
        private PayeeSelectorFragmentV2 injectSummaryView(PayeeSelectorFragmentV2 payeeSelectorFragmentV2) {
            PayeeSelectorV2FieldSetters.setPayeeSelectorPresenter(payeeSelectorFragmentV2, createAccountService());
            PayeeSelectorV2FieldSetters.setBankingAppNavigator(payeeSelectorFragmentV2, Preconditions.checkNotNullFromComponent(appContext.intentNavigator()));
            PayeeSelectorV2FieldSetters.setAnalytics(payeeSelectorFragmentV2, Preconditions.checkNotNullFromComponent(appContext.analytics()));
            PayeeSelectorV2FieldSetters.setFeatureFlagManager(payeeSelectorFragmentV2, Preconditions.checkNotNullFromComponent(appContext.featureFlags()));
            return payeeSelectorFragmentV2;
        }

        /**
         * This screen receives a ViewModelFactory rather than a presenter. newUserAccountProvider
         * makes a new one per call, so each injected fragment gets its own lazily filled source.
         */
        private PaymentDeclinedFragment injectHelperView(PaymentDeclinedFragment paymentDeclinedFragment) {
            FieldSetters.setViewModelFactory(paymentDeclinedFragment, newUserAccountProvider());
            FieldSetters.setAnalytics(paymentDeclinedFragment, Preconditions.checkNotNullFromComponent(appContext.analytics()));
            FieldSetters.setWallpaperRepository(paymentDeclinedFragment, Preconditions.checkNotNullFromComponent(appContext.wallpaperRepository()));
            return paymentDeclinedFragment;
        }

        /**
         * The feedback screen's presenter is the RankPresenter from createSessionService.
         */
        private FeedbackFragment injectSessionView(FeedbackFragment feedbackFragment) {
            FeedbackFieldSetters.setPresenter(feedbackFragment, createSessionService());
            return feedbackFragment;
        }

        /**
         * The presenter comes from createStatementService, a sixteen-argument factory call. Any
         * null component service there stops injection before the navigator is set.
         */
        private PaymentDelayedFragment injectStatementView(PaymentDelayedFragment paymentDelayedFragment) {
            PaymentDelayedFieldSetters.setPresenter(paymentDelayedFragment, createStatementService());
            PaymentDelayedFieldSetters.setBankingAppNavigator(paymentDelayedFragment, Preconditions.checkNotNullFromComponent(appContext.intentNavigator()));
            PaymentDelayedFieldSetters.setFeatureFlagManager(paymentDelayedFragment, Preconditions.checkNotNullFromComponent(appContext.featureFlags()));
            return paymentDelayedFragment;
        }

        /**
         * Sets the eight shared activity fields through ActivityFieldInjector, then the wallpaper,
         * then the payment-specific fields. The presenter comes from createTransactionService,
         * which builds a PaymentFlowPresenter first.
         */
        private PaymentV2Activity injectPaymentActivity2(PaymentV2Activity paymentV2Activity) {
            ActivityFieldInjector.injectRouter(paymentV2Activity, Preconditions.checkNotNullFromComponent(appContext.router()));
            ActivityFieldInjector.injectPreferences(paymentV2Activity, Preconditions.checkNotNullFromComponent(appContext.preferences()));
            ActivityFieldInjector.injectFeatureFlags(paymentV2Activity, Preconditions.checkNotNullFromComponent(appContext.analytics()));
            ActivityFieldInjector.injectNavigator(paymentV2Activity, Preconditions.checkNotNullFromComponent(appContext.navigator()));
            ActivityFieldInjector.injectAnalytics(paymentV2Activity, Preconditions.checkNotNullFromComponent(appContext.analyticsTracker()));
            ActivityFieldInjector.injectSettings(paymentV2Activity, Preconditions.checkNotNullFromComponent(appContext.settings()));
            ActivityFieldInjector.injectLogger(paymentV2Activity, Preconditions.checkNotNullFromComponent(appContext.logger()));
            ActivityFieldInjector.injectImageLoader(paymentV2Activity, Preconditions.checkNotNullFromComponent(appContext.imageLoader()));
            WallpaperInjector.injectWallpaper(paymentV2Activity, Preconditions.checkNotNullFromComponent(appContext.wallPaperPresenter()));
            // This is the only injection path that reaches createTransactionService.
            PaymentV2ActivityInjector.injectPresenter(paymentV2Activity, createTransactionService());
            PaymentV2ActivityInjector.injectFeatureFlagManager(paymentV2Activity, Preconditions.checkNotNullFromComponent(appContext.featureFlags()));
            PaymentV2ActivityInjector.injectWallpaperRepository(paymentV2Activity, Preconditions.checkNotNullFromComponent(appContext.wallpaperRepository()));
            return paymentV2Activity;
        }

        /**
         * Like the other scheduled-payment fragments, this one gets the wallpaper provider first,
         * plus a view-model factory wrapping scheduledPaymentViewModelProvider.
         */
        private ScheduledPaymentDetailsFragment injectPresenterOne(ScheduledPaymentDetailsFragment scheduledPaymentDetailsFragment) {
            WallpaperInjector.injectWallpaperProvider(scheduledPaymentDetailsFragment, Preconditions.checkNotNullFromComponent(appContext.wallPaperPresenter()));
            ControllerFieldSetters.injectAnalytics(scheduledPaymentDetailsFragment, Preconditions.checkNotNullFromComponent(appContext.analytics()));
            ControllerFieldSetters.injectFeatureFlagManager(scheduledPaymentDetailsFragment, Preconditions.checkNotNullFromComponent(appContext.featureFlags()));
            ControllerFieldSetters.injectViewModelFactory(scheduledPaymentDetailsFragment, newScheduledPaymentProvider());
            return scheduledPaymentDetailsFragment;
        }

        /**
         * The list screen's factory wraps repositoryProvider, which yields
         * ScheduledPaymentsViewModel. This screen also gets the intent navigator.
         */
        private ScheduledPaymentsFragment injectPresenterTwo(ScheduledPaymentsFragment scheduledPaymentsFragment) {
            WallpaperInjector.injectWallpaperProvider(scheduledPaymentsFragment, Preconditions.checkNotNullFromComponent(appContext.wallPaperPresenter()));
            ActivityFieldSetters.injectAnalytics(scheduledPaymentsFragment, Preconditions.checkNotNullFromComponent(appContext.analytics()));
            ActivityFieldSetters.injectViewModelFactory(scheduledPaymentsFragment, newRepositoryProvider());
            ActivityFieldSetters.injectFeatureFlagManager(scheduledPaymentsFragment, Preconditions.checkNotNullFromComponent(appContext.featureFlags()));
            ActivityFieldSetters.injectBankingAppNavigator(scheduledPaymentsFragment, Preconditions.checkNotNullFromComponent(appContext.intentNavigator()));
            return scheduledPaymentsFragment;
        }

        /**
         * The review screen gets no analytics, only the wallpaper provider, a factory over
         * updateReviewViewModelProvider, and feature flags.
         */
        private ScheduledPaymentReviewFragment injectPresenterThree(ScheduledPaymentReviewFragment scheduledPaymentReviewFragment) {
            WallpaperInjector.injectWallpaperProvider(scheduledPaymentReviewFragment, Preconditions.checkNotNullFromComponent(appContext.wallPaperPresenter()));
            ViewFieldSetters.injectViewModelFactory(scheduledPaymentReviewFragment, newUpdateReviewProvider());
            ViewFieldSetters.injectFeatureFlagManager(scheduledPaymentReviewFragment, Preconditions.checkNotNullFromComponent(appContext.featureFlags()));
            return scheduledPaymentReviewFragment;
        }

        /**
         * The success screen's factory wraps updateAcknowledgementViewModelProvider, whose view
         * model needs the image packager, device repository and authenticator-app provider.
         */
        private ScheduledPaymentSuccessFragment injectPresenterFour(ScheduledPaymentSuccessFragment scheduledPaymentSuccessFragment) {
            WallpaperInjector.injectWallpaperProvider(scheduledPaymentSuccessFragment, Preconditions.checkNotNullFromComponent(appContext.wallPaperPresenter()));
            ServiceFieldSetters.injectAnalytics(scheduledPaymentSuccessFragment, Preconditions.checkNotNullFromComponent(appContext.analytics()));
            ServiceFieldSetters.injectFeatureFlagManager(scheduledPaymentSuccessFragment, Preconditions.checkNotNullFromComponent(appContext.featureFlags()));
            ServiceFieldSetters.injectViewModelFactory(scheduledPaymentSuccessFragment, newUpdateAcknowledgementProvider());
            return scheduledPaymentSuccessFragment;
        }

        /**
         * The update screen receives only the wallpaper provider and a factory over
         * updatePaymentDetailsViewModelProvider.
         */
        private ScheduledPaymentUpdateFragment injectPresenterFive(ScheduledPaymentUpdateFragment scheduledPaymentUpdateFragment) {
            WallpaperInjector.injectWallpaperProvider(scheduledPaymentUpdateFragment, Preconditions.checkNotNullFromComponent(appContext.wallPaperPresenter()));
            PresenterFieldSetters.injectViewModelFactory(scheduledPaymentUpdateFragment, newUpdatePaymentDetailsProvider());
            return scheduledPaymentUpdateFragment;
        }

        /**
         * Receives the same eight ActivityFieldInjector fields as the payment activity, but no
         * wallpaper, presenter or feature-flag manager.
         */
        private ScheduledPaymentsActivity injectScheduledPaymentsActivity2(ScheduledPaymentsActivity scheduledPaymentsActivity) {
            ActivityFieldInjector.injectRouter(scheduledPaymentsActivity, Preconditions.checkNotNullFromComponent(appContext.router()));
            ActivityFieldInjector.injectPreferences(scheduledPaymentsActivity, Preconditions.checkNotNullFromComponent(appContext.preferences()));
            ActivityFieldInjector.injectFeatureFlags(scheduledPaymentsActivity, Preconditions.checkNotNullFromComponent(appContext.analytics()));
            ActivityFieldInjector.injectNavigator(scheduledPaymentsActivity, Preconditions.checkNotNullFromComponent(appContext.navigator()));
            ActivityFieldInjector.injectAnalytics(scheduledPaymentsActivity, Preconditions.checkNotNullFromComponent(appContext.analyticsTracker()));
            ActivityFieldInjector.injectSettings(scheduledPaymentsActivity, Preconditions.checkNotNullFromComponent(appContext.settings()));
            ActivityFieldInjector.injectLogger(scheduledPaymentsActivity, Preconditions.checkNotNullFromComponent(appContext.logger()));
            ActivityFieldInjector.injectImageLoader(scheduledPaymentsActivity, Preconditions.checkNotNullFromComponent(appContext.imageLoader()));

            return scheduledPaymentsActivity;
        }

        /**
         * Builds a PayeeActionPresenter through CoreServiceFactory from domainModule and ten
         * component-derived arguments. The main scheduler is passed through fu.u_2.of. A separate
         * factory call is made for every injection.
         */
        PayeeActionPresenter createCardService() {
            return CoreServiceFactory.provide(domainModule, Preconditions.checkNotNullFromComponent(appContext.getContext()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.mainScheduler())), Preconditions.checkNotNullFromComponent(appContext.payeeRepository()), Preconditions.checkNotNullFromComponent(appContext.paymentManager()), Preconditions.checkNotNullFromComponent(appContext.accountApi()), Preconditions.checkNotNullFromComponent(appContext.analytics()), Preconditions.checkNotNullFromComponent(appContext.payIdErrorHandler()), Preconditions.checkNotNullFromComponent(appContext.typedPreferences()), Preconditions.checkNotNullFromComponent(appContext.userRepository()), Preconditions.checkNotNullFromComponent(appContext.paymentPermissionSource()));
        }

        /**
         * Takes the same ten arguments as createCardService, plus the io scheduler (also through
         * fu.u_2.of), feature flags and the Miaw repository, thirteen in all.
         */
        PayeeListPresenter createAccountService() {
            return ExtendedServiceFactory.provide(domainModule, Preconditions.checkNotNullFromComponent(appContext.getContext()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.mainScheduler())), fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.ioScheduler())), Preconditions.checkNotNullFromComponent(appContext.payeeRepository()), Preconditions.checkNotNullFromComponent(appContext.paymentManager()), Preconditions.checkNotNullFromComponent(appContext.accountApi()), Preconditions.checkNotNullFromComponent(appContext.analytics()), Preconditions.checkNotNullFromComponent(appContext.payIdErrorHandler()), Preconditions.checkNotNullFromComponent(appContext.typedPreferences()), Preconditions.checkNotNullFromComponent(appContext.userRepository()), Preconditions.checkNotNullFromComponent(appContext.paymentPermissionSource()), Preconditions.checkNotNullFromComponent(appContext.featureFlags()), Preconditions.checkNotNullFromComponent(appContext.miawRepository()));
        }

        /**
         * Builds a RankPresenter from cacheModule, the payment manager, the main scheduler and
         * analytics, in that order.
         */
        RankPresenter createSessionService() {
            return ConfigFactory.provide(cacheModule, Preconditions.checkNotNullFromComponent(appContext.paymentManager()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.mainScheduler())), Preconditions.checkNotNullFromComponent(appContext.analytics()));
        }

        /**
         * Uses the same three services as createSessionService, but the scheduler comes last, so
         * the argument order differs between the two.
         */
        ActionPresenter createSessionPresenter() {
            return SessionFactory.provide(cacheModule, Preconditions.checkNotNullFromComponent(appContext.paymentManager()), Preconditions.checkNotNullFromComponent(appContext.analytics()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.mainScheduler())));
        }

        /**
         * Takes sixteen arguments. Java evaluates them left to right, so the first null accessor
         * in the list raises the NullPointerException and the remaining accessors are never read.
         */
        DorveNoHelpPresenter createStatementService() {
            return AttachmentFactory.provide(cacheModule, fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.mainScheduler())), fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.ioScheduler())), Preconditions.checkNotNullFromComponent(appContext.paymentManager()), Preconditions.checkNotNullFromComponent(appContext.analytics()), Preconditions.checkNotNullFromComponent(appContext.accountApi()), Preconditions.checkNotNullFromComponent(appContext.deviceManagementRepository()), Preconditions.checkNotNullFromComponent(appContext.authenticatorAppProvider()), Preconditions.checkNotNullFromComponent(appContext.timingPaymentSource()), Preconditions.checkNotNullFromComponent(appContext.timeProvider()), Preconditions.checkNotNullFromComponent(appContext.textOnImageConfigSource()), Preconditions.checkNotNullFromComponent(appContext.imagePackager()), Preconditions.checkNotNullFromComponent(appContext.featureFlags()), Preconditions.checkNotNullFromComponent(appContext.userRepository()), Preconditions.checkNotNullFromComponent(appContext.repaymentRepository()), Preconditions.checkNotNullFromComponent(appContext.keyValueStore2()));
        }

        /**
         * createTokenService runs first because arguments are evaluated left to right. A null from
         * featureFlags, keyValueStore2 or encryptedRepository therefore fails before
         * paymentManager is read here.
         */
        PayeeLookupPresenter createTransactionService() {
            return ReceiptFactory.provide(cacheModule, createTokenService(), Preconditions.checkNotNullFromComponent(appContext.paymentManager()), Preconditions.checkNotNullFromComponent(appContext.analytics()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.mainScheduler())), Preconditions.checkNotNullFromComponent(appContext.userRepository()), Preconditions.checkNotNullFromComponent(appContext.userAccountManager()));
        }

        /**
         * Each public inject method delegates to its private helper and drops the returned
         * reference, because the helper works on the same object the caller passed in.
         */
        @Override
        public void injectScheduledPaymentsActivity(ScheduledPaymentsActivity injectTarget) {
            injectScheduledPaymentsActivity2(injectTarget);
        }

        /**
         * DoubleCheck.lazy calls userAccountProvider.get() at most once, on first use, and keeps
         * the result. Since a new Lazy is made per call, that cache belongs to one
         * ViewModelFactory and is not shared across screens.
         */
        ViewModelFactory<PaymentDeclinedViewModel> newUserAccountProvider() {
            return new ViewModelFactory<>(DoubleCheck.lazy(userAccountProvider));
        }

        @Override
        public void injectEnterDetailsFragment(EnterDetailsFragment enterDetailsFragment) {
            injectTransferView(enterDetailsFragment);
        }

        /**
         * The same pattern over repositoryProvider. The underlying
         * ScheduledPaymentsViewModelFactory runs only when the Lazy is first read.
         */
        ViewModelFactory<ScheduledPaymentsViewModel> newRepositoryProvider() {
            return new ViewModelFactory<>(DoubleCheck.lazy(repositoryProvider));
        }

        @Override
        public void injectScheduledPaymentListFragment(ScheduledPaymentsFragment scheduledPaymentsFragment) {
            injectPresenterTwo(scheduledPaymentsFragment);
        }

        /**
         * Wraps scheduledPaymentViewModelProvider in a new single-use Lazy, so each details
         * fragment gets an independent cached value.
         */
        ViewModelFactory<ScheduledPaymentViewModel> newScheduledPaymentProvider() {
            return new ViewModelFactory<>(DoubleCheck.lazy(scheduledPaymentViewModelProvider));
        }

        @Override
        public void injectScheduledPaymentDetailsFragment(ScheduledPaymentDetailsFragment scheduledPaymentDetailsFragment) {
            injectPresenterOne(scheduledPaymentDetailsFragment);
        }

        /**
         * One Lazy per review fragment. Its first get() triggers UpdateReviewViewModelFactory with
         * the token and repository providers.
         */
        ViewModelFactory<UpdateReviewViewModel> newUpdateReviewProvider() {
            return new ViewModelFactory<>(DoubleCheck.lazy(updateReviewViewModelProvider));
        }

        @Override
        public void injectPaymentActivity(PaymentV2Activity paymentV2Activity) {
            injectPaymentActivity2(paymentV2Activity);
        }

        /**
         * Wraps updateAcknowledgementViewModelProvider. Nothing is created until the Lazy is first
         * read.
         */
        ViewModelFactory<UpdateAcknowledgementViewModel> newUpdateAcknowledgementProvider() {
            return new ViewModelFactory<>(DoubleCheck.lazy(updateAcknowledgementViewModelProvider));
        }

        @Override
        public void injectPaymentFragment(PaymentConfirmFragment paymentConfirmFragment) {
            injectSettingsView(paymentConfirmFragment);
        }

        /**
         * Wraps updatePaymentDetailsViewModelProvider, whose view model uses only analytics,
         * schedulers, the payment manager and the time provider.
         */
        ViewModelFactory<UpdatePaymentDetailsViewModel> newUpdatePaymentDetailsProvider() {
            return new ViewModelFactory<>(DoubleCheck.lazy(updatePaymentDetailsViewModelProvider));
        }

        @Override
        public void injectAccountSelectorListFragment(AccountSelectorFragment accountSelectorFragment) {
            injectFragment(accountSelectorFragment);
        }

        @Override
        public void injectScheduledPaymentReviewFragment(ScheduledPaymentReviewFragment scheduledPaymentReviewFragment) {
            injectPresenterThree(scheduledPaymentReviewFragment);
        }

        @Override
        public void injectScheduledPaymentUpdateFragment(ScheduledPaymentUpdateFragment scheduledPaymentUpdateFragment) {
            injectPresenterFive(scheduledPaymentUpdateFragment);
        }

        @Override
        public void injectPaymentDeclinedFragment(PaymentDeclinedFragment paymentDeclinedFragment) {
            injectHelperView(paymentDeclinedFragment);
        }

        @Override
        public void injectEnterCrnFragment(CrnInputFragment crnInputFragment) {
            injectPresenterView(crnInputFragment);
        }

        @Override
        public void injectCreditCardRepaymentDialFragment(CreditCardRepaymentFragment creditCardRepaymentFragment) {
            injectDialog(creditCardRepaymentFragment);
        }

        @Override
        public void injectPayeeSelectorFragmentV2(PayeeSelectorFragmentV2 payeeSelectorFragmentV2) {
            injectSummaryView(payeeSelectorFragmentV2);
        }

        @Override
        public void injectPaymentReceiptFragment(PaymentDelayedFragment paymentDelayedFragment) {
            injectStatementView(paymentDelayedFragment);
        }

        @Override
        public void injectPaymentFeedbackFragment(FeedbackFragment feedbackFragment) {
            injectSessionView(feedbackFragment);
        }

        @Override
        public void injectScheduledPaymentSuccessFragment(ScheduledPaymentSuccessFragment scheduledPaymentSuccessFragment) {
            injectPresenterFour(scheduledPaymentSuccessFragment);
        }

        @Override
        public void injectEnterEftFragment(EftFragment eftFragment) {
            injectListView(eftFragment);
        }

        @Override
        public void injectPayeeSelectorFragment(PayeeSelectorFragment payeeSelectorFragment) {
            injectAccountView(payeeSelectorFragment);
        }

        /**
         * Builds the PaymentFlowPresenter that createTransactionService passes on to
         * ReceiptFactory. It reads feature flags, the payment manager, keyValueStore2 and
         * encryptedRepository.
         */
        PaymentFlowPresenter createTokenService() {
            return CacheFactory.provide(cacheModule, Preconditions.checkNotNullFromComponent(appContext.featureFlags()), Preconditions.checkNotNullFromComponent(appContext.paymentManager()), Preconditions.checkNotNullFromComponent(appContext.keyValueStore2()), Preconditions.checkNotNullFromComponent(appContext.encryptedRepository()));
        }

        /**
         * The only presenter built from storageModule. It goes through ServiceFactory.create
         * rather than a provide method and wraps both schedulers with fu.u_2.of.
         */
        AccountSearchPresenter createFragmentPresenter() {
            return ServiceFactory.create(storageModule, Preconditions.checkNotNullFromComponent(appContext.paymentManager()), Preconditions.checkNotNullFromComponent(appContext.analytics()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.mainScheduler())), fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.ioScheduler())), Preconditions.checkNotNullFromComponent(appContext.miawRepository()));
        }

        /**
         * Built with its constructor instead of through a module, from the device-management
         * repository and the authenticator-app provider.
         */
        AuthenticatorMandatoryHelper createTransferPresenter() {
            return new AuthenticatorMandatoryHelper(
                    Preconditions.checkNotNullFromComponent(appContext.deviceManagementRepository()),
                    Preconditions.checkNotNullFromComponent(appContext.authenticatorAppProvider()));
        }

        /**
         * Calls createEnvironmentProvider partway through the argument list. Each confirm-screen
         * injection therefore also makes its own ChannelFactory.provide call, after the time and
         * timing-payment services have been read.
         */
        BasePaymentPresenter createSettingsPresenter() {
            return ProfileFactory.provide(cacheModule, fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.mainScheduler())), fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.ioScheduler())), Preconditions.checkNotNullFromComponent(appContext.paymentManager()), Preconditions.checkNotNullFromComponent(appContext.accountApi()), Preconditions.checkNotNullFromComponent(appContext.tokenProvider()), Preconditions.checkNotNullFromComponent(appContext.attachmentRepository()), Preconditions.checkNotNullFromComponent(appContext.timeProvider()), Preconditions.checkNotNullFromComponent(appContext.timingPaymentSource()), createEnvironmentProvider(), Preconditions.checkNotNullFromComponent(appContext.actionErrorMessages()), Preconditions.checkNotNullFromComponent(appContext.analytics()), Preconditions.checkNotNullFromComponent(appContext.keyValueStore2()), Preconditions.checkNotNullFromComponent(appContext.featureFlags()), Preconditions.checkNotNullFromComponent(appContext.miawRepository()));
        }

        /**
         * Like createSettingsPresenter, this includes its own createEnvironmentProvider result,
         * but it takes only the main scheduler and adds the repayment repository.
         */
        PaymentEntryPresenter createDialogPresenter() {
            return AccountFactory.provide(cacheModule, fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.mainScheduler())), Preconditions.checkNotNullFromComponent(appContext.paymentManager()), Preconditions.checkNotNullFromComponent(appContext.accountApi()), Preconditions.checkNotNullFromComponent(appContext.tokenProvider()), Preconditions.checkNotNullFromComponent(appContext.attachmentRepository()), createEnvironmentProvider(), Preconditions.checkNotNullFromComponent(appContext.actionErrorMessages()), Preconditions.checkNotNullFromComponent(appContext.keyValueStore2()), Preconditions.checkNotNullFromComponent(appContext.timeProvider()), Preconditions.checkNotNullFromComponent(appContext.featureFlags()), Preconditions.checkNotNullFromComponent(appContext.repaymentRepository()), Preconditions.checkNotNullFromComponent(appContext.analytics()));
        }

        /**
         * Seventeen arguments, including both schedulers, the device and authenticator services,
         * and a converter from createEnvironmentProvider.
         */
        PaymentPresenter createSummaryPresenter() {
            return PaymentPresenterFactory2.provide(cacheModule, fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.mainScheduler())), fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.ioScheduler())), Preconditions.checkNotNullFromComponent(appContext.paymentManager()), Preconditions.checkNotNullFromComponent(appContext.accountApi()), Preconditions.checkNotNullFromComponent(appContext.tokenProvider()), Preconditions.checkNotNullFromComponent(appContext.attachmentRepository()), Preconditions.checkNotNullFromComponent(appContext.deviceManagementRepository()), Preconditions.checkNotNullFromComponent(appContext.timingPaymentSource()), Preconditions.checkNotNullFromComponent(appContext.timeProvider()), Preconditions.checkNotNullFromComponent(appContext.authenticatorAppProvider()), createEnvironmentProvider(), Preconditions.checkNotNullFromComponent(appContext.actionErrorMessages()), Preconditions.checkNotNullFromComponent(appContext.keyValueStore2()), Preconditions.checkNotNullFromComponent(appContext.featureFlags()), Preconditions.checkNotNullFromComponent(appContext.analytics()), Preconditions.checkNotNullFromComponent(appContext.miawRepository()));
        }

        /**
         * Builds a BasePayeePresenter through TokenFactory from the same three services as
         * createSessionPresenter, in the same order.
         */
        BasePayeePresenter createHelperPresenter() {
            return TokenFactory.provide(cacheModule, Preconditions.checkNotNullFromComponent(appContext.paymentManager()), Preconditions.checkNotNullFromComponent(appContext.analytics()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.mainScheduler())));
        }

        /**
         * Called by createSettingsPresenter, createDialogPresenter and createSummaryPresenter.
         * Each receives the result of its own ChannelFactory.provide call from the account API,
         * permission source, time provider and io scheduler.
         */
        FieldToValidateConverter createEnvironmentProvider() {
            return ChannelFactory.provide(cacheModule, Preconditions.checkNotNullFromComponent(appContext.accountApi()), Preconditions.checkNotNullFromComponent(appContext.paymentPermissionSource()), Preconditions.checkNotNullFromComponent(appContext.timeProvider()), fu.u_2.of(Preconditions.checkNotNullFromComponent(appContext.ioScheduler())));
        }

        /**
         * The binding providers assigned in initializeProviders. These fields start as null, so a
         * view-model factory created before its provider is assigned would receive null.
         */
        Provider<Analytics> analyticsProvider;
        Provider<ResourceProvider> resourceProviderProvider;
        Provider<SchedulerProvider> schedulerProviderProvider;
        Provider<AccountApi> accountApiProvider;
        Provider<PaymentManager> paymentManagerProvider;
        Provider<PayeeRepository> payeeRepositoryProvider;
        Provider<UserService2> userServiceProvider;
        Provider<TimeProvider> timeProviderProvider;
        Provider<IntentNavigator> intentNavigatorProvider;
        Provider<FeatureFlags> featureFlagsProvider;
        Provider<MiawRepository> miawProvider;

        /**
         * Assigned after the list view model is built, since only later view models use them.
         */
        Provider<AttachmentRepository> attachmentRepositoryProvider;
        Provider<TransactionRepository> transactionRepositoryProvider;
        Provider<TokenProvider> tokenProviderProvider;

        /**
         * Assigned only for the acknowledgement view model.
         */
        Provider<ImagePackager> imagePackagerProvider;
        Provider<DeviceManagementRepository> deviceRepositoryProvider;
        Provider<AuthenticatorAppProvider> authenticatorAppProviderProvider;

        /**
         * Assigned last and read only by initializeUserAccountProvider.
         */
        Provider<UserAccountManager> userAccountManagerProvider;
        Provider<PhoneInfoProvider> phoneInfoProviderProvider;
        Provider<MBankingMacUserAccountEnvironment> environmentProvider;

        /**
         * Calls appContext.analytics() on every get() and keeps nothing, so each call returns
         * whatever the component returns at that moment. A null result throws a
         * NullPointerException.
         */
        private static final class AnalyticsFactory implements Provider<Analytics> {
            private final AppComponent appContext;

            AnalyticsFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public Analytics get() {
                // The same accessor the inject methods call directly, so the view models and the
                // fragments read analytics from the same source.
                return Preconditions.checkNotNullFromComponent(appContext.analytics());
            }
        }

        private static final class ResourceProviderFactory implements Provider<ResourceProvider> {
            private final AppComponent appContext;

            ResourceProviderFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public ResourceProvider get() {
                // The only binding read solely through this provider; it reaches the list view
                // model only.
                return Preconditions.checkNotNullFromComponent(appContext.resourceProvider());
            }
        }

        private static final class SchedulerProviderFactory implements Provider<SchedulerProvider> {
            private final AppComponent appContext;

            SchedulerProviderFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public SchedulerProvider get() {
                // Reads appSchedulers(), not the mainScheduler() or ioScheduler() accessors that
                // the presenter methods use.
                return Preconditions.checkNotNullFromComponent(appContext.appSchedulers());
            }
        }

        private static final class AccountApiFactory implements Provider<AccountApi> {
            private final AppComponent appContext;

            AccountApiFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public AccountApi get() {
                // Also read directly by several presenter methods, which call accountApi()
                // themselves.
                return Preconditions.checkNotNullFromComponent(appContext.accountApi());
            }
        }

        private static final class PaymentManagerFactory implements Provider<PaymentManager> {
            private final AppComponent appContext;

            PaymentManagerFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public PaymentManager get() {
                // Read again on every get(). The provider adds no caching of its own.
                return Preconditions.checkNotNullFromComponent(appContext.paymentManager());
            }
        }

        private static final class PayeeRepositoryFactory implements Provider<PayeeRepository> {
            private final AppComponent appContext;

            PayeeRepositoryFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public PayeeRepository get() {
                // Feeds both the list view model and the details view model through one shared
                // provider instance.
                return Preconditions.checkNotNullFromComponent(appContext.payeeRepository());
            }
        }

        private static final class UserServiceFactory implements Provider<UserService2> {
            private final AppComponent appContext;

            UserServiceFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            /**
             * The binding type is UserService2, but the value comes from userRepository().
             */
            @Override
            public UserService2 get() {
                return Preconditions.checkNotNullFromComponent(appContext.userRepository());
            }
        }

        private static final class TimeProviderFactory implements Provider<TimeProvider> {
            private final AppComponent appContext;

            TimeProviderFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public TimeProvider get() {
                // Shared by the list, details and update-details view models.
                return Preconditions.checkNotNullFromComponent(appContext.timeProvider());
            }
        }

        private static final class IntentNavigatorFactory implements Provider<IntentNavigator> {
            private final AppComponent appContext;

            IntentNavigatorFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public IntentNavigator get() {
                // Feeds only the list view model. The inject methods read intentNavigator()
                // directly for their navigator fields.
                return Preconditions.checkNotNullFromComponent(appContext.intentNavigator());
            }
        }

        private static final class FeatureFlagsFactory implements Provider<FeatureFlags> {
            private final AppComponent appContext;

            FeatureFlagsFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public FeatureFlags get() {
                // The most widely shared binding here, passed to four of the five
                // scheduled-payment view-model factories.
                return Preconditions.checkNotNullFromComponent(appContext.featureFlags());
            }
        }

        private static final class MiawFactory implements Provider<MiawRepository> {
            private final AppComponent appContext;

            MiawFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public MiawRepository get() {
                // Reads the same miawRepository() accessor that several presenter methods call
                // directly.
                return Preconditions.checkNotNullFromComponent(appContext.miawRepository());
            }
        }

        private static final class AttachmentRepositoryFactory implements Provider<AttachmentRepository> {
            private final AppComponent appContext;

            AttachmentRepositoryFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public AttachmentRepository get() {
                // Shared by the details and update-review view models.
                return Preconditions.checkNotNullFromComponent(appContext.attachmentRepository());
            }
        }

        private static final class TransactionRepositoryFactory implements Provider<TransactionRepository> {
            private final AppComponent appContext;

            TransactionRepositoryFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public TransactionRepository get() {
                // The binding type is TransactionRepository, but the value comes from
                // transactionRepositoryImpl().
                return Preconditions.checkNotNullFromComponent(appContext.transactionRepositoryImpl());
            }
        }

        private static final class TokenProviderFactory implements Provider<TokenProvider> {
            private final AppComponent appContext;

            TokenProviderFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public TokenProvider get() {
                // Reads the same tokenProvider() accessor that the confirm, dialog and summary
                // presenters call directly.
                return Preconditions.checkNotNullFromComponent(appContext.tokenProvider());
            }
        }

        private static final class ImagePackagerFactory implements Provider<ImagePackager> {
            private final AppComponent appContext;

            ImagePackagerFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public ImagePackager get() {
                // Used only by the acknowledgement view model.
                return Preconditions.checkNotNullFromComponent(appContext.imagePackager());
            }
        }

        private static final class DeviceRepositoryFactory implements Provider<DeviceManagementRepository> {
            private final AppComponent appContext;

            DeviceRepositoryFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public DeviceManagementRepository get() {
                // The device-management repository also reaches AuthenticatorMandatoryHelper, but
                // through a direct accessor call rather than this provider.
                return Preconditions.checkNotNullFromComponent(appContext.deviceManagementRepository());
            }
        }

        private static final class AuthenticatorAppProviderFactory implements Provider<AuthenticatorAppProvider> {
            private final AppComponent appContext;

            AuthenticatorAppProviderFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            /**
             * Reads appContext.authenticatorAppProvider() to supply the
             * AuthenticatorAppProvider binding.
             */
            @Override
            public AuthenticatorAppProvider get() {
                return Preconditions.checkNotNullFromComponent(appContext.authenticatorAppProvider());
            }
        }

        private static final class UserAccountManagerFactory implements Provider<UserAccountManager> {
            private final AppComponent appContext;

            UserAccountManagerFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public UserAccountManager get() {
                // Used only by FlowFactory for the declined screen's view model.
                return Preconditions.checkNotNullFromComponent(appContext.userAccountManager());
            }
        }

        private static final class PhoneInfoProviderFactory implements Provider<PhoneInfoProvider> {
            private final AppComponent appContext;

            PhoneInfoProviderFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public PhoneInfoProvider get() {
                // Used only by FlowFactory.
                return Preconditions.checkNotNullFromComponent(appContext.phoneInfoProvider());
            }
        }

        private static final class EnvironmentFactory implements Provider<MBankingMacUserAccountEnvironment> {
            private final AppComponent appContext;

            EnvironmentFactory(AppComponent appComponent) {
                this.appContext = appComponent;
            }

            @Override
            public MBankingMacUserAccountEnvironment get() {
                // Reads environment(), and like the other binding providers it throws a
                // NullPointerException if that accessor returns null.
                return Preconditions.checkNotNullFromComponent(appContext.environment());
            }
        }
    }
}
