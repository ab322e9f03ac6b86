/*
 * Builds a SwitchableCache by handing a Cache and a Serializer to AppModule2.provideSessionCache
 * and passing the result through e_2.e. get() asks both f_2 fields for their values again on each
 * call and then goes through the static createAccountRepository. Nothing is held between calls,
 * and callers that already have both values can use the static method directly.
 */
package app.di3;

import app.cache2.Cache;
import app.cache2.SwitchableCache;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import serialization2.Serializer;

public final class AccountRepositoryFactory implements c_2<SwitchableCache> {
  private final AppModule2 component;

  private final f_2<Cache> repositoryProvider;

  private final f_2<Serializer> helperProvider;

  private AccountRepositoryFactory(AppModule2 component,
      f_2<Cache> repositoryProvider, f_2<Serializer> helperProvider) {
    this.component = component;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public SwitchableCache get() {
    // Java evaluates the arguments left to right, so the Cache is fetched before the Serializer,
    // and both are fetched before the module is called.
    return createAccountRepository(component, repositoryProvider.get(), helperProvider.get());
  }

  public static AccountRepositoryFactory create(AppModule2 component,
      f_2<Cache> repositoryProvider, f_2<Serializer> helperProvider) {
    return new AccountRepositoryFactory(component, repositoryProvider, helperProvider);
  }

  public static SwitchableCache createAccountRepository(AppModule2 component,
      Cache repositoryProvider, Serializer helperProvider) {
    return e_2.e(component.provideSessionCache(repositoryProvider, helperProvider));
  }
}
