/*
 * Gets a MacErrorMessages from NtbModule.provideLoginErrorHandler using the Android Context,
 * returned via eu.e_2.e.
 */
package app.di10;

import android.content.Context;
import app.errors5.MacErrorMessages;

public final class ContextFactory implements eu.c_2<MacErrorMessages> {
  public static MacErrorMessages provide(NtbModule instance, Context appContext) {
    return eu.e_2.e(instance.provideLoginErrorHandler(appContext));
  }

}
