/*
 * Produces a CardsService from ServiceModule.createCardsService, given a ChannelServicesAPI and an
 * Analytics. create stores the module with an f_2 for each input, and get resolves those and
 * routes through the static provideCardsService, which also serves callers that already have both
 * values in hand.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.card.CardsService;

import analytics2.Analytics;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class CardsServiceFactory implements c_2<CardsService> {
  private final ServiceModule module;

  private final f_2<ChannelServicesAPI> channelServicesProvider;

  /**
   * Supplies Analytics, not an auth object, as the second input to the module.
   */
  private final f_2<Analytics> authProvider;

  private CardsServiceFactory(ServiceModule module,
      f_2<ChannelServicesAPI> channelServicesProvider,
      f_2<Analytics> authProvider) {
    this.module = module;
    this.channelServicesProvider = channelServicesProvider;
    this.authProvider = authProvider;
  }

  public static CardsServiceFactory create(ServiceModule module,
      f_2<ChannelServicesAPI> channelServicesProvider,
      f_2<Analytics> authProvider) {
    return new CardsServiceFactory(module, 
        channelServicesProvider, authProvider);
  }

  public static CardsService provideCardsService(ServiceModule module,
      ChannelServicesAPI channelServicesAPI, Analytics analytics) {
    return e_2.e(module.createCardsService(channelServicesAPI, analytics));
  }

  @Override
  public CardsService get() {
    // Every call resolves both inputs afresh; this class caches no CardsService itself.
    return provideCardsService(module, channelServicesProvider.get(), authProvider.get());
  }
}
