/*
 * Builds a SyncCache from a Cache and an EncryptedRepository through
 * AppModule2.provideCacheRepository and passes the result through e_2.e. get() fetches both f_2
 * fields on each call and hands them to the static createTransactionService, so no SyncCache is
 * held here. It shares the Cache input type with AccountRepositoryFactory, which builds a
 * SwitchableCache from it instead.
 */
package app.di3;

import app.cache2.Cache;
import app.cache2.SyncCache;
import app.data.EncryptedRepository;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class TransactionServiceFactory2 implements c_2<SyncCache> {
  private final AppModule2 component;

  private final f_2<Cache> repositoryProvider;

  private final f_2<EncryptedRepository> clientProvider;

  private TransactionServiceFactory2(AppModule2 component,
      f_2<Cache> repositoryProvider,
      f_2<EncryptedRepository> clientProvider) {
    this.component = component;
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public SyncCache get() {
    return createTransactionService(component, repositoryProvider.get(), clientProvider.get());
  }

  public static TransactionServiceFactory2 create(AppModule2 component,
      f_2<Cache> repositoryProvider,
      f_2<EncryptedRepository> clientProvider) {
    return new TransactionServiceFactory2(component, repositoryProvider, clientProvider);
  }

  public static SyncCache createTransactionService(AppModule2 component, Cache repositoryProvider,
      EncryptedRepository clientProvider) {
    return e_2.e(component.provideCacheRepository(repositoryProvider, clientProvider));
  }
}
