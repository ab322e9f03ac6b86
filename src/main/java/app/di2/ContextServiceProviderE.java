/*
 * provideServiceE returns RepositoryModule.provideProfileStore(context) as a PayIdErrorHandler
 * after e_2.e; get() always throws, so only the static method serves callers.
 */
package app.di2;

import app.errors2.PayIdErrorHandler;
import android.content.Context;
import eu.c_2;
import eu.e_2;

public final class ContextServiceProviderE implements c_2<PayIdErrorHandler> {
  public static PayIdErrorHandler provideServiceE(RepositoryModule instance, Context context) {
    return e_2.e(instance.provideProfileStore(context));
  }

  @Override
  public PayIdErrorHandler get() {
    throw new UnsupportedOperationException("Only provides instance methods can be referenced");
  }

}
