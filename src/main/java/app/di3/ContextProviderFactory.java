/*
 * Makes a CountryLookup through AppModule3.provideAnalyticsRecorder from a Context and an
 * Analytics, both pulled from f_2 fields at each get(). The module's result goes through e_2.e.
 * The static provideContextBound does the same work for callers that already hold both values.
 */
package app.di3;

import android.content.Context;

import analytics2.Analytics;
import app.timezone.CountryLookup;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class ContextProviderFactory implements c_2<CountryLookup> {
   private final AppModule3 module;

   private final f_2<Context> context;

   /**
    * Yields the Analytics passed as provideContextBound's third argument.
    */
   private final f_2<Analytics> settingsProvider;

   private ContextProviderFactory(AppModule3 module, f_2<Context> context, f_2<Analytics> settingsProvider) {
      this.module = module;
      this.context = context;
      this.settingsProvider = settingsProvider;
   }

   
   public static ContextProviderFactory create(AppModule3 module, f_2<Context> context, f_2<Analytics> settingsProvider) {
      return new ContextProviderFactory(module, context, settingsProvider);
   }

   
   public static CountryLookup provideContextBound(AppModule3 module, Context context, Analytics analytics) {
      CountryLookup countryLookup = module.provideAnalyticsRecorder(context, analytics);
      return e_2.e(countryLookup);
   }

   @Override
   public CountryLookup get() {
      return provideContextBound(this.module, this.context.get(), this.settingsProvider.get());
   }
}
