/*
 * Produces an EnvironmentListProvider by passing an EnvironmentProvider, pulled from an f_2 holder
 * on each get(), to AppModule3.provideMacEnvironment. The static provideSecurityProvider makes the
 * call and passes its result through e_2.e.
 */
package app.di3;

import app.environment.EnvironmentListProvider;
import app.environment.EnvironmentProvider;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class SecurityProviderFactory implements c_2<EnvironmentListProvider> {
  private final AppModule3 component;

  /**
   * Yields EnvironmentProvider values; the name describes none of the types involved.
   */
  private final f_2<EnvironmentProvider> securityKeyStoreProvider;

  private SecurityProviderFactory(AppModule3 component,
      f_2<EnvironmentProvider> securityKeyStoreProvider) {
    this.component = component;
    this.securityKeyStoreProvider = securityKeyStoreProvider;
  }

  @Override
  public EnvironmentListProvider get() {
    return provideSecurityProvider(component, securityKeyStoreProvider.get());
  }

  public static SecurityProviderFactory create(AppModule3 component,
      f_2<EnvironmentProvider> securityKeyStoreProvider) {
    return new SecurityProviderFactory(component, securityKeyStoreProvider);
  }

  public static EnvironmentListProvider provideSecurityProvider(AppModule3 instance,
      EnvironmentProvider securityKeyStore) {
    return e_2.e(instance.provideMacEnvironment(securityKeyStore));
  }
}
