/*
 * Builds an EnvironmentProvider by giving a Context and FeatureFlags to
 * AppModule3.provideMacEnvironmentProvider. get() takes both values from the f_2 fields, and
 * provideContextService makes the module call and passes its result through e_2.e.
 */
package app.di3;

import android.content.Context;

import app.core.FeatureFlags;
import app.environment.EnvironmentProvider;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class ContextServiceFactory implements c_2<EnvironmentProvider> {
   private final AppModule3 module;

   private final f_2<Context> context;

   /**
    * Yields the FeatureFlags that fills provideContextService's last parameter.
    */
   private final f_2<FeatureFlags> accountProvider;

   private ContextServiceFactory(AppModule3 module, f_2<Context> context, f_2<FeatureFlags> accountProvider) {
      this.module = module;
      this.context = context;
      this.accountProvider = accountProvider;
   }

   
   public static ContextServiceFactory create(AppModule3 module, f_2<Context> context, f_2<FeatureFlags> accountProvider) {
      return new ContextServiceFactory(module, context, accountProvider);
   }

   
   public static EnvironmentProvider provideContextService(AppModule3 module, Context context, FeatureFlags featureFlags) {
      EnvironmentProvider environmentProvider = module.provideMacEnvironmentProvider(context, featureFlags);
      return e_2.e(environmentProvider);
   }

   /**
    * The Context is fetched before the FeatureFlags because Java evaluates arguments left to
    * right, and every call reaches the module again.
    */
   @Override
   public EnvironmentProvider get() {
      return provideContextService(this.module, this.context.get(), this.accountProvider.get());
   }
}
