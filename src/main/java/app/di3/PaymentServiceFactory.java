/*
 * Creates a PaymentService through ServiceModule.createPaymentService from a ChannelServicesAPI
 * and an Analytics instance. create stores the two holders and the module. get() resolves both
 * holders on each call and hands them to providePaymentService, which passes the module's result
 * through e_2.e.
 */
package app.di3;

import analytics2.Analytics;
import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.payment.PaymentService;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class PaymentServiceFactory implements c_2<PaymentService> {
  private final ServiceModule component;

  private final f_2<ChannelServicesAPI> channelServicesProvider;

  /**
   * Provides Analytics values; the name does not reflect the type.
   */
  private final f_2<Analytics> sessionTokenProvider;

  private PaymentServiceFactory(ServiceModule component,
      f_2<ChannelServicesAPI> channelServicesProvider,
      f_2<Analytics> sessionTokenProvider) {
    this.component = component;
    this.channelServicesProvider = channelServicesProvider;
    this.sessionTokenProvider = sessionTokenProvider;
  }

  @Override
  public PaymentService get() {
    // Channel services are resolved before Analytics, following Java's left-to-right argument
    // order.
    return providePaymentService(component, channelServicesProvider.get(), sessionTokenProvider.get());
  }

  public static PaymentServiceFactory create(ServiceModule component,
      f_2<ChannelServicesAPI> channelServicesProvider,
      f_2<Analytics> sessionTokenProvider) {
    return new PaymentServiceFactory(component, channelServicesProvider, sessionTokenProvider);
  }

  public static PaymentService providePaymentService(ServiceModule instance,
      ChannelServicesAPI channelServices, Analytics sessionToken) {
    return e_2.e(instance.createPaymentService(channelServices, sessionToken));
  }
}
