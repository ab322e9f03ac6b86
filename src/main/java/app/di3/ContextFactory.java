/*
 * Supplies the Context by calling AppModule3.provideContext. The instance stores only the module,
 * so get just repeats that call through the static provideContext.
 */
package app.di3;

import android.content.Context;

import eu.c_2;
import eu.e_2;

public final class ContextFactory implements c_2<Context> {
  private final AppModule3 module;

  private ContextFactory(AppModule3 module) {
    this.module = module;
  }

  public static ContextFactory create(AppModule3 module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(AppModule3 module) {
    return e_2.e(module.provideContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
