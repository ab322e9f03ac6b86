/*
 * Exposes provide(...), which returns the PinValidator made by createPinSetupHelper() on the given
 * factory, after checkNotNullFromProvides.
 */
package app.activation.di;

import app.core.PinValidator;
import injection.Factory;
import injection.Preconditions;

public final class ServiceModule implements Factory<PinValidator> {
    public static PinValidator provide(CardAndroidPayFactory instance) {
        return Preconditions.checkNotNullFromProvides(instance.createPinSetupHelper());
    }
}
