/*
 * provideServiceF returns RepositoryModule.provideSettingsStore(context) as ActionErrorMessages
 * after e_2.e; get() always throws, so only the static method serves callers.
 */
package app.di2;

import app.errors2.ActionErrorMessages;
import android.content.Context;
import eu.c_2;
import eu.e_2;

public final class ContextServiceProviderF implements c_2<ActionErrorMessages> {
  public static ActionErrorMessages provideServiceF(RepositoryModule instance, Context context) {
    return e_2.e(instance.provideSettingsStore(context));
  }

  @Override
  public ActionErrorMessages get() {
    throw new UnsupportedOperationException("Only provides instance methods can be referenced");
  }

}
