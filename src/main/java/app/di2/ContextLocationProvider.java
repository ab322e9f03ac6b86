/*
 * Returns the MacErrorInspector built by RepositoryModule.providePayableItemRepository from a
 * Context, a Serializer and an AppEnvironment, passed through e_2.e. get() always throws, so
 * callers must use provideLocation.
 */
package app.di2;

import app.errors2.MacErrorInspector;
import app.session.AppEnvironment;
import serialization2.Serializer;
import android.content.Context;
import eu.c_2;
import eu.e_2;

public final class ContextLocationProvider implements c_2<MacErrorInspector> {
  public static MacErrorInspector provideLocation(RepositoryModule instance, Context context,
      Serializer serializer, AppEnvironment appEnvironment) {
    return e_2.e(instance.providePayableItemRepository(context, serializer, appEnvironment));
  }

  @Override
  public MacErrorInspector get() {
    throw new UnsupportedOperationException("Only provides instance methods can be referenced");
  }

}
