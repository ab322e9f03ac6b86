/*
 * Builds a QuickViewTokenAuthenticator through
 * ApiModule.provideMBankingQuickViewHttpAuthenticator. It follows the same pattern as
 * OAuthServiceProvider, minus the NtbTokenAuthenticator. The NtbSessionManager and
 * AuthorisationRepository fields go through eu.b_2.b as eu.f_2 objects, and their du.a_2 results
 * are passed on. The environment and error converter are resolved with get() on every call.
 */
package app.provider;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import au.com.valrevan.repository.user.repository.AuthorisationRepository;

import com.valrevan.service.api.OAuthErrorConverter;

import app.network.QuickViewTokenAuthenticator;
import app.session.NtbSessionManager;

public final class OAuthTokenProvider implements eu.c_2<QuickViewTokenAuthenticator> {
  private final ApiModule module;

  /**
   * Yields the NtbSessionManager. It is handed to eu.b_2.b rather than resolved with get() here.
   */
  private final eu.f_2<NtbSessionManager> userRepositoryProvider;

  private final eu.f_2<AuthorisationRepository> userRepository;

  private final eu.f_2<MBankingMacUserAccountEnvironment> environment;

  private final eu.f_2<OAuthErrorConverter> errorConverter;

  private OAuthTokenProvider(
      ApiModule module,
      eu.f_2<NtbSessionManager> userRepositoryProvider,
      eu.f_2<AuthorisationRepository> userRepository,
      eu.f_2<MBankingMacUserAccountEnvironment> environment,
      eu.f_2<OAuthErrorConverter> errorConverter) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userRepository = userRepository;
    this.environment = environment;
    this.errorConverter = errorConverter;
  }

  /**
   * Arguments are evaluated left to right, so both eu.b_2.b calls happen before environment and
   * errorConverter are resolved. A throw stops the later steps and the module call.
   */
  @Override public QuickViewTokenAuthenticator get() {
    return provideMBankingQuickViewHttpAuthenticator(module, eu.b_2.b(userRepositoryProvider), eu.b_2.b(userRepository), environment.get(), errorConverter.get());
  }

  public static OAuthTokenProvider create(
      ApiModule module,
      eu.f_2<NtbSessionManager> userRepositoryProvider,
      eu.f_2<AuthorisationRepository> userRepository,
      eu.f_2<MBankingMacUserAccountEnvironment> environment,
      eu.f_2<OAuthErrorConverter> errorConverter) {
    return new OAuthTokenProvider(module, userRepositoryProvider, userRepository, environment, errorConverter);
  }

  /**
   * Static entry for callers already holding the two du.a_2 values and the two plain objects. It
   * resolves nothing itself.
   */
  public static QuickViewTokenAuthenticator provideMBankingQuickViewHttpAuthenticator(
      ApiModule module,
      du.a_2<NtbSessionManager> lazySessionManager,
      du.a_2<AuthorisationRepository> lazyAuthorisationRepository,
      MBankingMacUserAccountEnvironment macUserAccountEnvironment,
      OAuthErrorConverter oAuthErrorConverter) {
    return eu.e_2.e(module.provideMBankingQuickViewHttpAuthenticator(lazySessionManager, lazyAuthorisationRepository, macUserAccountEnvironment, oAuthErrorConverter));
  }
}
