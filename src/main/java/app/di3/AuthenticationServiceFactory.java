/*
 * Assembles an AuthenticationService through the ServiceModule's createAuthenticationService,
 * which takes nine inputs: the app environment, device id, analytics, the Tam, channel services
 * and OAuth APIs, an error message mapper, feature flags and a Context. Each input arrives through
 * its own provider. get() reads every provider once and hands the values to the static provide,
 * which makes the module call. The fields are declared in a different order from the parameters,
 * and only the parameter order shared by the constructor, create, provide and get decides where
 * each value lands.
 */
package app.di3;

import analytics2.Analytics;
import android.content.Context;
import app.core.FeatureFlags;
import app.device.id.DeviceId;
import app.errors5.ErrorMessageMapper;
import app.session.AppEnvironment;
import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.OAuthAPI;
import com.valrevan.service.api.TamAPI;
import com.valrevan.service.api.authentication.AuthenticationService;

public final class AuthenticationServiceFactory implements eu.c_2<AuthenticationService> {

    /**
     * A ServiceModule, unlike the factories in this package that build from AppModule3 or
     * AppModule4.
     */
    private final ServiceModule module;

    private final eu.f_2<AppEnvironment> appEnvironmentProvider;
    private final eu.f_2<DeviceId> deviceIdProvider;
    private final eu.f_2<TamAPI> tamApiProvider;
    private final eu.f_2<ChannelServicesAPI> channelServicesProvider;
    private final eu.f_2<OAuthAPI> oauthApiProvider;
    private final eu.f_2<ErrorMessageMapper> errorMessageMapperProvider;
    private final eu.f_2<Context> contextProvider;
    private final eu.f_2<FeatureFlags> featureFlagsProvider;
    /**
     * Declared last among the fields but taken by the constructor right after deviceIdProvider;
     * the constructor assigns it by name, so field order does not affect wiring.
     */
    private final eu.f_2<Analytics> analyticsProvider;

    private AuthenticationServiceFactory(
            ServiceModule module,
            eu.f_2<AppEnvironment> appEnvironmentProvider,
            eu.f_2<DeviceId> deviceIdProvider,
            eu.f_2<Analytics> analyticsProvider,
            eu.f_2<TamAPI> tamApiProvider,
            eu.f_2<ChannelServicesAPI> channelServicesProvider,
            eu.f_2<OAuthAPI> oauthApiProvider,
            eu.f_2<ErrorMessageMapper> errorMessageMapperProvider,
            eu.f_2<FeatureFlags> featureFlagsProvider,
            eu.f_2<Context> contextProvider) {

        this.module = module;

        this.appEnvironmentProvider = appEnvironmentProvider;
        this.deviceIdProvider = deviceIdProvider;
        this.analyticsProvider = analyticsProvider;
        this.tamApiProvider = tamApiProvider;
        this.channelServicesProvider = channelServicesProvider;
        this.oauthApiProvider = oauthApiProvider;
        this.errorMessageMapperProvider = errorMessageMapperProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Takes the providers in the same order as the constructor, so a new dependency must be added
     * at the same position in create, the constructor, provide and get.
     */
    public static AuthenticationServiceFactory create(
            ServiceModule module,
            eu.f_2<AppEnvironment> appEnvironmentProvider,
            eu.f_2<DeviceId> deviceIdProvider,
            eu.f_2<Analytics> analyticsProvider,
            eu.f_2<TamAPI> tamApiProvider,
            eu.f_2<ChannelServicesAPI> channelServicesProvider,
            eu.f_2<OAuthAPI> oauthApiProvider,
            eu.f_2<ErrorMessageMapper> errorMessageMapperProvider,
            eu.f_2<FeatureFlags> featureFlagsProvider,
            eu.f_2<Context> contextProvider) {

        return new AuthenticationServiceFactory(
                module,
                appEnvironmentProvider,
                deviceIdProvider,
                analyticsProvider,
                tamApiProvider,
                channelServicesProvider,
                oauthApiProvider,
                errorMessageMapperProvider,
                featureFlagsProvider,
                contextProvider);
    }


    public static AuthenticationService provide(
            ServiceModule module,
            AppEnvironment appEnvironment,
            DeviceId deviceId,
            Analytics analytics,
            TamAPI tamApi,
            ChannelServicesAPI channelServicesApi,
            OAuthAPI oauthApi,
            ErrorMessageMapper errorMessageMapper,
            FeatureFlags additionalFeatures,
            Context context) {

        // All nine values are passed straight through in parameter order; additionalFeatures is
        // the FeatureFlags value and context goes last.
        return eu.e_2.e(module.createAuthenticationService(
                appEnvironment,
                deviceId,
                analytics,
                tamApi,
                channelServicesApi,
                oauthApi,
                errorMessageMapper,
                additionalFeatures,
                context));
    }


    @Override
    public AuthenticationService get() {
        // Arguments are evaluated left to right, so appEnvironment is read first and context last.
        // Nothing is cached, so each call yields whatever the module builds for that call.
        return provide(
                module,
                appEnvironmentProvider.get(),
                deviceIdProvider.get(),
                analyticsProvider.get(),
                tamApiProvider.get(),
                channelServicesProvider.get(),
                oauthApiProvider.get(),
                errorMessageMapperProvider.get(),
                featureFlagsProvider.get(),
                contextProvider.get());
    }

}
