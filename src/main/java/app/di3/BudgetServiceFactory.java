/*
 * Produces a BudgetService by handing a ChannelServicesAPI and an Analytics to
 * ServiceModule.createBudgetService. An instance made by create keeps the module and two f_2
 * sources, and get resolves them and delegates to the static provideBudgetService, so both paths
 * end in the same module call.
 */
package app.di3;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.budgets.BudgetService;

import analytics2.Analytics;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class BudgetServiceFactory implements c_2<BudgetService> {
  private final ServiceModule module;

  private final f_2<ChannelServicesAPI> channelServicesProvider;

  /**
   * Holds the Analytics source despite the name; it fills the second argument of
   * createBudgetService.
   */
  private final f_2<Analytics> authProvider;

  private BudgetServiceFactory(ServiceModule module,
      f_2<ChannelServicesAPI> channelServicesProvider,
      f_2<Analytics> authProvider) {
    this.module = module;
    this.channelServicesProvider = channelServicesProvider;
    this.authProvider = authProvider;
  }

  public static BudgetServiceFactory create(ServiceModule module,
      f_2<ChannelServicesAPI> channelServicesProvider,
      f_2<Analytics> authProvider) {
    return new BudgetServiceFactory(module, 
        channelServicesProvider, authProvider);
  }

  public static BudgetService provideBudgetService(ServiceModule module,
      ChannelServicesAPI channelServicesAPI, Analytics analytics) {
    return e_2.e(module.createBudgetService(channelServicesAPI, analytics));
  }

  @Override
  public BudgetService get() {
    // Nothing is kept between calls; each get resolves both inputs and asks the module again.
    return provideBudgetService(module, channelServicesProvider.get(), authProvider.get());
  }
}
