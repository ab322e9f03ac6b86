/*
 * create is the only way to get an instance; it stores the ServiceModule and three f_2 fields.
 * get() resolves those fields in the order Context, Analytics, AppEnvironment and delegates to the
 * static provideGalveLia. That method calls createGalveLiaService and returns what e_2.e gives
 * back for the result.
 */
package app.di3;

import android.content.Context;

import com.valrevan.service.api.twofa.GalveLiaService;

import analytics2.Analytics;
import app.session.AppEnvironment;
import eu.c_2;
import eu.e_2;
import eu.f_2;

/**
 * Builds GalveLiaService through ServiceModule from a Context, Analytics and AppEnvironment. No
 * instance is held between get() calls.
 */
public final class GalveLiaServiceFactory implements c_2<GalveLiaService> {
   private final ServiceModule module;

   private final f_2<Context> context;

   private final f_2<Analytics> settingsProvider;

   /**
    * Yields the AppEnvironment, third in provideGalveLia's argument list. settingsProvider
    * supplies the Analytics.
    */
   private final f_2<AppEnvironment> galveLiaConfig;

   private GalveLiaServiceFactory(ServiceModule module, f_2<Context> context, f_2<Analytics> settingsProvider, f_2<AppEnvironment> galveLiaConfig) {
      this.module = module;
      this.context = context;
      this.settingsProvider = settingsProvider;
      this.galveLiaConfig = galveLiaConfig;
   }

   
   public static GalveLiaServiceFactory create(ServiceModule module, f_2<Context> context, f_2<Analytics> settingsProvider, f_2<AppEnvironment> galveLiaConfig) {
      return new GalveLiaServiceFactory(module, context, settingsProvider, galveLiaConfig);
   }

   
   /**
    * Usable without an instance when all three values are at hand; the arguments reach
    * createGalveLiaService in the order they arrive.
    */
   public static GalveLiaService provideGalveLia(ServiceModule module, Context context, Analytics analytics, AppEnvironment appEnvironment) {
      GalveLiaService galveLiaService = module.createGalveLiaService(context, analytics, appEnvironment);
      return e_2.e(galveLiaService);
   }

   /**
    * Each call repeats the whole chain: three f_2 lookups, then the module call.
    */
   @Override
   public GalveLiaService get() {
      return provideGalveLia(this.module, this.context.get(), this.settingsProvider.get(), this.galveLiaConfig.get());
   }
}
