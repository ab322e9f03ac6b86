/*
 * provideServiceA returns RepositoryModule.provideLocalDataStore(context) as an
 * ErrorMessageResolver after e_2.e; get() always throws, so this is never a provider instance.
 */
package app.di2;

import app.errors2.ErrorMessageResolver;
import android.content.Context;
import eu.c_2;
import eu.e_2;

public final class ContextServiceProviderA implements c_2<ErrorMessageResolver> {
  public static ErrorMessageResolver provideServiceA(RepositoryModule instance, Context context) {
    return e_2.e(instance.provideLocalDataStore(context));
  }

  @Override
  public ErrorMessageResolver get() {
    throw new UnsupportedOperationException("Only provides instance methods can be referenced");
  }

}
