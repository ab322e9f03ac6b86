/*
 * Supplies an android Handler from AppModule3.provideMainHandler; the instance stores only the
 * module, and get delegates to the static provideHandler.
 */
package app.di3;

import android.os.Handler;

import eu.c_2;
import eu.e_2;

public final class HandlerFactory implements c_2<Handler> {
  private final AppModule3 module;

  private HandlerFactory(AppModule3 module) {
    this.module = module;
  }

  public static HandlerFactory create(AppModule3 module) {
    return new HandlerFactory(module);
  }

  public static Handler provideHandler(AppModule3 module) {
    return e_2.e(module.provideMainHandler());
  }

  @Override
  public Handler get() {
    return provideHandler(module);
  }
}
