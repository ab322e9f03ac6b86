/*
 * Builds a TpaRepository by giving a TpaService and a SchedulerProvider to
 * AppModule4.tpaRepository. get() reads both from f_2 fields and calls the static provideTpa,
 * which returns e_2.e of the module's result. The class follows the same pattern as
 * CdrServiceFactory with a different service and module method.
 */
package app.di3;

import com.valrevan.service.api.tpa.TpaService;

import app.core.SchedulerProvider;
import eu.c_2;
import eu.e_2;
import eu.f_2;
import app.tpa2.TpaRepository;

public final class TpaProviderFactory implements c_2<TpaRepository> {
   private final AppModule4 module;

   private final f_2<TpaService> tpaService;

   /**
    * Yields the SchedulerProvider, provideTpa's third parameter.
    */
   private final f_2<SchedulerProvider> tokenProvider;

   private TpaProviderFactory(AppModule4 module, f_2<TpaService> tpaService, f_2<SchedulerProvider> tokenProvider) {
      this.module = module;
      this.tpaService = tpaService;
      this.tokenProvider = tokenProvider;
   }

   
   public static TpaProviderFactory create(AppModule4 module, f_2<TpaService> tpaService, f_2<SchedulerProvider> tokenProvider) {
      return new TpaProviderFactory(module, tpaService, tokenProvider);
   }

   
   public static TpaRepository provideTpa(AppModule4 module, TpaService tpaService, SchedulerProvider schedulerProvider) {
      TpaRepository tpaRepository = module.tpaRepository(tpaService, schedulerProvider);
      return e_2.e(tpaRepository);
   }

   @Override
   public TpaRepository get() {
      return provideTpa(this.module, this.tpaService.get(), this.tokenProvider.get());
   }
}
