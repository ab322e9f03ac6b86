/*
 * provideServiceB returns RepositoryModule.provideLocalCache(context) as CardErrorMessages after
 * e_2.e; get() always throws, so only the static method serves callers.
 */
package app.di2;

import app.errors2.CardErrorMessages;
import android.content.Context;
import eu.c_2;
import eu.e_2;

public final class ContextServiceProviderB implements c_2<CardErrorMessages> {
  public static CardErrorMessages provideServiceB(RepositoryModule instance, Context context) {
    return e_2.e(instance.provideLocalCache(context));
  }

  @Override
  public CardErrorMessages get() {
    throw new UnsupportedOperationException("Only provides instance methods can be referenced");
  }

}
