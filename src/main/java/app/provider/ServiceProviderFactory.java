/*
 * Supplies an NtbTokenAuthenticator from the module's provideNewToBankAuthenticator. Unlike the
 * other factories in this package, get does not resolve its two suppliers. It passes each through
 * eu.b_2.b and hands the resulting du.a_2 values to provideService, so this class never fetches
 * the session manager or repository itself.
 */
package app.provider;

import app.session.NtbSessionManager;
import app.ntb.NtbRepository;
import app.network.NtbTokenAuthenticator;

public final class ServiceProviderFactory implements eu.c_2<NtbTokenAuthenticator> {
  private final ApiModule module;

  private final eu.f_2<NtbSessionManager> sessionProvider;

  /**
   * Despite its name, this field supplies the NtbRepository.
   */
  private final eu.f_2<NtbRepository> configProvider;

  private ServiceProviderFactory(ApiModule module,
      eu.f_2<NtbSessionManager> sessionProvider, eu.f_2<NtbRepository> configProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
  }

  public static ServiceProviderFactory create(ApiModule module,
      eu.f_2<NtbSessionManager> sessionProvider, eu.f_2<NtbRepository> configProvider) {
    return new ServiceProviderFactory(module, sessionProvider, configProvider);
  }

  /**
   * Takes du.a_2 values rather than resolved objects, so a direct caller must pass them in that
   * form. Both are forwarded unchanged to the module, and its result is returned after eu.e_2.e.
   */
  public static NtbTokenAuthenticator provideService(ApiModule instance,
      du.a_2<NtbSessionManager> sessionProvider, du.a_2<NtbRepository> configProvider) {
    return eu.e_2.e(instance.provideNewToBankAuthenticator(sessionProvider, configProvider));
  }

  @Override
  public NtbTokenAuthenticator get() {
    // Each get hands both suppliers through eu.b_2.b again and calls the module; nothing is kept
    // between calls.
    return provideService(module, eu.b_2.b(sessionProvider), eu.b_2.b(configProvider));
  }
}
