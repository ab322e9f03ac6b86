/*
 * Produces a CardService on demand by handing seven dependencies to AppModule4.cardsRepository.
 * The constructor is private, so create is the way to get an instance; it stores the module and
 * seven f_2 fields. Each get() pulls a value from every f_2 field and forwards them through the
 * static provideCards, which callers can also use directly when they already hold the values. The
 * module's result goes through e_2.e before it is returned, and the factory keeps no built
 * CardService in any field.
 */
package app.di3;

import com.valrevan.service.api.card.CardsService;

import accounts2.AccountApi;
import rallaro.CardService;
import app.cache2.Cache;
import app.cache2.CacheInvalidator;
import app.core.SchedulerProvider;
import app.core.TypedPreferences;
import app.session.SessionManager;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class CardsProviderFactory implements c_2<CardService> {
   private final AppModule4 module;

   /**
    * Each f_2 field lines up with one provideCards parameter by position: tokenProvider yields the
    * SchedulerProvider, accountProvider the CacheInvalidator, preferencesProvider the
    * SessionManager, environmentProvider the TypedPreferences and settingsProvider the Cache.
    */
   private final f_2<CardsService> cardsService;

   private final f_2<AccountApi> sessionProvider;

   private final f_2<SchedulerProvider> tokenProvider;

   private final f_2<CacheInvalidator> accountProvider;

   private final f_2<SessionManager> preferencesProvider;

   private final f_2<TypedPreferences> environmentProvider;

   private final f_2<Cache> settingsProvider;

   private CardsProviderFactory(AppModule4 module, f_2<CardsService> cardsService, f_2<AccountApi> sessionProvider, f_2<SchedulerProvider> tokenProvider, f_2<CacheInvalidator> accountProvider, f_2<SessionManager> preferencesProvider, f_2<TypedPreferences> environmentProvider, f_2<Cache> settingsProvider) {
      this.module = module;
      this.cardsService = cardsService;
      this.sessionProvider = sessionProvider;
      this.tokenProvider = tokenProvider;
      this.accountProvider = accountProvider;
      this.preferencesProvider = preferencesProvider;
      this.environmentProvider = environmentProvider;
      this.settingsProvider = settingsProvider;
   }

   
   public static CardsProviderFactory create(AppModule4 module, f_2<CardsService> cardsService, f_2<AccountApi> sessionProvider, f_2<SchedulerProvider> tokenProvider, f_2<CacheInvalidator> accountProvider, f_2<SessionManager> preferencesProvider, f_2<TypedPreferences> environmentProvider, f_2<Cache> settingsProvider) {
      return new CardsProviderFactory(module, cardsService, sessionProvider, tokenProvider, accountProvider, preferencesProvider, environmentProvider, settingsProvider);
   }

   
   /**
    * Static, so it needs no factory instance. The arguments pass to cardsRepository unchanged and
    * in the same order, so a change to this parameter list must be matched there.
    */
   public static CardService provideCards(AppModule4 module, CardsService cardsService, AccountApi accountApi, SchedulerProvider schedulerProvider, CacheInvalidator cacheInvalidator, SessionManager sessionManager, TypedPreferences preferences, Cache cache) {
      CardService cardRepository = module.cardsRepository(cardsService, accountApi, schedulerProvider, cacheInvalidator, sessionManager, preferences, cache);
      return e_2.e(cardRepository);
   }

   /**
    * Java evaluates arguments left to right, so each call queries the f_2 fields once each, from
    * cardsService through settingsProvider, before provideCards runs.
    */
   @Override
   public CardService get() {
      return provideCards(this.module, this.cardsService.get(), this.sessionProvider.get(), this.tokenProvider.get(), this.accountProvider.get(), this.preferencesProvider.get(), this.environmentProvider.get(), this.settingsProvider.get());
   }
}
