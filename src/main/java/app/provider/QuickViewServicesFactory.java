/*
 * Builds the AuthHeaderInterceptor2, the type QuickViewApiFactory consumes, from a SessionManager
 * and client id and secret strings by delegating to ApiModule.provideQuickViewHttpInterceptor.
 */
package app.provider;

import app.network.AuthHeaderInterceptor2;
import app.session.SessionManager;

import inject.Factory;
import inject.Preconditions;
import inject.Provider2;

public final class QuickViewServicesFactory implements Factory<AuthHeaderInterceptor2> {
  private final ApiModule module;

  private final Provider2<SessionManager> baseUrlProvider;

  /**
   * Both string providers have the type Provider2<String>, so only their position in create tells
   * the client id from the secret.
   */
  private final Provider2<String> clientIdProvider;

  private final Provider2<String> clientSecretProvider;

  private QuickViewServicesFactory(ApiModule module,
      Provider2<SessionManager> baseUrlProvider, Provider2<String> clientIdProvider,
      Provider2<String> clientSecretProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.clientIdProvider = clientIdProvider;
    this.clientSecretProvider = clientSecretProvider;
  }

  @Override
  public AuthHeaderInterceptor2 get() {
    // The session manager and both strings are read on every call before the module is asked.
    return provideQuickViewServicesConfig(module, baseUrlProvider.get(), clientIdProvider.get(), clientSecretProvider.get());
  }

  public static QuickViewServicesFactory create(ApiModule module,
      Provider2<SessionManager> baseUrlProvider, Provider2<String> clientIdProvider,
      Provider2<String> clientSecretProvider) {
    return new QuickViewServicesFactory(module, baseUrlProvider, clientIdProvider, clientSecretProvider);
  }

  /**
   * The module's result passes through checkNotNull before it is returned.
   */
  public static AuthHeaderInterceptor2 provideQuickViewServicesConfig(ApiModule instance,
      SessionManager sessionManager, String clientId, String clientSecret) {
    return Preconditions.checkNotNull(instance.provideQuickViewHttpInterceptor(sessionManager, clientId, clientSecret));
  }
}
