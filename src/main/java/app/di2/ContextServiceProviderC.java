/*
 * provideServiceC returns RepositoryModule.provideSessionStore(context) as a DefaultErrorHandler
 * after e_2.e; get() always throws, so only the static method serves callers.
 */
package app.di2;

import app.errors2.DefaultErrorHandler;
import android.content.Context;
import eu.c_2;
import eu.e_2;

public final class ContextServiceProviderC implements c_2<DefaultErrorHandler> {
  public static DefaultErrorHandler provideServiceC(RepositoryModule instance, Context context) {
    return e_2.e(instance.provideSessionStore(context));
  }

  @Override
  public DefaultErrorHandler get() {
    throw new UnsupportedOperationException("Only provides instance methods can be referenced");
  }

}
