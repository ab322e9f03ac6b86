/*
 * Builds the TokenRefreshAuthenticator through ApiModule.provideMBankingHttpAuthenticator.
 * ChannelServicesApiProvider, ChannelServicesV2ApiProvider and ExtendedChannelProvider each take
 * this type as oAuthClient. Three of the five eu.f_2 fields are resolved with get() on every call.
 * The NtbSessionManager and AuthorisationRepository fields are instead handed as eu.f_2 objects to
 * eu.b_2.b, and the resulting du.a_2 values go to the module.
 */
package app.provider;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.repository.user.repository.AuthorisationRepository;

import com.valrevan.service.api.OAuthErrorConverter;

import app.network.NtbTokenAuthenticator;
import app.network.TokenRefreshAuthenticator;
import app.session.NtbSessionManager;

public final class OAuthServiceProvider implements eu.c_2<TokenRefreshAuthenticator> {
  private final ApiModule module;

  /**
   * Yields the NtbSessionManager, not a user repository. get() never calls get() on it directly.
   */
  private final eu.f_2<NtbSessionManager> userRepositoryProvider;

  private final eu.f_2<AuthorisationRepository> userRepository;

  /**
   * Yields the NtbTokenAuthenticator that becomes the module's third argument. OAuthTokenProvider
   * has no counterpart.
   */
  private final eu.f_2<NtbTokenAuthenticator> tokenStore;

  private final eu.f_2<MBankingMacUserAccountEnvironment> environment;

  private final eu.f_2<OAuthErrorConverter> errorConverter;

  private OAuthServiceProvider(
      ApiModule module,
      eu.f_2<NtbSessionManager> userRepositoryProvider,
      eu.f_2<AuthorisationRepository> userRepository,
      eu.f_2<NtbTokenAuthenticator> tokenStore,
      eu.f_2<MBankingMacUserAccountEnvironment> environment,
      eu.f_2<OAuthErrorConverter> errorConverter) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userRepository = userRepository;
    this.tokenStore = tokenStore;
    this.environment = environment;
    this.errorConverter = errorConverter;
  }

  /**
   * Evaluation runs left to right: eu.b_2.b on userRepositoryProvider, then on userRepository,
   * then tokenStore, environment and errorConverter are resolved. A throw at any step stops the
   * rest.
   */
  @Override public TokenRefreshAuthenticator get() {
    return provideMBankingHttpAuthenticator(module, eu.b_2.b(userRepositoryProvider), eu.b_2.b(userRepository), tokenStore.get(), environment.get(), errorConverter.get());
  }

  public static OAuthServiceProvider create(
      ApiModule module,
      eu.f_2<NtbSessionManager> userRepositoryProvider,
      eu.f_2<AuthorisationRepository> userRepository,
      eu.f_2<NtbTokenAuthenticator> tokenStore,
      eu.f_2<MBankingMacUserAccountEnvironment> environment,
      eu.f_2<OAuthErrorConverter> errorConverter) {
    return new OAuthServiceProvider(module, userRepositoryProvider, userRepository, tokenStore, environment, errorConverter);
  }

  /**
   * Unlike get(), this method resolves nothing itself. The caller must supply du.a_2 values for
   * the session manager and the authorisation repository, plus the three plain objects.
   */
  public static TokenRefreshAuthenticator provideMBankingHttpAuthenticator(
      ApiModule module,
      du.a_2<NtbSessionManager> lazySessionManager,
      du.a_2<AuthorisationRepository> lazyAuthorisationRepository,
      NtbTokenAuthenticator ntbAuthenticator,
      MBankingMacUserAccountEnvironment macUserAccountEnvironment,
      OAuthErrorConverter oAuthErrorConverter) {
    // Passes the five values, in order, to module.provideMBankingHttpAuthenticator and returns the
    // eu.e_2.e result.
    return eu.e_2.e(module.provideMBankingHttpAuthenticator(lazySessionManager, lazyAuthorisationRepository, ntbAuthenticator, macUserAccountEnvironment, oAuthErrorConverter));
  }
}
