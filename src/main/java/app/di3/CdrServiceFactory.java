/*
 * Builds the ConsentRepository2 that AppModule4.consentsRepository returns from a CdrService and a
 * SchedulerProvider. Both are fetched from their f_2 fields on every get(), and the result is
 * routed through e_2.e.
 */
package app.di3;

import com.valrevan.service.api.cdr.CdrService;

import app.consents.ConsentRepository2;
import app.core.SchedulerProvider;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class CdrServiceFactory implements c_2<ConsentRepository2> {
   private final AppModule4 module;

   private final f_2<CdrService> cdrService;

   /**
    * Yields the SchedulerProvider, the third argument to provideCdr after the module and the
    * CdrService.
    */
   private final f_2<SchedulerProvider> tokenProvider;

   private CdrServiceFactory(AppModule4 module, f_2<CdrService> cdrService, f_2<SchedulerProvider> tokenProvider) {
      this.module = module;
      this.cdrService = cdrService;
      this.tokenProvider = tokenProvider;
   }

   
   public static CdrServiceFactory create(AppModule4 module, f_2<CdrService> cdrService, f_2<SchedulerProvider> tokenProvider) {
      return new CdrServiceFactory(module, cdrService, tokenProvider);
   }

   
   public static ConsentRepository2 provideCdr(AppModule4 module, CdrService cdrService, SchedulerProvider schedulerProvider) {
      ConsentRepository2 consentRepository = module.consentsRepository(cdrService, schedulerProvider);
      return e_2.e(consentRepository);
   }

   /**
    * Each get() makes a new call to provideCdr, and cdrService is queried before tokenProvider.
    */
   @Override
   public ConsentRepository2 get() {
      return provideCdr(this.module, this.cdrService.get(), this.tokenProvider.get());
   }
}
