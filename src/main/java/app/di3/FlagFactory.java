/*
 * Yields the Boolean from AppModule3.provideInputHelpersForMock. get() boxes the primitive that
 * provideFlag returns, and calls the module anew each time.
 */
package app.di3;

import eu.c_2;

public final class FlagFactory implements c_2<Boolean> {
    private final AppModule3 module;

    private FlagFactory(AppModule3 module) {
        this.module = module;
    }

    public static FlagFactory create(AppModule3 module) {
        return new FlagFactory(module);
    }

    public static boolean provideFlag(AppModule3 instance) {
        return instance.provideInputHelpersForMock();
    }

    @Override
    public Boolean get() {
        return provideFlag(module);
    }
}
