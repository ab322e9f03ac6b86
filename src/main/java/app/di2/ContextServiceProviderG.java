/*
 * provideServiceG returns RepositoryModule.provideNotificationStore(context) as PinErrorMessages
 * after e_2.e; get() always throws, so only the static method serves callers.
 */
package app.di2;

import app.errors5.PinErrorMessages;
import android.content.Context;
import eu.c_2;
import eu.e_2;

public final class ContextServiceProviderG implements c_2<PinErrorMessages> {
  public static PinErrorMessages provideServiceG(RepositoryModule instance, Context context) {
    return e_2.e(instance.provideNotificationStore(context));
  }

  @Override
  public PinErrorMessages get() {
    throw new UnsupportedOperationException("Only provides instance methods can be referenced");
  }

}
