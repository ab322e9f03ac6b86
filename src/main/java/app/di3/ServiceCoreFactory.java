/*
 * Supplies an IntentNavigator from the AppModule3's provideEventBus method, which takes no
 * arguments. get() calls the static provide with the stored module and returns the result through
 * eu.e_2.e.
 */
package app.di3;

import app.intents2.IntentNavigator;

public final class ServiceCoreFactory implements eu.c_2<IntentNavigator> {

    private final AppModule3 module;

    private ServiceCoreFactory(AppModule3 module) {
        this.module = module;
    }

    public static ServiceCoreFactory create(AppModule3 module) {
        return new ServiceCoreFactory(module);
    }


    public static IntentNavigator provide(AppModule3 module) {
        return eu.e_2.e(module.provideEventBus());
    }


    @Override
    public IntentNavigator get() {
        return provide(module);
    }

}
