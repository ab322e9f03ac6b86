/*
 * Supplies a StatementsService by passing a ChannelServicesAPI, an Analytics and FeatureFlags to
 * ServiceModule.createStatementsService. get() fetches all three from f_2 fields and calls the
 * static provideStatements, which passes the module's result through e_2.e before returning it.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.statement.StatementsService;

import analytics2.Analytics;
import app.core.FeatureFlags;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class StatementsServiceFactory implements c_2<StatementsService> {
   private final ServiceModule module;

   private final f_2<ChannelServicesAPI> channelServices;

   /**
    * settingsProvider yields the Analytics and accountProvider below yields the FeatureFlags,
    * matching provideStatements' third and fourth parameters.
    */
   private final f_2<Analytics> settingsProvider;

   private final f_2<FeatureFlags> accountProvider;

   private StatementsServiceFactory(ServiceModule module, f_2<ChannelServicesAPI> channelServices, f_2<Analytics> settingsProvider, f_2<FeatureFlags> accountProvider) {
      this.module = module;
      this.channelServices = channelServices;
      this.settingsProvider = settingsProvider;
      this.accountProvider = accountProvider;
   }

   
   public static StatementsServiceFactory create(ServiceModule module, f_2<ChannelServicesAPI> channelServices, f_2<Analytics> settingsProvider, f_2<FeatureFlags> accountProvider) {
      return new StatementsServiceFactory(module, channelServices, settingsProvider, accountProvider);
   }

   
   public static StatementsService provideStatements(ServiceModule module, ChannelServicesAPI channelServices, Analytics analytics, FeatureFlags featureFlags) {
      StatementsService statementsService = module.createStatementsService(channelServices, analytics, featureFlags);
      return e_2.e(statementsService);
   }

   /**
    * Each get() asks channelServices, settingsProvider and accountProvider in that order and calls
    * into the module again.
    */
   @Override
   public StatementsService get() {
      return provideStatements(this.module, this.channelServices.get(), this.settingsProvider.get(), this.accountProvider.get());
   }
}
