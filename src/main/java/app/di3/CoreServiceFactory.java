/*
 * Supplies the Clock returned by AppModule3.provideClock. get needs no other input, so each call
 * repeats the module call through provide and e_2.e.
 */
package app.di3;

import app.util3.Clock;
import eu.c_2;
import eu.e_2;

public final class CoreServiceFactory implements c_2<Clock> {
  private final AppModule3 module;

  private CoreServiceFactory(AppModule3 module) {
    this.module = module;
  }

  public static CoreServiceFactory create(AppModule3 module) {
    return new CoreServiceFactory(module);
  }

  public static Clock provide(AppModule3 module) {
    return e_2.e(module.provideClock());
  }

  @Override public Clock get() {
    return provide(module);
  }
}
