/*
 * Supplies a RequestDeduplicator by calling AppModule4.clusterRequest, which takes no arguments,
 * so the module is the factory's only state; the result passes through e_2.e before it is
 * returned.
 */
package app.di3;

import app.core.RequestDeduplicator;
import eu.c_2;
import eu.e_2;

public final class ConfigProviderFactory implements c_2<RequestDeduplicator> {
   private final AppModule4 module;

   private ConfigProviderFactory(AppModule4 module) {
      this.module = module;
   }

   
   public static ConfigProviderFactory create(AppModule4 module) {
      return new ConfigProviderFactory(module);
   }

   
   public static RequestDeduplicator provideConfig(AppModule4 module) {
      RequestDeduplicator deduplicator = module.clusterRequest();
      return e_2.e(deduplicator);
   }

   @Override
   public RequestDeduplicator get() {
      return provideConfig(this.module);
   }
}
