/*
 * Produces LoginPresenter instances from AppSetupModule. The factory stores the module and twelve
 * eu.f_2 fields, one per dependency. Each get() reads all twelve in a fixed order and hands the
 * values to the static provideLoginPresenter. That method forwards them in the same order to the
 * module's provideSetupPresenter and returns the result through eu.e_2.e. Nothing is cached, so
 * each get() reaches the module again.
 */
package app.di10;

import android.content.Context;

import analytics2.Analytics;
import app.auth.UserService2;
import app.core.PinValidator;
import app.location.LocationConsentStore;
import app.mfa.MfaActivityApi;
import app.ntb.presenter.LoginPresenter;
import app.token.TokenProvider;
import app.twofa2.TwoFaRegistrationRepository;
import app.useraccount.UserAccountManager;
import app.errors5.ErrorMessageMapper;
import whatsnew2.WhatsNewRepository;

public  final class ProvideLoginPresenterFactory implements eu.c_2<LoginPresenter> {
    /**
     * Fixed at creation; every presenter from one factory instance comes from this module object.
     */
    private final AppSetupModule module;

    private final eu.f_2<Context> contextProvider;

    private final eu.f_2<UserService2> userServiceProvider;

    private final eu.f_2<WhatsNewRepository> whatsNewRepositoryProvider;

    private final eu.f_2<LocationConsentStore> locationConsentStoreProvider;

    private final eu.f_2<UserAccountManager> userAccountManagerProvider;

    private final eu.f_2<TokenProvider> tokenProviderProvider;

    private final eu.f_2<MfaActivityApi> mfaActivityApiProvider;

    private final eu.f_2<TwoFaRegistrationRepository> twoFaRegistrationRepositoryProvider;

    /**
     * A single fu.u_2 value is used. It is passed to the module ninth, between the two-factor
     * registration repository and the error message mapper.
     */
    private final eu.f_2<fu.u_2> schedulerProvider;

    private final eu.f_2<ErrorMessageMapper> errorMessageMapperProvider;

    private final eu.f_2<Analytics> analyticsProvider;

    private final eu.f_2<PinValidator> pinValidatorProvider;

    /**
     * Private; create is the only caller.
     */
    private ProvideLoginPresenterFactory(
            AppSetupModule module,
            eu.f_2<Context> contextProvider,
            eu.f_2<UserService2> userServiceProvider,
            eu.f_2<WhatsNewRepository> whatsNewRepositoryProvider,
            eu.f_2<LocationConsentStore> locationConsentStoreProvider,
            eu.f_2<UserAccountManager> userAccountManagerProvider,
            eu.f_2<TokenProvider> tokenProviderProvider,
            eu.f_2<MfaActivityApi> mfaActivityApiProvider,
            eu.f_2<TwoFaRegistrationRepository> twoFaRegistrationRepositoryProvider,
            eu.f_2<fu.u_2> schedulerProvider,
            eu.f_2<ErrorMessageMapper> errorMessageMapperProvider,
            eu.f_2<Analytics> analyticsProvider,
            eu.f_2<PinValidator> pinValidatorProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.userServiceProvider = userServiceProvider;
        this.whatsNewRepositoryProvider = whatsNewRepositoryProvider;
        this.locationConsentStoreProvider = locationConsentStoreProvider;
        this.userAccountManagerProvider = userAccountManagerProvider;
        this.tokenProviderProvider = tokenProviderProvider;
        this.mfaActivityApiProvider = mfaActivityApiProvider;
        this.twoFaRegistrationRepositoryProvider = twoFaRegistrationRepositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.errorMessageMapperProvider = errorMessageMapperProvider;
        this.analyticsProvider = analyticsProvider;
        this.pinValidatorProvider = pinValidatorProvider;
    }

    /**
     * Fields are read left to right in parameter order, so if one get() throws, the fields after
     * it are not read and the module is not called.
     */
    @Override
    public LoginPresenter get() {
        return provideLoginPresenter(module, contextProvider.get(), userServiceProvider.get(), whatsNewRepositoryProvider.get(), locationConsentStoreProvider.get(), userAccountManagerProvider.get(), tokenProviderProvider.get(), mfaActivityApiProvider.get(), twoFaRegistrationRepositoryProvider.get(), schedulerProvider.get(), errorMessageMapperProvider.get(), analyticsProvider.get(), pinValidatorProvider.get());
    }

    /**
     * Arguments are stored as given. Nothing is read from any field until get() runs.
     */
    public static ProvideLoginPresenterFactory create(
            AppSetupModule module,
            eu.f_2<Context> contextProvider,
            eu.f_2<UserService2> userServiceProvider,
            eu.f_2<WhatsNewRepository> whatsNewRepositoryProvider,
            eu.f_2<LocationConsentStore> locationConsentStoreProvider,
            eu.f_2<UserAccountManager> userAccountManagerProvider,
            eu.f_2<TokenProvider> tokenProviderProvider,
            eu.f_2<MfaActivityApi> mfaActivityApiProvider,
            eu.f_2<TwoFaRegistrationRepository> twoFaRegistrationRepositoryProvider,
            eu.f_2<fu.u_2> schedulerProvider,
            eu.f_2<ErrorMessageMapper> errorMessageMapperProvider,
            eu.f_2<Analytics> analyticsProvider,
            eu.f_2<PinValidator> pinValidatorProvider) {
        return new ProvideLoginPresenterFactory(module, contextProvider, userServiceProvider, whatsNewRepositoryProvider, locationConsentStoreProvider, userAccountManagerProvider, tokenProviderProvider, mfaActivityApiProvider, twoFaRegistrationRepositoryProvider, schedulerProvider, errorMessageMapperProvider, analyticsProvider, pinValidatorProvider);
    }

    /**
     * Takes already-resolved values, so a caller can skip the eu.f_2 fields. The module instance
     * is the first parameter and is used as the receiver, not passed on.
     */
    public static LoginPresenter provideLoginPresenter(
            AppSetupModule instance,
            Context context,
            UserService2 userService,
            WhatsNewRepository whatsNewRepository,
            LocationConsentStore locationConsentStore,
            UserAccountManager userAccountManager,
            TokenProvider tokenProvider,
            MfaActivityApi mfaActivityApi,
            TwoFaRegistrationRepository twoFaRegistrationRepository,
            fu.u_2 scheduler,
            ErrorMessageMapper errorMessageMapper,
            Analytics analytics,
            PinValidator pinValidator) {
        // The module method used is provideSetupPresenter, so any change to how a LoginPresenter
        // is built belongs in AppSetupModule.
        return eu.e_2.e(instance.provideSetupPresenter(context, userService, whatsNewRepository, locationConsentStore, userAccountManager, tokenProvider, mfaActivityApi, twoFaRegistrationRepository, scheduler, errorMessageMapper, analytics, pinValidator));
    }
}
