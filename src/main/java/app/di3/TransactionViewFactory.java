/*
 * Builds a TransactionRepositoryImpl through AppModule4.transactionRepositoryImpl from thirteen
 * dependencies. They include a TransactionService, an AccountApi, a CardService, a
 * SchedulerProvider, a Cache and a CacheInvalidator, an EncryptedRepository, an imageCache of type
 * E_2<String, Bitmap>, an Analytics, FeatureFlags, a KeyValueStore2 and a TimeProvider. Each
 * dependency sits behind its own f_2 field. get() pulls them all and calls the static
 * provideTransactionView, which makes the module call and returns e_2.e of its result. The inputs
 * match TransactionAggregatorFactory's field for field, but the module method and result type
 * differ.
 */
package app.di3;

import android.content.Context;
import android.graphics.Bitmap;

import com.valrevan.service.api.transaction.TransactionService;

import accounts2.AccountApi;
import rallaro.CardService;
import analytics2.Analytics;
import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.core.SchedulerProvider;
import app.clock.TimeProvider;
import app.data.EncryptedRepository;
import app.transaction3.TransactionRepositoryImpl;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import t.E_2;

public final class TransactionViewFactory implements c_2<TransactionRepositoryImpl> {
   private final AppModule4 module;

   private final f_2<TransactionService> transactionService;

   /**
    * By position in provideTransactionView, sessionProvider is the AccountApi, aggregator the
    * CardService and tokenProvider the SchedulerProvider.
    */
   private final f_2<AccountApi> sessionProvider;

   private final f_2<CardService> aggregator;

   private final f_2<SchedulerProvider> tokenProvider;

   /**
    * accountProvider yields the Cache and dateProvider the CacheInvalidator, the fifth and sixth
    * module arguments.
    */
   private final f_2<Cache> accountProvider;

   private final f_2<CacheInvalidator> dateProvider;

   private final f_2<Context> context;

   private final f_2<EncryptedRepository> formatProvider;

   /**
    * Passed to the module as the ninth argument, after the Context and the EncryptedRepository.
    */
   private final f_2<E_2<String, Bitmap>> imageCache;

   /**
    * settingsProvider yields the Analytics, accountRepository the FeatureFlags, limitsProvider the
    * KeyValueStore2 and resourcesProvider the TimeProvider.
    */
   private final f_2<Analytics> settingsProvider;

   private final f_2<FeatureFlags> accountRepository;

   private final f_2<KeyValueStore2> limitsProvider;

   private final f_2<TimeProvider> resourcesProvider;

   private TransactionViewFactory(AppModule4 module, f_2<TransactionService> transactionService, f_2<AccountApi> sessionProvider, f_2<CardService> aggregator, f_2<SchedulerProvider> tokenProvider, f_2<Cache> accountProvider, f_2<CacheInvalidator> dateProvider, f_2<Context> context, f_2<EncryptedRepository> formatProvider, f_2<E_2<String, Bitmap>> imageCache, f_2<Analytics> settingsProvider, f_2<FeatureFlags> accountRepository, f_2<KeyValueStore2> limitsProvider, f_2<TimeProvider> resourcesProvider) {
      this.module = module;
      this.transactionService = transactionService;
      this.sessionProvider = sessionProvider;
      this.aggregator = aggregator;
      this.tokenProvider = tokenProvider;
      this.accountProvider = accountProvider;
      this.dateProvider = dateProvider;
      this.context = context;
      this.formatProvider = formatProvider;
      this.imageCache = imageCache;
      this.settingsProvider = settingsProvider;
      this.accountRepository = accountRepository;
      this.limitsProvider = limitsProvider;
      this.resourcesProvider = resourcesProvider;
   }

   
   public static TransactionViewFactory create(AppModule4 module, f_2<TransactionService> transactionService, f_2<AccountApi> sessionProvider, f_2<CardService> aggregator, f_2<SchedulerProvider> tokenProvider, f_2<Cache> accountProvider, f_2<CacheInvalidator> dateProvider, f_2<Context> context, f_2<EncryptedRepository> formatProvider, f_2<E_2<String, Bitmap>> imageCache, f_2<Analytics> settingsProvider, f_2<FeatureFlags> accountRepository, f_2<KeyValueStore2> limitsProvider, f_2<TimeProvider> resourcesProvider) {
      return new TransactionViewFactory(module, transactionService, sessionProvider, aggregator, tokenProvider, accountProvider, dateProvider, context, formatProvider, imageCache, settingsProvider, accountRepository, limitsProvider, resourcesProvider);
   }

   
   /**
    * Static entry point for callers that already hold the thirteen values; they go to
    * transactionRepositoryImpl in the same order, so both signatures must change together.
    */
   public static TransactionRepositoryImpl provideTransactionView(AppModule4 module, TransactionService transactionService, AccountApi accountApi, CardService cardService, SchedulerProvider schedulerProvider, Cache cache, CacheInvalidator cacheInvalidator, Context context, EncryptedRepository encryptedRepository, E_2<String, Bitmap> imageCache, Analytics analytics, FeatureFlags featureFlags, KeyValueStore2 keyValueStore, TimeProvider timeProvider) {
      TransactionRepositoryImpl transactionRepository = module.transactionRepositoryImpl(transactionService, accountApi, cardService, schedulerProvider, cache, cacheInvalidator, context, encryptedRepository, imageCache, analytics, featureFlags, keyValueStore, timeProvider);
      return e_2.e(transactionRepository);
   }

   /**
    * Each get() resolves every f_2 field once, transactionService first and resourcesProvider
    * last, and then calls into the module afresh.
    */
   @Override
   public TransactionRepositoryImpl get() {
      return provideTransactionView(this.module, this.transactionService.get(), this.sessionProvider.get(), this.aggregator.get(), this.tokenProvider.get(), this.accountProvider.get(), this.dateProvider.get(), this.context.get(), this.formatProvider.get(), this.imageCache.get(), this.settingsProvider.get(), this.accountRepository.get(), this.limitsProvider.get(), this.resourcesProvider.get());
   }
}
