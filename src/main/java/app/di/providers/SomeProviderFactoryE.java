/*
 * get reads five holders, for DallaNoRepository, Cache, EncryptedRepository, RequestDeduplicator
 * and SchedulerProvider. It passes them to the static provide, which returns e_2.e applied to
 * provideAccountRepository's result. Of the repository factories here, this one and
 * BitmapCacheFactory are the two that take an EncryptedRepository.
 */
package app.di.providers;

import app.cache2.Cache;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;
import app.data.EncryptedRepository;
import app.privetro.PriveTroRepository;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import dallano.DallaNoRepository;

/**
 * Supplies PriveTroRepository through RepositoryModule.provideAccountRepository. The module is
 * held directly, and every other dependency through an f_2. Its DallaNoRepository input is the
 * type ContextProviderFactoryK supplies.
 */
public final class SomeProviderFactoryE implements c_2<PriveTroRepository> {
  private final RepositoryModule repositoryModule;

  private final f_2<DallaNoRepository> dallaNoRepository;

  private final f_2<Cache> cache;

  private final f_2<EncryptedRepository> encryptedRepository;

  private final f_2<RequestDeduplicator> requestDeduplicator;

  private final f_2<SchedulerProvider> schedulerProvider;

  /**
   * Private, so create is the way to build one; it stores the holders without reading them.
   */
  private SomeProviderFactoryE(RepositoryModule repositoryModule,
      f_2<DallaNoRepository> dallaNoRepository, f_2<Cache> cache,
      f_2<EncryptedRepository> encryptedRepository,
      f_2<RequestDeduplicator> requestDeduplicator,
      f_2<SchedulerProvider> schedulerProvider) {
    this.repositoryModule = repositoryModule;
    this.dallaNoRepository = dallaNoRepository;
    this.cache = cache;
    this.encryptedRepository = encryptedRepository;
    this.requestDeduplicator = requestDeduplicator;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public PriveTroRepository get() {
    // Each call reads every holder again, in argument order; no result is cached here.
    return provide(repositoryModule, dallaNoRepository.get(), cache.get(), encryptedRepository.get(), requestDeduplicator.get(), schedulerProvider.get());
  }

  public static SomeProviderFactoryE create(RepositoryModule repositoryModule,
      f_2<DallaNoRepository> dallaNoRepository, f_2<Cache> cache,
      f_2<EncryptedRepository> encryptedRepository,
      f_2<RequestDeduplicator> requestDeduplicator,
      f_2<SchedulerProvider> schedulerProvider) {
    return new SomeProviderFactoryE(repositoryModule, dallaNoRepository, cache, encryptedRepository, requestDeduplicator, schedulerProvider);
  }

  /**
   * Being static, it needs no factory instance; the five values reach provideAccountRepository in
   * the order they arrive.
   */
  public static PriveTroRepository provide(RepositoryModule repositoryModule,
      DallaNoRepository dallaNoRepository, Cache cache,
      EncryptedRepository encryptedRepository, RequestDeduplicator requestDeduplicator,
      SchedulerProvider schedulerProvider) {
    return e_2.e(repositoryModule.provideAccountRepository(dallaNoRepository, cache, encryptedRepository, requestDeduplicator, schedulerProvider));
  }
}
