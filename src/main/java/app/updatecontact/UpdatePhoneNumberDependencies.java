package app.updatecontact;

import analytics2.Analytics;
import app.auth.UserService2;
import app.errors2.DefaultErrorHandler;
import app.token.TokenProvider;
import inject.Provider2;

/**
 * The generated assisted factory that UpdatePhoneNumberComponent.java builds: it holds the
 * providers of the view model's injected arguments and creates a view model for the assisted ones.
 */
public final class UpdatePhoneNumberDependencies {
    private final Provider2<Analytics> analyticsProvider;

    private final Provider2<UserService2> userRepositoryProvider;

    private final Provider2<TokenProvider> rsaRepositoryProvider;

    private final Provider2<DefaultErrorHandler> errorHandlerProvider;

    private UpdatePhoneNumberDependencies(Provider2<Analytics> analyticsProvider, Provider2<UserService2> userRepositoryProvider, Provider2<TokenProvider> rsaRepositoryProvider, Provider2<DefaultErrorHandler> errorHandlerProvider) {
        this.analyticsProvider = analyticsProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.rsaRepositoryProvider = rsaRepositoryProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static UpdatePhoneNumberDependencies create(Provider2<Analytics> analyticsProvider, Provider2<UserService2> userRepositoryProvider, Provider2<TokenProvider> rsaRepositoryProvider, Provider2<DefaultErrorHandler> errorHandlerProvider) {
        return new UpdatePhoneNumberDependencies(analyticsProvider, userRepositoryProvider, rsaRepositoryProvider, errorHandlerProvider);
    }

    /** A new view model on each call, with the providers read at that moment. */
    public UpdatePhoneNumberViewModel get(boolean isHomePhone, String profileId, String token) {
        return new UpdatePhoneNumberViewModel(isHomePhone, profileId, token, analyticsProvider.get(), userRepositoryProvider.get(), rsaRepositoryProvider.get(), errorHandlerProvider.get());
    }
}
