/*
 * Assembles an NtbSessionManager through AppModule3.provideNtbSessionManager from ten
 * dependencies, among them an Android Handler, an Encryptor and an EncryptedRepository. The
 * factory stores the module plus one f_2 per dependency. get() reads every f_2 and passes the
 * values in a fixed order to the static provideHandlerBound, which calls the module and returns
 * the result after e_2.e. No built object is stored in a field, so each get() reaches the module
 * again.
 */
package app.di3;

import android.os.Handler;

import app.cache2.Cache;
import app.cache2.SwitchableCache;
import app.core.FeatureFlags;
import app.core.TypedPreferences;
import app.data.EncryptedRepository;
import app.provider2.AppSessionHandler;
import app.session.NtbSessionManager;
import app.crypto.Encryptor;
import app.account.MacUserAccountRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class HandlerBoundProviderFactory implements c_2<NtbSessionManager> {
   private final AppModule3 module;

   /**
    * The fields map to provideHandlerBound parameters by position: settingsProvider gives the
    * TypedPreferences, accountProvider the Cache, limitsProvider the SwitchableCache,
    * notifierProvider the Encryptor, formatProvider the EncryptedRepository and eventProvider the
    * MacUserAccountRepository.
    */
   private final f_2<TypedPreferences> settingsProvider;

   private final f_2<Cache> accountProvider;

   private final f_2<SwitchableCache> limitsProvider;

   private final f_2<Encryptor> notifierProvider;

   private final f_2<EncryptedRepository> formatProvider;

   private final f_2<MacUserAccountRepository> eventProvider;

   private final f_2<MBankingMacUserAccountEnvironment> environment;

   /**
    * analyticsProvider yields the AppSessionHandler, and tokenProvider below yields the
    * FeatureFlags, which is the last argument.
    */
   private final f_2<AppSessionHandler> analyticsProvider;

   private final f_2<Handler> handler;

   private final f_2<FeatureFlags> tokenProvider;

   private HandlerBoundProviderFactory(AppModule3 module, f_2<TypedPreferences> settingsProvider, f_2<Cache> accountProvider, f_2<SwitchableCache> limitsProvider, f_2<Encryptor> notifierProvider, f_2<EncryptedRepository> formatProvider, f_2<MacUserAccountRepository> eventProvider, f_2<MBankingMacUserAccountEnvironment> environment, f_2<AppSessionHandler> analyticsProvider, f_2<Handler> handler, f_2<FeatureFlags> tokenProvider) {
      this.module = module;
      this.settingsProvider = settingsProvider;
      this.accountProvider = accountProvider;
      this.limitsProvider = limitsProvider;
      this.notifierProvider = notifierProvider;
      this.formatProvider = formatProvider;
      this.eventProvider = eventProvider;
      this.environment = environment;
      this.analyticsProvider = analyticsProvider;
      this.handler = handler;
      this.tokenProvider = tokenProvider;
   }

   
   public static HandlerBoundProviderFactory create(AppModule3 module, f_2<TypedPreferences> settingsProvider, f_2<Cache> accountProvider, f_2<SwitchableCache> limitsProvider, f_2<Encryptor> notifierProvider, f_2<EncryptedRepository> formatProvider, f_2<MacUserAccountRepository> eventProvider, f_2<MBankingMacUserAccountEnvironment> environment, f_2<AppSessionHandler> analyticsProvider, f_2<Handler> handler, f_2<FeatureFlags> tokenProvider) {
      return new HandlerBoundProviderFactory(module, settingsProvider, accountProvider, limitsProvider, notifierProvider, formatProvider, eventProvider, environment, analyticsProvider, handler, tokenProvider);
   }

   
   /**
    * Passes all ten values to provideNtbSessionManager in the order received, so this parameter
    * list and the module's must change together.
    */
   public static NtbSessionManager provideHandlerBound(AppModule3 module, TypedPreferences preferences, Cache cache, SwitchableCache switchableCache, Encryptor encryptor, EncryptedRepository encryptedRepository, MacUserAccountRepository macUserAccountRepository, MBankingMacUserAccountEnvironment environment, AppSessionHandler appSessionHandler, Handler handler, FeatureFlags featureFlags) {
      NtbSessionManager sessionManager = module.provideNtbSessionManager(preferences, cache, switchableCache, encryptor, encryptedRepository, macUserAccountRepository, environment, appSessionHandler, handler, featureFlags);
      return e_2.e(sessionManager);
   }

   /**
    * The f_2 values are requested left to right, settingsProvider first and tokenProvider last, so
    * any work they do runs in that order.
    */
   @Override
   public NtbSessionManager get() {
      return provideHandlerBound(this.module, this.settingsProvider.get(), this.accountProvider.get(), this.limitsProvider.get(), this.notifierProvider.get(), this.formatProvider.get(), this.eventProvider.get(), this.environment.get(), this.analyticsProvider.get(), this.handler.get(), this.tokenProvider.get());
   }
}
