/*
 * Gets the PinValidator from PresenterModule.providePinSetupHelper, throwing a
 * NullPointerException when the module returns null.
 */
package app.di5;

import eu.Factory;
import dagger.internal.Preconditions;
import app.core.PinValidator;

public final class RouterFactory implements Factory<PinValidator> {
  public static PinValidator provide(PresenterModule module) {
    return Preconditions.checkNotNullFromProvides(module.providePinSetupHelper());
  }
}
