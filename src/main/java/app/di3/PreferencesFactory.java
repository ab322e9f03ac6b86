/*
 * Supplies the TypedPreferences returned by AppModule.provideAppRepository. get has no inputs of
 * its own and just calls the static provide on the stored module, which applies e_2.e to the
 * result.
 */
package app.di3;

import app.core.TypedPreferences;
import eu.c_2;
import eu.e_2;

public final class PreferencesFactory implements c_2<TypedPreferences> {
  private final AppModule module;

  private PreferencesFactory(AppModule module) {
    this.module = module;
  }

  public static PreferencesFactory create(AppModule module) {
    return new PreferencesFactory(module);
  }

  public static TypedPreferences provide(AppModule module) {
    return e_2.e(module.provideAppRepository());
  }

  @Override public TypedPreferences get() {
    return provide(module);
  }
}
