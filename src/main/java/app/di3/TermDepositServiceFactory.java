/*
 * Produces a TermDepositService from ServiceModule.createTermDepositService, which takes a
 * ChannelServicesAPI, an Analytics and, unlike the statements and stats factories, an Android
 * Context. get() resolves the three f_2 fields and forwards them through the static
 * provideTermDeposit, which passes the module's result through e_2.e.
 */
package app.di3;

import android.content.Context;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.termdeposit.TermDepositService;

import analytics2.Analytics;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class TermDepositServiceFactory implements c_2<TermDepositService> {
   private final ServiceModule module;

   private final f_2<ChannelServicesAPI> channelServices;

   /**
    * Yields the Analytics; the context field below supplies the Context, which comes last in
    * provideTermDeposit.
    */
   private final f_2<Analytics> settingsProvider;

   private final f_2<Context> context;

   private TermDepositServiceFactory(ServiceModule module, f_2<ChannelServicesAPI> channelServices, f_2<Analytics> settingsProvider, f_2<Context> context) {
      this.module = module;
      this.channelServices = channelServices;
      this.settingsProvider = settingsProvider;
      this.context = context;
   }

   
   public static TermDepositServiceFactory create(ServiceModule module, f_2<ChannelServicesAPI> channelServices, f_2<Analytics> settingsProvider, f_2<Context> context) {
      return new TermDepositServiceFactory(module, channelServices, settingsProvider, context);
   }

   
   public static TermDepositService provideTermDeposit(ServiceModule module, ChannelServicesAPI channelServices, Analytics analytics, Context context) {
      TermDepositService termDepositService = module.createTermDepositService(channelServices, analytics, context);
      return e_2.e(termDepositService);
   }

   /**
    * Fetches channelServices, settingsProvider and context in that order and builds anew each
    * time.
    */
   @Override
   public TermDepositService get() {
      return provideTermDeposit(this.module, this.channelServices.get(), this.settingsProvider.get(), this.context.get());
   }
}
