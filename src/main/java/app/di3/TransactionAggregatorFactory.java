/*
 * Produces a TransactionRepository from AppModule4.transactionRepository, which takes thirteen
 * dependencies. Among them are a TransactionService, a CardService, a Cache and a
 * CacheInvalidator, an EncryptedRepository and an E_2<String, Bitmap> named imageCache. The
 * factory keeps the module and one f_2 per dependency. get() resolves all of them and hands them
 * to the static provideTransactionAggregator, which calls the module and returns the value after
 * e_2.e. TransactionViewFactory takes the identical list of inputs but calls
 * transactionRepositoryImpl and returns a TransactionRepositoryImpl instead.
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
import app.transactions2.TransactionRepository;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import t.E_2;

public final class TransactionAggregatorFactory implements c_2<TransactionRepository> {
   private final AppModule4 module;

   private final f_2<TransactionService> transactionService;

   /**
    * By position in provideTransactionAggregator, sessionProvider yields the AccountApi,
    * aggregator the CardService and tokenProvider the SchedulerProvider.
    */
   private final f_2<AccountApi> sessionProvider;

   private final f_2<CardService> aggregator;

   private final f_2<SchedulerProvider> tokenProvider;

   /**
    * accountProvider yields the Cache and dateProvider the CacheInvalidator; the module receives
    * them as separate arguments, fifth and sixth.
    */
   private final f_2<Cache> accountProvider;

   private final f_2<CacheInvalidator> dateProvider;

   private final f_2<Context> context;

   private final f_2<EncryptedRepository> formatProvider;

   private final f_2<E_2<String, Bitmap>> imageCache;

   /**
    * settingsProvider yields the Analytics, accountRepository the FeatureFlags, limitsProvider the
    * KeyValueStore2 and resourcesProvider the TimeProvider, which is the final argument.
    */
   private final f_2<Analytics> settingsProvider;

   private final f_2<FeatureFlags> accountRepository;

   private final f_2<KeyValueStore2> limitsProvider;

   private final f_2<TimeProvider> resourcesProvider;

   private TransactionAggregatorFactory(AppModule4 module, f_2<TransactionService> transactionService, f_2<AccountApi> sessionProvider, f_2<CardService> aggregator, f_2<SchedulerProvider> tokenProvider, f_2<Cache> accountProvider, f_2<CacheInvalidator> dateProvider, f_2<Context> context, f_2<EncryptedRepository> formatProvider, f_2<E_2<String, Bitmap>> imageCache, f_2<Analytics> settingsProvider, f_2<FeatureFlags> accountRepository, f_2<KeyValueStore2> limitsProvider, f_2<TimeProvider> resourcesProvider) {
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

   
   public static TransactionAggregatorFactory create(AppModule4 module, f_2<TransactionService> transactionService, f_2<AccountApi> sessionProvider, f_2<CardService> aggregator, f_2<SchedulerProvider> tokenProvider, f_2<Cache> accountProvider, f_2<CacheInvalidator> dateProvider, f_2<Context> context, f_2<EncryptedRepository> formatProvider, f_2<E_2<String, Bitmap>> imageCache, f_2<Analytics> settingsProvider, f_2<FeatureFlags> accountRepository, f_2<KeyValueStore2> limitsProvider, f_2<TimeProvider> resourcesProvider) {
      return new TransactionAggregatorFactory(module, transactionService, sessionProvider, aggregator, tokenProvider, accountProvider, dateProvider, context, formatProvider, imageCache, settingsProvider, accountRepository, limitsProvider, resourcesProvider);
   }

   
   /**
    * All thirteen values reach transactionRepository unchanged and in the order received, so this
    * parameter list, create's and the constructor's must stay aligned with the module method.
    */
   public static TransactionRepository provideTransactionAggregator(AppModule4 module, TransactionService transactionService, AccountApi accountApi, CardService cardService, SchedulerProvider schedulerProvider, Cache cache, CacheInvalidator cacheInvalidator, Context context, EncryptedRepository encryptedRepository, E_2<String, Bitmap> imageCache, Analytics analytics, FeatureFlags featureFlags, KeyValueStore2 keyValueStore, TimeProvider timeProvider) {
      TransactionRepository transactionRepository = module.transactionRepository(transactionService, accountApi, cardService, schedulerProvider, cache, cacheInvalidator, context, encryptedRepository, imageCache, analytics, featureFlags, keyValueStore, timeProvider);
      return e_2.e(transactionRepository);
   }

   /**
    * Every call queries the thirteen f_2 fields left to right, from transactionService to
    * resourcesProvider, then builds through the module again; no built object is kept in a field.
    */
   @Override
   public TransactionRepository get() {
      return provideTransactionAggregator(this.module, this.transactionService.get(), this.sessionProvider.get(), this.aggregator.get(), this.tokenProvider.get(), this.accountProvider.get(), this.dateProvider.get(), this.context.get(), this.formatProvider.get(), this.imageCache.get(), this.settingsProvider.get(), this.accountRepository.get(), this.limitsProvider.get(), this.resourcesProvider.get());
   }
}
