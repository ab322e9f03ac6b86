/*
 * Produces an ExchangeRateService from ServiceModule.createExchangeRateService, which is fed four
 * values: a QuickViewServicesAPI, a ChannelServicesAPI, an MBankingMacUserAccountEnvironment and
 * an Analytics. create captures the module and an f_2 for each value; get resolves all four and
 * delegates to the static provideExchangeRateService, the only place the module is called.
 */
package app.di3;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.exchangerate.ExchangeRateService;
import com.valrevan.service.api.quickview.QuickViewServicesAPI;

import analytics2.Analytics;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class ExchangeRateServiceFactory implements c_2<ExchangeRateService> {
  private final ServiceModule module;

  private final f_2<QuickViewServicesAPI> quickViewProvider;

  private final f_2<ChannelServicesAPI> channelServicesProvider;

  /**
   * Supplies the account environment model, passed third to the module.
   */
  private final f_2<MBankingMacUserAccountEnvironment> environmentProvider;

  /**
   * Despite the name, this field supplies the Analytics argument, which goes last.
   */
  private final f_2<Analytics> authProvider;

  private ExchangeRateServiceFactory(ServiceModule module,
      f_2<QuickViewServicesAPI> quickViewProvider,
      f_2<ChannelServicesAPI> channelServicesProvider,
      f_2<MBankingMacUserAccountEnvironment> environmentProvider,
      f_2<Analytics> authProvider) {
    this.module = module;
    this.quickViewProvider = quickViewProvider;
    this.channelServicesProvider = channelServicesProvider;
    this.environmentProvider = environmentProvider;
    this.authProvider = authProvider;
  }

  public static ExchangeRateServiceFactory create(ServiceModule module,
      f_2<QuickViewServicesAPI> quickViewProvider,
      f_2<ChannelServicesAPI> channelServicesProvider,
      f_2<MBankingMacUserAccountEnvironment> environmentProvider,
      f_2<Analytics> authProvider) {
    return new ExchangeRateServiceFactory(module, 
        quickViewProvider, channelServicesProvider, environmentProvider, authProvider);
  }

  /**
   * The parameter order here (quick view, channel services, environment, analytics) is the order
   * the module method takes, and get must follow it.
   */
  public static ExchangeRateService provideExchangeRateService(ServiceModule module,
      QuickViewServicesAPI quickViewServicesAPI, ChannelServicesAPI channelServicesAPI,
      MBankingMacUserAccountEnvironment environment, Analytics analytics) {
    return e_2.e(module.createExchangeRateService(quickViewServicesAPI, channelServicesAPI, environment, analytics));
  }

  @Override
  public ExchangeRateService get() {
    // Each call resolves all four sources again, so this class holds no service between calls.
    return provideExchangeRateService(module, quickViewProvider.get(), channelServicesProvider.get(), environmentProvider.get(), authProvider.get());
  }
}
