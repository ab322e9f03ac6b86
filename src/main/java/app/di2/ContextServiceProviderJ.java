package app.di2;

import app.errors2.PolicyErrorMessages;
import android.content.Context;
import eu.c_2;
import eu.e_2;

/**
 * provideServiceJ returns RepositoryModule.provideDeviceStore(context) as PolicyErrorMessages
 * after e_2.e; get() always throws, so only the static method serves callers.
 */
public final class ContextServiceProviderJ implements c_2<PolicyErrorMessages> {
  public static PolicyErrorMessages provideServiceJ(RepositoryModule instance, Context context) {
    return e_2.e(instance.provideDeviceStore(context));
  }

  @Override
  public PolicyErrorMessages get() {
    throw new UnsupportedOperationException("Only provides instance methods can be referenced");
  }

}
