/*
 * Supplies an MboPaymentApi from ServiceModule.providePaymentService, passed through e_2.e;
 * ProviderFactoryH takes that type as an input. get reads the MboPaymentsApi, Serializer and
 * Analytics holders and hands them, with the directly held module, to the static provide. Among
 * the factories here, it is the only one that passes a Serializer.
 */
package app.di.providers;

import analytics2.Analytics;
import app.mbo.service.MboPaymentsApi;
import app.payments.api.MboPaymentApi;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import serialization2.Serializer;

public final class ProviderFactoryM implements c_2<MboPaymentApi> {
  private final ServiceModule serviceModule;

  private final f_2<MboPaymentsApi> mboPaymentsApi;

  private final f_2<Serializer> serializer;

  private final f_2<Analytics> analytics;

  private ProviderFactoryM(ServiceModule serviceModule, f_2<MboPaymentsApi> mboPaymentsApi,
      f_2<Serializer> serializer, f_2<Analytics> analytics) {
    this.serviceModule = serviceModule;
    this.mboPaymentsApi = mboPaymentsApi;
    this.serializer = serializer;
    this.analytics = analytics;
  }

  @Override
  public MboPaymentApi get() {
    // Holders are read again on every call, in argument order.
    return provide(serviceModule, mboPaymentsApi.get(), serializer.get(), analytics.get());
  }

  public static ProviderFactoryM create(ServiceModule serviceModule,
      f_2<MboPaymentsApi> mboPaymentsApi, f_2<Serializer> serializer,
      f_2<Analytics> analytics) {
    return new ProviderFactoryM(serviceModule, mboPaymentsApi, serializer, analytics);
  }

  public static MboPaymentApi provide(ServiceModule serviceModule, MboPaymentsApi mboPaymentsApi,
      Serializer serializer, Analytics analytics) {
    return e_2.e(serviceModule.providePaymentService(mboPaymentsApi, serializer, analytics));
  }
}
