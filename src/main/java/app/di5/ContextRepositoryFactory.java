/*
 * Gets MacErrorMessages from OnBoardingPresenterModule.provideErrorHandler for the given Context,
 * throwing a NullPointerException if the module returns null.
 */
package app.di5;

import android.content.Context;
import app.errors5.MacErrorMessages;
import eu.Factory;
import dagger.internal.Preconditions;

public final class ContextRepositoryFactory implements Factory<MacErrorMessages> {
  public static MacErrorMessages provide(OnBoardingPresenterModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideErrorHandler(context));
  }
}
