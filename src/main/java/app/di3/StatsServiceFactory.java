/*
 * Builds a StatsService from a ChannelServicesAPI and an Analytics via
 * ServiceModule.createStatsService, following the same pattern as StatementsServiceFactory but
 * without FeatureFlags. get() reads both f_2 fields and forwards them through provideStats, whose
 * result passes through e_2.e.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.stats.StatsService;

import analytics2.Analytics;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class StatsServiceFactory implements c_2<StatsService> {
   private final ServiceModule module;

   private final f_2<ChannelServicesAPI> channelServices;

   /**
    * Yields the Analytics for provideStats' third parameter.
    */
   private final f_2<Analytics> settingsProvider;

   private StatsServiceFactory(ServiceModule module, f_2<ChannelServicesAPI> channelServices, f_2<Analytics> settingsProvider) {
      this.module = module;
      this.channelServices = channelServices;
      this.settingsProvider = settingsProvider;
   }

   
   public static StatsServiceFactory create(ServiceModule module, f_2<ChannelServicesAPI> channelServices, f_2<Analytics> settingsProvider) {
      return new StatsServiceFactory(module, channelServices, settingsProvider);
   }

   
   public static StatsService provideStats(ServiceModule module, ChannelServicesAPI channelServices, Analytics analytics) {
      StatsService statsService = module.createStatsService(channelServices, analytics);
      return e_2.e(statsService);
   }

   /**
    * channelServices is asked before settingsProvider on every call, and no built StatsService is
    * kept in a field.
    */
   @Override
   public StatsService get() {
      return provideStats(this.module, this.channelServices.get(), this.settingsProvider.get());
   }
}
