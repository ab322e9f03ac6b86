/*
 * Turns an EncryptedRepository into a UserAccountManager through
 * AppModule.provideUserAccountRepository, with the result passed through e_2.e. Each get() fetches
 * the repository again and goes through the static createServiceClient, so nothing is kept between
 * calls.
 */
package app.di3;

import app.useraccount.UserAccountManager;
import app.data.EncryptedRepository;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class ServiceClientFactory implements c_2<UserAccountManager> {
  private final AppModule component;

  private final f_2<EncryptedRepository> clientProvider;

  private ServiceClientFactory(AppModule component,
      f_2<EncryptedRepository> clientProvider) {
    this.component = component;
    this.clientProvider = clientProvider;
  }

  @Override
  public UserAccountManager get() {
    return createServiceClient(component, clientProvider.get());
  }

  public static ServiceClientFactory create(AppModule component,
      f_2<EncryptedRepository> clientProvider) {
    return new ServiceClientFactory(component, clientProvider);
  }

  /**
   * The UserAccountManager returned here is the first input that MBankingEnvironmentFactory takes.
   */
  public static UserAccountManager createServiceClient(AppModule component,
      EncryptedRepository clientProvider) {
    return e_2.e(component.provideUserAccountRepository(clientProvider));
  }
}
