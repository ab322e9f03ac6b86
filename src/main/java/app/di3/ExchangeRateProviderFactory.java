/*
 * Produces a TravelTileDataSource from AppModule4.travelModeRepository, which needs eight inputs.
 * Two of them are a CardService and a CountryLookup, the same types that CardsProviderFactory and
 * ContextProviderFactory return. Each input is held behind an f_2 field. get() resolves all eight
 * and hands them to the static provideExchangeRate, which makes the module call and passes the
 * result through e_2.e. Instances come only from create, because the constructor is private.
 */
package app.di3;

import android.content.Context;

import com.valrevan.service.api.exchangerate.ExchangeRateService;

import rallaro.CardService;
import app.cache2.Cache;
import app.core.FeatureFlags;
import app.core.KeyValueStore2;
import app.core.SchedulerProvider;
import app.timezone.CountryLookup;
import app.travel.TravelTileDataSource;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class ExchangeRateProviderFactory implements c_2<TravelTileDataSource> {
   private final AppModule4 module;

   private final f_2<Context> context;

   private final f_2<ExchangeRateService> exchangeRateService;

   /**
    * By position in provideExchangeRate, tokenProvider yields the SchedulerProvider,
    * sessionProvider the CardService, accountProvider the FeatureFlags, httpProvider the
    * CountryLookup, limitsProvider the KeyValueStore2 and aggregator the Cache.
    */
   private final f_2<SchedulerProvider> tokenProvider;

   private final f_2<CardService> sessionProvider;

   private final f_2<FeatureFlags> accountProvider;

   private final f_2<CountryLookup> httpProvider;

   private final f_2<KeyValueStore2> limitsProvider;

   private final f_2<Cache> aggregator;

   private ExchangeRateProviderFactory(AppModule4 module, f_2<Context> context, f_2<ExchangeRateService> exchangeRateService, f_2<SchedulerProvider> tokenProvider, f_2<CardService> sessionProvider, f_2<FeatureFlags> accountProvider, f_2<CountryLookup> httpProvider, f_2<KeyValueStore2> limitsProvider, f_2<Cache> aggregator) {
      this.module = module;
      this.context = context;
      this.exchangeRateService = exchangeRateService;
      this.tokenProvider = tokenProvider;
      this.sessionProvider = sessionProvider;
      this.accountProvider = accountProvider;
      this.httpProvider = httpProvider;
      this.limitsProvider = limitsProvider;
      this.aggregator = aggregator;
   }

   
   public static ExchangeRateProviderFactory create(AppModule4 module, f_2<Context> context, f_2<ExchangeRateService> exchangeRateService, f_2<SchedulerProvider> tokenProvider, f_2<CardService> sessionProvider, f_2<FeatureFlags> accountProvider, f_2<CountryLookup> httpProvider, f_2<KeyValueStore2> limitsProvider, f_2<Cache> aggregator) {
      return new ExchangeRateProviderFactory(module, context, exchangeRateService, tokenProvider, sessionProvider, accountProvider, httpProvider, limitsProvider, aggregator);
   }

   
   /**
    * The arguments go to travelModeRepository unchanged and in the same order, so a change to
    * either signature must keep the two lists aligned.
    */
   public static TravelTileDataSource provideExchangeRate(AppModule4 module, Context context, ExchangeRateService exchangeRateService, SchedulerProvider schedulerProvider, CardService cardService, FeatureFlags featureFlags, CountryLookup countryLookup, KeyValueStore2 keyValueStore, Cache cache) {
      TravelTileDataSource travelTileDataSource = module.travelModeRepository(context, exchangeRateService, schedulerProvider, cardService, featureFlags, countryLookup, keyValueStore, cache);
      return e_2.e(travelTileDataSource);
   }

   /**
    * Every get() fetches each of the eight f_2 values anew, left to right from context to
    * aggregator, and calls into the module again.
    */
   @Override
   public TravelTileDataSource get() {
      return provideExchangeRate(this.module, this.context.get(), this.exchangeRateService.get(), this.tokenProvider.get(), this.sessionProvider.get(), this.accountProvider.get(), this.httpProvider.get(), this.limitsProvider.get(), this.aggregator.get());
   }
}
