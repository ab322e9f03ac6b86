package app.di2;

import app.errors2.StatementErrorMessages;
import android.content.Context;
import eu.c_2;
import eu.e_2;

/**
 * provideServiceI returns RepositoryModule.provideTokenStore(context) as StatementErrorMessages
 * after e_2.e; get() always throws, so only the static method serves callers.
 */
public final class ContextServiceProviderI implements c_2<StatementErrorMessages> {
  public static StatementErrorMessages provideServiceI(RepositoryModule instance, Context context) {
    return e_2.e(instance.provideTokenStore(context));
  }

  @Override
  public StatementErrorMessages get() {
    throw new UnsupportedOperationException("Only provides instance methods can be referenced");
  }

}
