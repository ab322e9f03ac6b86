/*
 * Supplies a TransactionRepository built by RepositoryModule.provideTransactionRepository; the E_2
 * of String and Bitmap is only one of seven inputs passed along. The module is held directly, and
 * the other seven dependencies through f_2 holders. get reads every holder and hands the results
 * to the static provide, which returns e_2.e applied to the module's result. Its
 * TransactionService2 input is the type ProviderFactoryN supplies, and ImagePackagerFactory takes
 * this TransactionRepository type as an input.
 */
package app.di.providers;

import android.content.Context;
import android.graphics.Bitmap;

import app.cache2.Cache;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;
import app.data.EncryptedRepository;
import app.transaction.TransactionRepository;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import omni.transactions.TransactionService2;
import t.E_2;

public final class BitmapCacheFactory implements c_2<TransactionRepository> {
  private final RepositoryModule repositoryModule;

  private final f_2<TransactionService2> transactionService2;

  private final f_2<Cache> cache;

  private final f_2<EncryptedRepository> encryptedRepository;

  private final f_2<RequestDeduplicator> requestDeduplicator;

  private final f_2<SchedulerProvider> schedulerProvider;

  private final f_2<E_2<String, Bitmap>> imageCache;

  private final f_2<Context> context;

  private BitmapCacheFactory(RepositoryModule repositoryModule,
      f_2<TransactionService2> transactionService2, f_2<Cache> cache,
      f_2<EncryptedRepository> encryptedRepository,
      f_2<RequestDeduplicator> requestDeduplicator,
      f_2<SchedulerProvider> schedulerProvider,
      f_2<E_2<String, Bitmap>> imageCache, f_2<Context> context) {
    this.repositoryModule = repositoryModule;
    this.transactionService2 = transactionService2;
    this.cache = cache;
    this.encryptedRepository = encryptedRepository;
    this.requestDeduplicator = requestDeduplicator;
    this.schedulerProvider = schedulerProvider;
    this.imageCache = imageCache;
    this.context = context;
  }

  @Override
  public TransactionRepository get() {
    // Reads the seven holders on every call, in argument order, and keeps nothing between calls;
    // the module needs no such read.
    return provide(repositoryModule, transactionService2.get(), cache.get(), encryptedRepository.get(), requestDeduplicator.get(), schedulerProvider.get(), imageCache.get(), context.get());
  }

  public static BitmapCacheFactory create(RepositoryModule repositoryModule,
      f_2<TransactionService2> transactionService2, f_2<Cache> cache,
      f_2<EncryptedRepository> encryptedRepository,
      f_2<RequestDeduplicator> requestDeduplicator,
      f_2<SchedulerProvider> schedulerProvider,
      f_2<E_2<String, Bitmap>> imageCache, f_2<Context> context) {
    return new BitmapCacheFactory(repositoryModule, transactionService2, cache, encryptedRepository, requestDeduplicator, schedulerProvider, imageCache, context);
  }

  /**
   * Being static, it needs no factory instance; the values reach provideTransactionRepository in
   * the order they arrive here.
   */
  public static TransactionRepository provide(RepositoryModule repositoryModule,
      TransactionService2 transactionService2, Cache cache,
      EncryptedRepository encryptedRepository, RequestDeduplicator requestDeduplicator,
      SchedulerProvider schedulerProvider, E_2<String, Bitmap> imageCache,
      Context context) {
    return e_2.e(repositoryModule.provideTransactionRepository(transactionService2, cache, encryptedRepository, requestDeduplicator, schedulerProvider, imageCache, context));
  }
}
