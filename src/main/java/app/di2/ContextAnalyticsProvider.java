/*
 * Returns the ErrorMessageMapper from app.mbo, not the one in app.errors5, made by
 * RepositoryModule.provideSupportChatStore from a Context and a PhoneInfoProvider and passed
 * through e_2.e. get() always throws, so only provideAnalytics is usable.
 */
package app.di2;

import app.mbo.ErrorMessageMapper;
import app.phone.PhoneInfoProvider;
import android.content.Context;
import eu.c_2;
import eu.e_2;

public final class ContextAnalyticsProvider implements c_2<ErrorMessageMapper> {
  public static ErrorMessageMapper provideAnalytics(RepositoryModule instance, Context context,
      PhoneInfoProvider phoneInfoProvider) {
    return e_2.e(instance.provideSupportChatStore(context, phoneInfoProvider));
  }

  @Override
  public ErrorMessageMapper get() {
    throw new UnsupportedOperationException("Only provides instance methods can be referenced");
  }

}
